package compose;

// androidx.compose.runtime.ScopeUpdateScope under the name the shrunk code uses; d0.s0_2 hands on
public abstract class RecomposeScope implements androidx.compose.runtime.ScopeUpdateScope {
    // the restart block the code writes after endRestartGroup, a Function2 of (composer, changed flags)
    public Object block;
}
