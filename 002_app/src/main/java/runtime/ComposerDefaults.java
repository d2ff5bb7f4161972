package runtime;

// androidx.compose.runtime.Composer.Companion.Empty under the name the shrunk code uses: the real marker of an empty slot
public final class ComposerDefaults {
    public static final Object empty = androidx.compose.runtime.Composer.Companion.getEmpty();

    private ComposerDefaults() {
    }
}
