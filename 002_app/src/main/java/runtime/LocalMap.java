package runtime;

// androidx.compose.runtime.CompositionLocalMap under the name the shrunk code uses; d0.LocalMapAdapter hands on
public interface LocalMap extends androidx.compose.runtime.CompositionLocalMap {
}
