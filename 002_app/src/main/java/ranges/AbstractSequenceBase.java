// kotlin.ranges.RangesKt under the name the shrunk code uses
package ranges;

import kotlin.ranges.RangesKt;

public final class AbstractSequenceBase {
    private AbstractSequenceBase() {
    }

    public static float coerceIn(float value, float minimumValue, float maximumValue) {
        return RangesKt.coerceIn(value, minimumValue, maximumValue);
    }
}
