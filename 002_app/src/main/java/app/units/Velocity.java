package app.units;

/**
 * Velocity in a 2D plane, packed into a long: x in the high 32 bits, y in the low 32 bits,
 * both in pixels per second.
 */
public final class Velocity {
    public final long packed;

    // Bits of mask select which coordinates are taken from v instead of the arguments
    public static long copy(int mask, float x, float y, long v) {
        if ((mask & 1) != 0) x = getX(v);

        if ((mask & 2) != 0) y = getY(v);
        // The mask keeps a negative y from sign-extending over x's bits. For example, -1f has its
        // sign bit set and would fill the high word with ones.
        return (long) Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(y) & 0xffffffffL;
    }

    public static final float getX(long v) {
        // The shift leaves x's bits in the low 32 bits, and the int cast keeps only those.
        return Float.intBitsToFloat((int) (v >> 32));
    }

    public static final float getY(long v) {
        return Float.intBitsToFloat((int) (v & 0xffffffffL));
    }

    public static final long minus(long v, long v2) {
        float f = getX(v) - getX(v2);
        float f2 = getY(v) - getY(v2);
        return (long) Float.floatToRawIntBits(f) << 32 | Float.floatToRawIntBits(f2) & 0xffffffffL;
    }

    public static final long plus(long v, long v2) {
        float f = getX(v) + getX(v2);
        float f2 = getY(v) + getY(v2);
        return (long) Float.floatToRawIntBits(f) << 32 | Float.floatToRawIntBits(f2) & 0xffffffffL;
    }

    /**
     * Both coordinates are scaled by the same factor f.
     */
    public static final long times(float f, long v) {
        float x = getX(v) * f;
        float y = getY(v) * f;
        return (long) Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(y) & 0xffffffffL;
    }

    public static String describe(long l) {
        return "(" + getX(l) + ", " + getY(l) + ") px/sec";
    }

    public Velocity(long l) {
        packed = l;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Velocity && ((Velocity)obj).packed == packed;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(packed);
    }

    @Override
    public String toString() {
        return describe(packed);
    }
}
