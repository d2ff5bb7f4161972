package theme;

import androidx.compose.ui.text.TextStyle;

/**
 * The theme's text styles under the names the inventory reads them by. PatinaType extends this (through
 * app.theme.ThemeTypography) and fills these fields from its own.
 */
public abstract class Typography {
    public TextStyle labelStyle;
    public TextStyle captionStyle;
}
