package app.state;

// androidx.compose.runtime.State under the name the shrunk code uses; d0.i0_2 hands on
public interface StateHolder extends androidx.compose.runtime.State {
}
