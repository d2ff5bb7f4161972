package compose.style;

// androidx.compose.ui.text.font.FontWeight's companion under another name the shrunk code uses: the
// weight it reads.
public final class FontWeight {
    public static final androidx.compose.ui.text.font.FontWeight SemiBold = androidx.compose.ui.text.font.FontWeight.Companion.getSemiBold();

    private FontWeight() {
    }
}
