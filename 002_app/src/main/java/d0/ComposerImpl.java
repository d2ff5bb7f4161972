package d0;

// androidx.compose.runtime.Composer (ComposerImpl) under the name the shrunk code uses; d0.AliasComposer hands on
public abstract class ComposerImpl extends app.compose.Composer {
}
