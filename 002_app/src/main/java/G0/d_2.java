// kotlin's RangesKt and CharsKt under the name the shrunk code uses (the standard-library half of this name)
package G0;

import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.text.CharsKt;

public final class d_2 {
    private d_2() {
    }

    public static IntRange g0(int start, int end) {
        return RangesKt.until(start, end);
    }

    public static int k(int radix) {
        return CharsKt.checkRadix(radix);
    }

    public static float r(float value, float minimumValue, float maximumValue) {
        return RangesKt.coerceIn(value, minimumValue, maximumValue);
    }

    public static int s(int value, int minimumValue, int maximumValue) {
        return RangesKt.coerceIn(value, minimumValue, maximumValue);
    }
}
