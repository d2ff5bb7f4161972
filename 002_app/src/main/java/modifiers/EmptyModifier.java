package modifiers;

// androidx.compose.ui.Modifier.Companion, the empty modifier, under a name the shrunk code uses.
public final class EmptyModifier extends p0.WrappedModifier {
    public static final EmptyModifier INSTANCE = new EmptyModifier();

    private EmptyModifier() {
        super(androidx.compose.ui.Modifier.Companion);
    }
}
