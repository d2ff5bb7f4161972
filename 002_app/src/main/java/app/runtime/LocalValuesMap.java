package app.runtime;

// androidx.compose.runtime.CompositionLocalMap under the name the shrunk code uses; d0.LocalMapAdapter hands on
public interface LocalValuesMap extends androidx.compose.runtime.CompositionLocalMap {
}
