package app.theme;

import androidx.compose.ui.text.TextStyle;

/**
 * The theme's text styles under the other names the screens read them by. PatinaType extends this and
 * names its own styles here once, at the end of its constructor.
 */
public abstract class ThemeTypography extends TextStyles {
    public TextStyle subtitle;
    public TextStyle bodySmall;

    protected final void nameStyles(TextStyle title, TextStyle body, TextStyle label, TextStyle caption) {
        this.subtitle = title;
        this.body = body;
        this.bodySmall = label;
        this.label = label;
        this.labelStyle = label;
        this.caption = caption;
        this.captionStyle = caption;
    }
}
