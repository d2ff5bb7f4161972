package theme;

import androidx.compose.ui.text.TextStyle;

/** The theme's text styles under the name the build card reads them by (see Typography). */
public abstract class AppTypography extends PatinaTypography {
    public TextStyle caption;
}
