package net.telvira.pojavlaunch.utils;

import android.view.KeyEvent;

// Runs one of two posted actions, chosen by mode
public final class CallbackRunnable implements Runnable {
    public final int mode;
    public final KeyEvent.Callback callback;

    /**
     * Mode 0 casts callback to j.l_2 and any other mode to TouchControllerInputView. A mismatched
     * callback throws ClassCastException when run.
     */
    public CallbackRunnable(KeyEvent.Callback callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (mode) {
        case 0: JREUtils.runActivityTask((j.l_2) callback); break;
        default: TouchControllerInputView.handlePostedRefresh((TouchControllerInputView) callback);
        }
    }
}
