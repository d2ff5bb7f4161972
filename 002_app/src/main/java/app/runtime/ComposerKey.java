package app.runtime;

// the type of androidx.compose.runtime.Composer.Companion.Empty under the name the shrunk code uses; the marker is the real object
public final class ComposerKey {
    private ComposerKey() {
    }
}
