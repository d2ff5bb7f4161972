package d0;

// androidx.compose.runtime.CompositionLocal under the name the shrunk code uses; local() is the real one it hands on to
public interface S0 {
    androidx.compose.runtime.CompositionLocal local();
}
