package runtime;

// androidx.compose.runtime.StaticProvidableCompositionLocal under the name the shrunk code uses; local() is the real one
public interface StaticLocal extends d0.S0 {
}
