package d0;

// androidx.compose.runtime.CompositionLocalMap under the name the shrunk code uses; d0.LocalMapAdapter hands on
public interface n0_2 extends androidx.compose.runtime.CompositionLocalMap {
}
