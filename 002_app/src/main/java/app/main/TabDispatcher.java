package app.main;

import app.ui4.Section;
import app.ui4.ShareTarget;

import P2.UnaryFunction;

import runtime.Checks;

/**
 * Forwards selections to the two callbacks. Both callbacks must be assigned before any call,
 * otherwise a NullPointerException is thrown.
 */
public final class TabDispatcher {
    public UnaryFunction subCallback;
    public UnaryFunction tabCallback;

    public final void onTabSelected(ShareTarget shareTarget) {
        Checks.parameterNotNull("tab", shareTarget);
        this.tabCallback.invoke(shareTarget);
    }

    public final void onSubSelected(Section section) {
        Checks.parameterNotNull("sub", section);
        this.subCallback.invoke(section);
    }
}
