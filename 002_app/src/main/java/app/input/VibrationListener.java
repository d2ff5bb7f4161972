/*
 * Receives the status from each StatusMessage the session delivers.
 */
package app.input;

import messages.BlockStatus;

public interface VibrationListener {
    void vibrate(BlockStatus status);
}
