package net.telvira.pojavlaunch.utils;

import android.view.KeyEvent;

// Runs one of two posted actions, chosen by mode
public final class CallbackRunnable implements Runnable {
    public final int mode;
    public final KeyEvent.Callback callback;

    /**
     * Every mode casts callback to TouchControllerInputView (mode 0, the runtime task's, is the
     * launcher base's own). A mismatched callback throws ClassCastException when run.
     */
    public CallbackRunnable(KeyEvent.Callback callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (mode) {
        default: TouchControllerInputView.handlePostedRefresh((TouchControllerInputView) callback);
        }
    }
}
