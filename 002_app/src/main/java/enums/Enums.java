// the optimiser's values() of an enum it turned into ints (value = ordinal + 1) under the name the shrunk code uses
package enums;

public final class Enums {
    private Enums() {
    }

    public static int[] values(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }
}
