// kotlin.ranges.RangesKt.coerceIn under the name the shrunk code uses (the library half of this name)
package util;

import kotlin.ranges.RangesKt;

public final class AbstractSequenceBase {
    private AbstractSequenceBase() {
    }

    public static long clamp(long value, long minimumValue, long maximumValue) {
        return RangesKt.coerceIn(value, minimumValue, maximumValue);
    }
}
