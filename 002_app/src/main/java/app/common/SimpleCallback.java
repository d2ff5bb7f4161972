package app.common;

/**
 * The app's own one-argument callbacks that capture nothing (merged under one name). Kinds 26 and
 * 27 are the control layout preview's pick and layout callbacks: the preview is not editable, so a
 * picked control or a changed layout is dropped.
 */
public final class SimpleCallback implements P2.c_2 {
    public final int kind;

    public SimpleCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object h(Object p1) {
        return B2.o_2.a;
    }
}
