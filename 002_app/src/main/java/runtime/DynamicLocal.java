package runtime;

// androidx.compose.runtime.DynamicProvidableCompositionLocal under the name the shrunk code uses; local() is the real one
public interface DynamicLocal extends d0.S0 {
}
