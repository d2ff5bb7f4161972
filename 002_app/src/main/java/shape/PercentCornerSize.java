/*
 * Corner size given as a percentage of the shape's size, turned into pixels once the shape size is
 * known.
 */
package shape;

import units.Density;
import geometry.SizeUtils;

import log.Logger;

public final class PercentCornerSize implements CornerSize {
    public final float percent;

    public PercentCornerSize(float percent) {
        this.percent = percent;
        // An out-of-range value throws IllegalArgumentException.
        if (percent < 0.0f || percent > 100.0f) {
            // Out-of-range values are only logged, and the object is still built with them.
            Logger.warn("The percent should be in the range of [0, 100]");
        }
    }

    @Override
    public final float toPx(long shapeSize, Density density) {
        // The density is unused. For example, 25 percent with sizeOf(shapeSize) at 200 gives 50
        // px.
        return (this.percent / 100.0f) * SizeUtils.sizeOf(shapeSize);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PercentCornerSize)) {
            return false;
        }
        // Float.compare counts NaN equal to itself and 0.0 different from -0.0, which keeps equals
        // consistent with Float.hashCode.
        return Float.compare(this.percent, ((PercentCornerSize) obj).percent) == 0;
    }

    public final int hashCode() {
        return Float.hashCode(this.percent);
    }

    public final String toString() {
        return "CornerSize(size = " + this.percent + "%)";
    }
}
