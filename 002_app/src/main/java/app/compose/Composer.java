package app.compose;

// androidx.compose.runtime.Composer under the name the shrunk code uses; d0.AliasComposer hands on
public abstract class Composer extends app.compose.runtime.Composer {
    public long compositionKey;

    public abstract d0.LocalMapAdapter currentScope();

    public abstract boolean shouldRun(int flags, boolean parametersChanged);

    public abstract void updateValue(Object value);
}
