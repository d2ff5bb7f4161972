package runtime;

// androidx.compose.runtime.ScopeUpdateScope under the name the shrunk code uses; d0.s0_2 hands on
public abstract class UpdateScope extends compose.RecomposeScope {
}
