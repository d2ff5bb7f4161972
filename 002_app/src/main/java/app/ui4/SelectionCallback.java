package app.ui4;

import app.launcher2.FriendUi;
import app.main.TabDispatcher;
import checks.Checks;
import core.Unit;
import P2.UnaryFunction;

/**
 * Kind 0 takes a FriendUi and always selects FRIENDS. Every other kind passes a Section on to
 * onSubSelected.
 */
public final class SelectionCallback implements UnaryFunction {
    public final int kind;
    public final TabDispatcher callbacks;

    public SelectionCallback(TabDispatcher callbacks, int kind) {
        this.kind = kind;
        this.callbacks = callbacks;
    }

    @Override // P2.UnaryFunction
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // The friend is only null-checked; its value does not affect which target is
                // chosen.
                Checks.checkParameter("it", (FriendUi) obj);
                ShareTarget target = ShareTarget.FRIENDS;
                this.callbacks.onTabSelected(target);
                break;
            default:
                // Any non-zero kind needs a Section; any other type throws ClassCastException.
                Section it = (Section) obj;
                Checks.checkParameter("it", it);
                this.callbacks.onSubSelected(it);
                break;
        }
        return Unit.INSTANCE;
    }
}
