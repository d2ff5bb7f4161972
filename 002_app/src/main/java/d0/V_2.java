package d0;

// androidx.compose.runtime.StructuralEqualityPolicy under the name the shrunk code uses: the real policy
public final class V_2 {
    public static final Object g = androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy();

    private V_2() {
    }
}
