package d0;

// androidx.compose.runtime.PersistentCompositionLocalMap under the name the shrunk code uses; only the runtime's own merged code names it
public interface D0_2 extends androidx.compose.runtime.CompositionLocalMap {
}
