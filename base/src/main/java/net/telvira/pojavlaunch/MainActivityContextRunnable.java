/*
 * Posts a context and text to one of two MainActivity handlers. The handler is picked by the order
 * of the constructor arguments rather than by an explicit selector.
 */
package net.telvira.pojavlaunch;

import android.content.Context;

public final class MainActivityContextRunnable implements Runnable {

    public final int selector;
    public final Context context;
    public final String text;

    /**
     * Text-first argument order sets selector 0, which routes to the message handler.
     */
    public MainActivityContextRunnable(String text, Context context) {
        this.selector = 0;
        this.text = text;
        this.context = context;
    }

    /**
     * Context-first argument order sets selector 1, which routes to the text handler; swapping the
     * arguments at a call site silently changes the target.
     */
    public MainActivityContextRunnable(Context context, String text) {
        this.selector = 1;
        this.context = context;
        this.text = text;
    }

    @Override
    public void run() {
        switch (selector) {
            case 0: {
                MainActivity.handleContextMessage(context, text);
            } break;
            default: {
                MainActivity.handleContextText(context, text);
            } break;
        }
    }
}
