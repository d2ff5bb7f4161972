package app.theme;

import runtime.StaticLifecycleOwner;

/** The theme's two locals (PatinaSurfaceKt.localColors and localType) under the names the wallet and friends parts read them by. */
public final class PatinaLocals {
    public static final StaticLifecycleOwner colors = PatinaSurfaceKt.localColors;
    public static final StaticLifecycleOwner type = PatinaSurfaceKt.localType;

    private PatinaLocals() {
    }
}
