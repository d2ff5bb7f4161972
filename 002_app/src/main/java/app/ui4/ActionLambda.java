/*
 * Composable two-argument callback that draws one of two gamertag screens from the same captured
 * app, dispatcher and callback. The first argument is the composer; the second is ignored, and the
 * result is always Unit. kind picks the screen: 0 runs gamertagSetup, and every other value runs
 * showGamertagPrompt.
 */
package app.ui4;

import P2.BinaryFunction;
import P2.NullaryFunction;
import app.main.TabDispatcher;
import app.runtime.Composables;
import app.runtime.UiComposer;
import kotlin.Unit;
import ru.galribex.android.GalravoApp;

public final class ActionLambda implements BinaryFunction {
    public final int kind;
    public final GalravoApp app;
    public final TabDispatcher state;
    public final NullaryFunction callback;

    /**
     * The fourth int argument is not stored; only n2 becomes kind.
     */
    public ActionLambda(GalravoApp galravoApp, TabDispatcher tabDispatcher, NullaryFunction nullaryFunction, int n, int n2) {
        this.kind = n2;
        this.app = galravoApp;
        this.state = tabDispatcher;
        this.callback = nullaryFunction;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        UiComposer composer = (UiComposer)object;
        // Both branches pass the same three captured values plus fresh flags from
        // updateChangedFlags, so they differ only in the screen function called.
        switch (this.kind) {
            default: {
                GalravoApp galravoApp = this.app;
                TabDispatcher tabDispatcher = this.state;
                NullaryFunction nullaryFunction = this.callback;
                int n2 = Composables.updateChangedFlags(385);
                ServerScreens.showGamertagPrompt(galravoApp, tabDispatcher, nullaryFunction, composer, n2);
                break;
            }
            case 0: {
                GalravoApp galravoApp = this.app;
                TabDispatcher tabDispatcher = this.state;
                NullaryFunction nullaryFunction = this.callback;
                int n3 = Composables.updateChangedFlags(385);
                ServerScreens.gamertagSetup(galravoApp, tabDispatcher, nullaryFunction, composer, n3);
            }
        }
        return Unit.INSTANCE;
    }
}
