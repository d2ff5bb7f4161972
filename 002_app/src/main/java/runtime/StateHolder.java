package runtime;

// androidx.compose.runtime.ParcelableSnapshotMutableState (mutableStateOf with a policy) under the name the shrunk code uses; d0.i0_2 hands on
public final class StateHolder extends d0.i0_2 {
    public StateHolder(Object value, Object policy) {
        super(value, policy);
    }
}
