package app.theme;

import runtime.StaticLifecycleOwner;

/** The theme's type local (PatinaSurfaceKt.localType) under the names the settings and wallet screens read it by. */
public final class ThemeLocals {
    public static final StaticLifecycleOwner LocalTypography = PatinaSurfaceKt.localType;
    public static final StaticLifecycleOwner LOCAL_TEXT_STYLES = PatinaSurfaceKt.localType;
    public static final StaticLifecycleOwner overlayDark = PatinaSurfaceKt.localType;

    private ThemeLocals() {
    }
}
