package app.font;

// androidx.compose.ui.text.font.FontWeight's companion under a readable name the shrunk code uses: the
// weight it reads.
public final class FontWeight {
    public static final androidx.compose.ui.text.font.FontWeight BOLD = androidx.compose.ui.text.font.FontWeight.Companion.getBold();

    private FontWeight() {
    }
}
