package state;

// androidx.compose.runtime.MutableState under the name the shrunk code uses; d0.i0_2 hands on
public interface MutableState2 extends androidx.compose.runtime.MutableState {
}
