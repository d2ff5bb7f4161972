package net.telvira.pojavlaunch.utils;

import android.view.KeyEvent;

// Runs one of two posted actions, chosen by mode
public final class ActionRunnable implements Runnable {
    public final int mode;
    public final KeyEvent.Callback target;
    public final Object argument;

    /**
     * The mode decides the casts. Every mode needs a TouchControllerInputView and an o4.a_2 (mode 0,
     * the icon cropper's, is the launcher base's own), otherwise run throws ClassCastException.
     */
    public ActionRunnable(KeyEvent.Callback target, Object argument, int mode) {
        this.mode = mode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (mode) {
        default: TouchControllerInputView.applyTextState((TouchControllerInputView) target, (o4.a_2) argument);
        }
    }
}
