package net.telvira.pojavlaunch.utils;

import android.view.KeyEvent;

import net.telvira.pojavlaunch.imgcropper.CropperView;

// Runs one of two posted actions, chosen by mode
public final class ActionRunnable implements Runnable {
    public final int mode;
    public final KeyEvent.Callback target;
    public final Object argument;

    /**
     * The mode decides the casts. Mode 0 needs a j.k_2 target and a CropperView argument. Any
     * other mode needs a TouchControllerInputView and an o4.a_2, otherwise run throws
     * ClassCastException.
     */
    public ActionRunnable(KeyEvent.Callback target, Object argument, int mode) {
        this.mode = mode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (mode) {
        case 0: CropperUtils.onCropperDialogReady((j.k_2) target, (CropperView) argument); break;
        default: TouchControllerInputView.applyTextState((TouchControllerInputView) target, (o4.a_2) argument);
        }
    }
}
