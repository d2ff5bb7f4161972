package compose.runtime;

// androidx.compose.runtime.ScopeUpdateScope (RecomposeScopeImpl) under the name the shrunk code uses; d0.s0_2 hands on
public abstract class RecomposeScopeImpl extends runtime.UpdateScope {
}
