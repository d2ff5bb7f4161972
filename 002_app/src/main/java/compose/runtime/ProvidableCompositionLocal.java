package compose.runtime;

// androidx.compose.runtime.ProvidableCompositionLocal under the name the shrunk code uses; local() is the real one
public interface ProvidableCompositionLocal extends d0.S0 {
}
