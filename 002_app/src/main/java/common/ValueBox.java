package common;

/** A value picked inside a loop and read after it (kind tells the callers' uses apart). */
public final class ValueBox {
    public final Object value;
    public final int kind;

    public ValueBox(Object value, int kind) {
        this.value = value;
        this.kind = kind;
    }
}
