package runtime;

// androidx.compose.runtime.DerivedState under the name the shrunk code uses; d0.i0_2 hands on
public interface DerivedState extends androidx.compose.runtime.State {
}
