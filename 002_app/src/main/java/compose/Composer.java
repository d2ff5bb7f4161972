package compose;

// androidx.compose.runtime.Composer under the name the shrunk code uses; the top of the composer chain, d0.AliasComposer hands on
public abstract class Composer implements androidx.compose.runtime.Composer {
    public boolean inserting;
    public long compoundKeyHash;

    public abstract boolean shouldExecute(int flags, boolean parametersChanged);

    public abstract void end(boolean isNode);

    public abstract void createNode(Object factory);

    public abstract Object consume(d0.S0 local);

    public abstract d0.LocalMapAdapter currentCompositionLocalMap();

    @Override
    public abstract RecomposeScope endRestartGroup();
}
