package app.ui4;

import app.main.SemanticsFlagSetter;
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
        this.app.settings().update(new SemanticsFlagSetter(8, on));
        return B2.o_2.a;
    }
}
