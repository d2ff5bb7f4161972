package style;

import androidx.compose.ui.text.font.FontWeight;

// ui-text's FontWeight.SemiBold under the readable name the shrunk code uses
public final class Colors {
    public static final FontWeight muted = FontWeight.Companion.getSemiBold();

    private Colors() {
    }
}
