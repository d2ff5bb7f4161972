package theme;

/**
 * The theme's colors under the names the build card reads them by. PatinaColors extends this (through
 * app.theme.ThemeColors) and fills these fields from its own.
 */
public abstract class AppColors {
    /** The GALRAVO badge on builds of the app's own catalog: the brand color. */
    public static final long galravoBadge = graphics.ColorValues.fromArgbLong(4284204794L);

    public long primaryText;
    public long secondaryText;
    public long surface;
}
