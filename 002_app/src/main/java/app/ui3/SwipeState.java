package app.ui3;

import androidx.compose.runtime.State;

// The selection's handles as DrawLambda kind 0 reads them: whether the start and the end handle show.
public final class SwipeState {
    public final State startHandleVisible;
    public final State endHandleVisible;

    public SwipeState(State startHandleVisible, State endHandleVisible) {
        this.startHandleVisible = startHandleVisible;
        this.endHandleVisible = endHandleVisible;
    }
}
