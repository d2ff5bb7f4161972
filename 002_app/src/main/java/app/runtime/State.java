package app.runtime;

// androidx.compose.runtime.State under the name the shrunk code uses; d0.i0_2 hands on
public interface State extends androidx.compose.runtime.State {
}
