// The text state of the touch-controller protocol: the text, its composition, its selection, and
// whether the selection's moving edge is its start
package o4;

import java.util.Objects;

public final class a_2 {
    public final String a;
    public final b_2 b;
    public final b_2 c;
    public final boolean d;

    public a_2(String text, b_2 composition, b_2 selection, boolean selectionLeft) {
        this.a = text;
        this.b = composition;
        this.c = selection;
        this.d = selectionLeft;
    }

    /** A copy; each set bit of mask (1 text, 2 composition, 4 selection, 8 left) keeps state's value. */
    public static a_2 a(a_2 state, String text, b_2 composition, b_2 selection, boolean selectionLeft, int mask) {
        return new a_2((mask & 1) != 0 ? state.a : text, (mask & 2) != 0 ? state.b : composition,
                (mask & 4) != 0 ? state.c : selection, (mask & 8) != 0 ? state.d : selectionLeft);
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof a_2)) {
            return false;
        }
        a_2 other = (a_2) object;
        return a.equals(other.a) && b.equals(other.b) && c.equals(other.c) && d == other.d;
    }

    @Override
    public int hashCode() {
        return Objects.hash(a, b, c, d);
    }

    @Override
    public String toString() {
        return "TextInputState(text=" + a + ", composition=" + b + ", selection=" + c + ", selectionLeft=" + d + ")";
    }
}
