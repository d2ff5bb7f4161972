package compose;

// androidx.compose.runtime.State under the name the shrunk code uses; d0.i0_2 hands on
public interface ReadableState extends androidx.compose.runtime.State {
}
