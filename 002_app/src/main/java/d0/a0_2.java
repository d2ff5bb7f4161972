package d0;

// androidx.compose.runtime.MutableState under the name the shrunk code uses; d0.i0_2 hands on
public interface a0_2 extends R0, androidx.compose.runtime.MutableState, composition.MutableState2, runtime.MutableState2,
        app.compose.runtime.MutableState2 {
}
