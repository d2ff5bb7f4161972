package runtime;

// androidx.compose.runtime.Composer under the name the shrunk code uses; d0.AliasComposer hands on
public abstract class ComposeContext extends d0.ComposerImpl {
    public long compoundKey;
}
