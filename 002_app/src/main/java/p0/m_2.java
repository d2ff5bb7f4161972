package p0;

// androidx.compose.ui.Modifier.Companion, the empty modifier, under a name the shrunk code uses.
public final class m_2 extends p0.WrappedModifier {
    public static final m_2 a = new m_2();

    private m_2() {
        super(androidx.compose.ui.Modifier.Companion);
    }
}
