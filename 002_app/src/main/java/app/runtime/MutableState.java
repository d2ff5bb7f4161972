package app.runtime;

// androidx.compose.runtime.MutableState under the name the shrunk code uses; d0.i0_2 hands on
public interface MutableState extends State, androidx.compose.runtime.MutableState {
}
