package compose.runtime;

// androidx.compose.runtime.Composer (ComposerImpl) under the name the shrunk code uses; d0.AliasComposer hands on
public abstract class ComposerImpl extends d0.s_2 {
    public long compositeKeyHash;

    @Override
    public abstract RecomposeScopeImpl endRestartGroup();
}
