// the optimiser's ordinal() of an enum it turned into ints (value = ordinal + 1) under the name the shrunk code uses
package app.enums;

public final class EnumOrdinals {
    private EnumOrdinals() {
    }

    public static int ordinal(int value) {
        return value - 1;
    }
}
