package app.runtime;

// androidx.compose.runtime.CompositionLocalMap under the name the shrunk code uses; d0.LocalMapAdapter hands on
public interface ScrollStep extends androidx.compose.runtime.CompositionLocalMap {
}
