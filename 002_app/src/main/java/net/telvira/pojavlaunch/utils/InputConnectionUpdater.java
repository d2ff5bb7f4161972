/*
 * Wraps a connection and two integers as a text-state updater for TouchControllerInputView. update
 * picks one of three static InputConnectionImpl helpers by mode. It passes that helper the stored
 * connection, both integers in order and the incoming state, and returns its result unchanged.
 */
package net.telvira.pojavlaunch.utils;

// Applies one of three range-based input connection updates, chosen by mode
public final class InputConnectionUpdater implements TouchControllerInputView.TextInputStateUpdater {
    public final int mode;
    public final TouchControllerInputView.InputConnectionImpl connection;
    public final int first;
    public final int second;

    public InputConnectionUpdater(TouchControllerInputView.InputConnectionImpl connection, int first, int second, int mode) {
        this.mode = mode;
        this.connection = connection;
        this.first = first;
        this.second = second;
    }

    @Override
    public final o4.a_2 update(o4.a_2 text) {
        switch (mode) {
        case 0: return TouchControllerInputView.InputConnectionImpl.updateForRange(connection, first, second, text);
        case 1: return TouchControllerInputView.InputConnectionImpl.updateForRegion(connection, first, second, text);
        }
        // Any mode besides 0 and 1 ends here, so an unknown mode never throws.
        return TouchControllerInputView.InputConnectionImpl.updateForLengths(connection, first, second, text);
    }
}
