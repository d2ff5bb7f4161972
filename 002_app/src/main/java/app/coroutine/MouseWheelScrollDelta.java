/*
 * Immutable record of one wheel scroll: a packed value, a timestamp and whether to apply it at
 * once. accumulate merges two records into a new one, and equals, hashCode and toString all cover
 * the three fields.
 */
package app.coroutine;

public final class MouseWheelScrollDelta {
    public final long value;
    public final long timeMillis;
    public final boolean shouldApplyImmediately;

    public MouseWheelScrollDelta(long value, long timeMillis, boolean shouldApplyImmediately) {
        this.value = value;
        this.timeMillis = timeMillis;
        this.shouldApplyImmediately = shouldApplyImmediately;
    }

    /**
     * The merged record keeps the later timestamp and only this record's flag, so merging times
     * 100 and 120 gives 120 and other.shouldApplyImmediately is dropped.
     */
    public final MouseWheelScrollDelta accumulate(MouseWheelScrollDelta other) {
        return new MouseWheelScrollDelta(v0.b_2.g(this.value, other.value), Math.max(this.timeMillis, other.timeMillis), this.shouldApplyImmediately);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MouseWheelScrollDelta)) {
            return false;
        }
        MouseWheelScrollDelta other = (MouseWheelScrollDelta) obj;
        // The packed value is compared through v0.b_2.b rather than with ==.
        return v0.b_2.b(this.value, other.value) && this.timeMillis == other.timeMillis && this.shouldApplyImmediately == other.shouldApplyImmediately;
    }

    @Override
    public final int hashCode() {
        int partial = p1.a_2.c(Long.hashCode(this.value) * 31, 31, this.timeMillis);
        return Boolean.hashCode(this.shouldApplyImmediately) + partial;
    }

    @Override
    public final String toString() {
        // The value is printed through v0.b_2.i, not as the raw long.
        return "MouseWheelScrollDelta(value=" + v0.b_2.i(this.value) + ", timeMillis=" + this.timeMillis + ", shouldApplyImmediately=" + this.shouldApplyImmediately + ")";
    }
}
