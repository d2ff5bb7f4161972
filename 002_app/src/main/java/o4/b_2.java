// A text range of the touch-controller protocol's text state: start and length, in chars
package o4;

public final class b_2 {
    /** No range: the composition of a state that is not composing. */
    public static final b_2 c = new b_2(0, 0);

    public final int a;
    public final int b;

    public b_2(int start, int length) {
        this.a = start;
        this.b = length;
    }

    /** The end of the range. */
    public final int a() {
        return a + b;
    }

    @Override
    public boolean equals(Object object) {
        return object instanceof b_2 && ((b_2) object).a == a && ((b_2) object).b == b;
    }

    @Override
    public int hashCode() {
        return a * 31 + b;
    }

    @Override
    public String toString() {
        return "TextRange(start=" + a + ", length=" + b + ")";
    }
}
