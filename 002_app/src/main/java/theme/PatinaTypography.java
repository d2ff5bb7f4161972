package theme;

import androidx.compose.ui.text.TextStyle;

/** The theme's text styles under the name the session screen reads them by (see Typography). */
public abstract class PatinaTypography extends Typography {
    public TextStyle body;
}
