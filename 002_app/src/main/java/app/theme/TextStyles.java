package app.theme;

import androidx.compose.ui.text.TextStyle;

/** The theme's text styles under the name the hotbar hint reads them by (see theme.Typography). */
public abstract class TextStyles extends theme.TextStyles {
    public TextStyle label;
}
