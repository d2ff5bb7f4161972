package runtime;

// androidx.compose.runtime.RecomposeScopeImpl under the name the shrunk code uses; only the runtime's own merged code names it
public interface ScopeEntry {
}
