package net.telvira.pojavlaunch.utils;

import messages.f_2;

// Runs one of two posted view actions, chosen by mode
public final class ViewActionRunnable implements Runnable {
    public final int mode;
    public final TouchControllerInputView view;
    public final f_2 rect;

    /**
     * Mode 0 calls handleRectChange and any other mode calls handleRectUpdate, both with the view
     * and rect captured here.
     */
    public ViewActionRunnable(TouchControllerInputView view, f_2 rect, int mode) {
        this.mode = mode;
        this.view = view;
        this.rect = rect;
    }

    @Override
    public final void run() {
        switch (mode) {
        case 0: TouchControllerInputView.handleRectChange(view, rect); break;
        default: TouchControllerInputView.handleRectUpdate(view, rect);
        }
    }
}
