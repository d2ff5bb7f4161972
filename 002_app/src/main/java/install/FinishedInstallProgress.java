package install;

import androidx.compose.runtime.MutableState;

import app.ui4.ShareTarget;

import P2.NullaryFunction;

/** The main screen's back outside the home tab (kind 9): the home tab opens again. */
public final class FinishedInstallProgress implements NullaryFunction {
    public final MutableState tabState;
    public final int kind;

    public FinishedInstallProgress(MutableState tabState, int kind) {
        this.tabState = tabState;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        tabState.setValue(ShareTarget.HOME);
        return kotlin.Unit.INSTANCE;
    }
}
