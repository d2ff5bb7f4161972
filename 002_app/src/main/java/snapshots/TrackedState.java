package snapshots;

// androidx.compose.runtime.snapshots.StateObjectImpl under the name the shrunk code uses; only the runtime's own merged code names it
public interface TrackedState {
    boolean hasFlag(int readerKind);
}
