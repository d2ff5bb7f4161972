package theme;

import app.theme.PatinaSurfaceKt;

import runtime.StaticLifecycleOwner;

/** The theme's type local (PatinaSurfaceKt.localType) under the names the build card, inventory and controls read it by. */
public final class ThemeLocals {
    public static final StaticLifecycleOwner LocalTypography = PatinaSurfaceKt.localType;
    public static final StaticLifecycleOwner overlayDark = PatinaSurfaceKt.localType;
    public static final StaticLifecycleOwner textStyles = PatinaSurfaceKt.localType;

    private ThemeLocals() {
    }
}
