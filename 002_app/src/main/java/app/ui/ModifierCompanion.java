package app.ui;

// androidx.compose.ui.Modifier.Companion, the empty modifier, under a name the shrunk code uses.
public final class ModifierCompanion extends p0.WrappedModifier {
    public static final ModifierCompanion INSTANCE = new ModifierCompanion();

    private ModifierCompanion() {
        super(androidx.compose.ui.Modifier.Companion);
    }
}
