package app.ui4;

import ru.galribex.android.GalravoApp;

/** Runs a screen that takes only the app again when its group recomposes: kind 2 is ServerScreens.LayoutSettings, 5 SubscriptionScreens.GalravoPlusScreen. */
public final class AppScreenRestarter implements P2.e_2 {
    public final GalravoApp app;
    public final int changed;
    public final int kind;

    public AppScreenRestarter(GalravoApp app, int changed, int kind) {
        this.app = app;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public final Object g(Object composer, Object changed) {
        switch (this.kind) {
            case 2:
                ServerScreens.LayoutSettings(this.app, (d0.s_2) composer, d0.b_2.z(this.changed | 1));
                break;
            case 5:
                SubscriptionScreens.GalravoPlusScreen(this.app, (compose.Composer) composer, d0.b_2.z(this.changed | 1));
                break;
        }
        return B2.o_2.a;
    }
}
