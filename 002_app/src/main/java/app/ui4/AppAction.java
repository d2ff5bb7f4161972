package app.ui4;

import app.settings.DeviceState;
import ru.galribex.android.GalravoApp;

/**
 * The app's own one-argument callbacks that take the app (merged under one name). Kind 0 is the
 * control layout screen's vibration switch: the switched value goes into the settings.
 */
public final class AppAction implements P2.c_2 {
    public final GalravoApp app;
    public final int kind;

    public AppAction(GalravoApp app, int kind) {
        this.app = app;
        this.kind = kind;
    }

    @Override
    public final Object h(Object p1) {
        boolean on = (Boolean) p1;
        // 262015 keeps every field of the copy but vibration (bit 128).
        this.app.settings().update((kotlin.jvm.functions.Function1<DeviceState, DeviceState>) s -> DeviceState.copy(s, 0, null, 0, null, null, false, on, 0, 0, null, null, null, null, null, false, false, null, 262015));
        return B2.o_2.a;
    }
}
