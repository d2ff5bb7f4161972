package app.compose.runtime;

// androidx.compose.runtime.Composer.Companion.Empty under the name the shrunk code uses: the real marker of an empty slot
public final class ComposerEmpty {
    public static final Object EMPTY = androidx.compose.runtime.Composer.Companion.getEmpty();

    private ComposerEmpty() {
    }
}
