package compose;

// androidx.compose.runtime.Composer.Companion.Empty under the name the shrunk code uses: the real marker of an empty slot
public final class ComposerCompanion {
    public static final Object EMPTY = androidx.compose.runtime.Composer.Companion.getEmpty();

    private ComposerCompanion() {
    }
}
