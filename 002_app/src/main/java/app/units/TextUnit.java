/*
 * Stores a text size and its unit kind in one long: the low 32 bits hold the float's bits and bits
 * 32 to 39 index unitTypes. Helpers decode either half and turn a packed value into a label.
 */
package app.units;

/**
 * Value class for text units: the value and its unit type are packed into one long.
 */
public final class TextUnit {


    public final long packed;

    /**
     * Packed value of an unspecified text unit (NaN value, unit type 0)
     */
    public static final long UNSPECIFIED = packing.UnitPacking.pack(Float.NaN, 0L);

    public TextUnit(long packed) {
        this.packed = packed;
    }

    public static boolean isSameValue(long l, long l2) {
        // Compares raw bits, so two NaN-valued units with identical bits count as equal.
        return l == l2;
    }

    public static final TextUnitType[] unitTypes = {new TextUnitType(0), new TextUnitType(0x100000000L), new TextUnitType(0x200000000L)};

    public static final long getTypeIndex(long l) {
        // Example: 0x141800000 reads index 1 and value 16.0; an index above 2 throws
        // ArrayIndexOutOfBoundsException.
        return unitTypes[(int) ((l & 0xff00000000L) >>> 32)].value;
    }

    public static final float getValue(long l) {
        return Float.intBitsToFloat((int) (l & 0xffffffffL));
    }

    public static String describePacked(long l) {
        long unitType = getTypeIndex(l);
        if (TextUnitType.areEqual(unitType, 0)) return "Unspecified";
        else if (TextUnitType.areEqual(unitType, 0x100000000L)) return getValue(l) + ".sp";
        else if (TextUnitType.areEqual(unitType, 0x200000000L)) return getValue(l) + ".em";
        return "Invalid";
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof TextUnit && ((TextUnit)obj).packed == packed;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(packed);
    }

    @Override
    public String toString() {
        return describePacked(packed);
    }
}
