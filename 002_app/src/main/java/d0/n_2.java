package d0;

// androidx.compose.runtime.Composer.Companion.Empty under the name the shrunk code uses: the real marker of an empty slot
public final class n_2 {
    public static final Object a = androidx.compose.runtime.Composer.Companion.getEmpty();

    private n_2() {
    }
}
