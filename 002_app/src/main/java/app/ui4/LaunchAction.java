/*
 * Two-argument callback that passes its first argument, the stored app and TabDispatcher, and
 * d0.b_2.z(1) to ServerScreens.ServerListScreen for kind 0, or to ServerScreens.ShowDeviceStatus
 * for any other kind, then returns Unit.
 */
package app.ui4;

import B2.Unit;
import P2.Function2;
import app.main.TabDispatcher;
import ru.galribex.android.GalravoApp;

public final class LaunchAction implements Function2 {
    public final TabDispatcher navigator;
    public final GalravoApp app;
    public final int kind;

    public LaunchAction(GalravoApp galravoApp, TabDispatcher tabDispatcher, int changed, int kind) {
        this.kind = kind;
        this.app = galravoApp;
        this.navigator = tabDispatcher;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                d0.s_2 composer = (d0.s_2) obj;
                ((Integer) obj2).getClass();
                ServerScreens.ServerListScreen(this.app, this.navigator, composer, d0.b_2.z(1));
                return Unit.a;
            default:
                d0.s_2 composer2 = (d0.s_2) obj;
                ((Integer) obj2).getClass();
                ServerScreens.ShowDeviceStatus(this.app, this.navigator, composer2, d0.b_2.z(1));
                return Unit.a;
        }
    }
}
