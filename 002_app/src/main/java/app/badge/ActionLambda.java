/*
 * When a() is called, wraps the stored message string in a new Z0.g_2 and hands it, together with
 * the stored ClipboardManager, to P0.j_2.a, then returns B2.o_2.a.
 */
package app.badge;

import androidx.compose.ui.platform.ClipboardManager;

public final class ActionLambda implements P2.a_2 {

    public final int kind;
    public final ClipboardManager sink;
    public final String message;

    /**
     * Arguments are kept by position under other names: gestures becomes sink and selection
     * becomes message.
     */
    public ActionLambda(ClipboardManager gestures, String selection, int kind) {
        this.kind = kind;
        this.sink = gestures;
        this.message = selection;
    }

    @Override
    public final Object a() {
        // Both kinds act the same: message is wrapped in a new Z0.g_2 and sent to sink.
        switch (this.kind) {
            case 0:
                Z0.g_2 event = new Z0.g_2(this.message);
                P0.j_2.a(this.sink, event);
                return B2.o_2.a;
            default:
                Z0.g_2 event2 = new Z0.g_2(this.message);
                P0.j_2.a(this.sink, event2);
                return B2.o_2.a;
        }
    }
}
