// the optimiser's helper for enums it turned into ints (value = ordinal + 1, 0 = null) under the name the shrunk code uses
package c0;

public final class c_2 {
    private c_2() {
    }

    public static int a(int value) {
        return value - 1;
    }

    public static int[] b(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }
}
