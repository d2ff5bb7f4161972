package composition;

// androidx.compose.runtime.Composer under the name the shrunk code uses; d0.AliasComposer hands on
public abstract class Composer extends runtime.ComposeContext {
}
