package app.theme;

/** The theme's corner radii in dp under the names the cards and placeholders use. */
public final class PatinaShapes {
    public static final float small = PatinaSpacing.small;
    public static final float corner = PatinaSpacing.medium;
    public static final float card = PatinaSpacing.large;

    private PatinaShapes() {
    }
}
