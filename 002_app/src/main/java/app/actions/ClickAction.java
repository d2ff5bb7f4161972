package app.actions;

import P2.NullaryFunction;

/** A chip's click that runs a no-argument callback (kind 1: the profile's friends chip). */
public final class ClickAction implements NullaryFunction {
    public final NullaryFunction action;
    public final int kind;

    public ClickAction(NullaryFunction action, int kind) {
        this.action = action;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        return this.action.invoke();
    }
}
