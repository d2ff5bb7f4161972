package d0;

// androidx.compose.runtime.ComposerKt's slot removal under the name the shrunk code uses; only the runtime's own merged code calls it
public final class t_2 {
    private t_2() {
    }

    public static void f(H0_2 writer, int index, Object value) {
        throw new UnsupportedOperationException("ComposerKt.removeData");
    }
}
