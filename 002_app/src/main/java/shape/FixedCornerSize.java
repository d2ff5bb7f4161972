/*
 * Corner size given as a fixed dp value; it converts to pixels through the density and ignores the
 * size of the shape.
 */
package shape;

import units.Density;
import units.Dp;

public final class FixedCornerSize implements CornerSize {
    public final float size;

    public FixedCornerSize(float size) {
        this.size = size;
    }

    @Override
    public final float toPx(long shapeSize, Density density) {
        // shapeSize is unused, so the corner is the same on any shape.
        return density.toPx(this.size);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FixedCornerSize)) {
            return false;
        }
        float ownSize = this.size;
        FixedCornerSize fixedCornerSize = (FixedCornerSize) obj;
        // Compared with Dp.isEqual, while hashCode uses Float.hashCode of the raw value.
        return Dp.isEqual(ownSize, fixedCornerSize.size);
    }

    public final int hashCode() {
        return Float.hashCode(this.size);
    }

    public final String toString() {
        return "CornerSize(size = " + this.size + ".dp)";
    }
}
