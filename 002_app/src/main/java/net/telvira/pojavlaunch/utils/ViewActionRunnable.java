/*
 * Lets a TouchControllerInputView rectangle handler be posted as a Runnable; run passes the stored
 * view and rect to one of two static handlers, picked by mode.
 */
package net.telvira.pojavlaunch.utils;

import messages.FloatRect;

// Runs one of two posted view actions, chosen by mode
public final class ViewActionRunnable implements Runnable {
    public final int mode;
    public final TouchControllerInputView view;
    public final FloatRect rect;

    public ViewActionRunnable(TouchControllerInputView view, FloatRect rect, int mode) {
        this.mode = mode;
        this.view = view;
        this.rect = rect;
    }

    @Override
    public final void run() {
        switch (mode) {
        case 0: TouchControllerInputView.handleRectChange(view, rect); break;
        // Every mode but 0 reaches this branch.
        default: TouchControllerInputView.handleRectUpdate(view, rect);
        }
    }
}
