package theme;

/** The theme's text styles under the name the controls editor reads them by (see Typography). */
public abstract class TextStyles extends AppTypography {
}
