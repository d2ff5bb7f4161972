/*
 * Immutable pair of a start and end index with field-by-field equality; the constructor stores
 * both, then calls b_2.a with a message when start is negative or end is below start.
 */
package app.ui2;

import D.b_2;
import G0.a_2;

public final class Interval {
    public final int start;
    public final int end;

    public Interval(int start, int end) {
        super();
        this.start = start;
        this.end = end;
        if(start < 0) {
            b_2.a("negative start index");
        }

        if(end < start) {
            b_2.a("end index greater than start");
        }
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }

        if(!(other instanceof Interval)) {
             return false;
        }

        if(this.start != ((Interval)other).start) { return false; }
        if(this.end != ((Interval)other).end) { return false; }
         return true;
    }

    @Override
    public final int hashCode() {
        // Equals 31 * start + end, since Integer.hashCode returns the int itself; Interval(2, 5)
        // gives 2 * 31 + 5 = 67.
        return Integer.hashCode(this.end) + (Integer.hashCode(this.start) * 31);
    }

    @Override
    public final String toString() {
        return a_2.m(new StringBuilder("Interval(start=").append(this.start).append(", end="), this.end, ')');
    }
}
