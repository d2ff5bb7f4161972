package theme;

import app.theme.PatinaSurfaceKt;

import runtime.StaticLifecycleOwner;

/** The theme's two locals (PatinaSurfaceKt.localColors and localType) under the names the session screen reads them by. */
public final class PatinaLocals {
    public static final StaticLifecycleOwner colors = PatinaSurfaceKt.localColors;
    public static final StaticLifecycleOwner type = PatinaSurfaceKt.localType;
    public static final StaticLifecycleOwner typography = PatinaSurfaceKt.localType;

    private PatinaLocals() {
    }
}
