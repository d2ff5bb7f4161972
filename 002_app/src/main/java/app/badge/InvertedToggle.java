/*
 * Sends the negation of a stored boolean to the callback's h whenever a() is called; both kind
 * branches behave the same way.
 */
package app.badge;

public final class InvertedToggle implements P2.a_2 {
    public final int kind;
    public final P2.c_2 callback;
    public final boolean value;
    public InvertedToggle(P2.c_2 callback, boolean value, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.value = value;
    }

    @Override
    public final Object a() {
        switch (kind) {
            case 0: {
                // value is fixed at construction, so repeated calls send the same result: true
                // stored sends false every time.
                Boolean val = !value;
                callback.h(val);
                return B2.o_2.a;
            }
            default: {
                Boolean val = !value;
                callback.h(val);
                return B2.o_2.a;
            }
        }
    }
}
