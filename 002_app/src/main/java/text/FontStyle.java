package text;

// androidx.compose.ui.text.font.FontFamily's companion under a readable name the shrunk code uses: the
// monospace family it reads.
public final class FontStyle {
    public static final androidx.compose.ui.text.font.FontFamily monospace = androidx.compose.ui.text.font.FontFamily.Companion.getMonospace();

    private FontStyle() {
    }
}
