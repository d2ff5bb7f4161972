package theme;

import app.theme.PatinaSurfaceKt;

import runtime.StaticLifecycleOwner;

/** The theme's two locals (PatinaSurfaceKt.localColors and localType) under the names the server screen reads them by. */
public final class PatinaTheme {
    public static final StaticLifecycleOwner LocalColors = PatinaSurfaceKt.localColors;
    public static final StaticLifecycleOwner LocalType = PatinaSurfaceKt.localType;

    private PatinaTheme() {
    }
}
