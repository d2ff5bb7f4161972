package runtime;

// androidx.compose.runtime.Composer under the name the shrunk code uses; d0.AliasComposer hands on
public abstract class Composer extends compose.Composer {
    public abstract d0.LocalMapAdapter currentCompositionLocalScope();

    public abstract d0.LocalMapAdapter currentLocalMap();

    public abstract d0.LocalMapAdapter currentLocals();

    public abstract void startGroup(int key);

    public abstract void endGroup(boolean isNode);

    @Override
    public abstract UpdateScope endRestartGroup();
}
