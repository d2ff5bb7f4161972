/*
 * Immutable rectangle of four floats, compared by value; the input-area and cursor messages carry
 * it and write its fields as left, top, width, height.
 */
package messages;

public final class FloatRect {
    public final float height;
    public final float left;
    public final float top;
    public final float width;

    public FloatRect(float left, float top, float width, float height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof FloatRect)) {
            return false;
        }
        FloatRect floatRect = (FloatRect)object;
        // Float.compare rather than == makes NaN equal to NaN and makes 0.0f differ from -0.0f.
        // That matches Float.hashCode, so equal rectangles hash alike.
        int comparison = Float.compare(this.left, floatRect.left);
        if (comparison != 0) {
            return false;
        }
        comparison = Float.compare(this.top, floatRect.top);
        if (comparison != 0) {
            return false;
        }
        comparison = Float.compare(this.width, floatRect.width);
        if (comparison != 0) {
            return false;
        }
        comparison = Float.compare(this.height, floatRect.height);
        return comparison == 0;
    }

    @Override
    public int hashCode() {
        // Folds the four fields with the multiplier 31, in the same order that equals checks them.
        return ((Float.hashCode(this.left) * 31 + Float.hashCode(this.top)) * 31 + Float.hashCode(this.width)) * 31 + Float.hashCode(this.height);
    }

    @Override
    public String toString() {
        return "FloatRect(left=" + this.left + ", top=" + this.top + ", width=" + this.width + ", height=" + this.height + ")";
    }
}
