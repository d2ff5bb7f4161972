/*
 * Receiver of input area, cursor rectangle and state updates.
 */
package app.input;

import messages.FloatRect;

public interface TouchStateListener {
    void updateArea(FloatRect area);
    void updateCursor(FloatRect cursor);
    void updateState(o4.a_2 state);
}
