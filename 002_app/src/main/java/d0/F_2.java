package d0;

// androidx.compose.runtime.State under the name the shrunk code uses; d0.i0_2 hands on
public interface F_2 extends androidx.compose.runtime.State {
}
