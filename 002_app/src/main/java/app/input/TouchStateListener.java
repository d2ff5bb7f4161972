package app.input;

import messages.FloatRect;
import state.InputState;

/**
 * Callbacks for updates of the input area, the cursor and the input state.
 */
public interface TouchStateListener {
    void updateArea(FloatRect area);
    void updateCursor(FloatRect cursor);
    void updateState(InputState state);
}
