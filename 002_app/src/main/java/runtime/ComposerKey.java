package runtime;

// androidx.compose.runtime.StructuralEqualityPolicy under the name the shrunk code uses: the real policy
public final class ComposerKey {
    public static final Object structuralEquality = androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy();

    private ComposerKey() {
    }
}
