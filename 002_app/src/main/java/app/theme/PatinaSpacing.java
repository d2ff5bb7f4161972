package app.theme;

/**
 * The theme's spacing scale in dp, the one the other spacing and size names of the screens are set
 * from.
 */
public final class PatinaSpacing {
    public static final float tiny = 4.0f;
    public static final float small = 8.0f;
    public static final float medium = 12.0f;
    public static final float large = 16.0f;
    public static final float xlarge = 24.0f;

    public static final float gap = small;
    public static final float rowGap = small;
    public static final float itemGap = medium;
    public static final float gutter = large;
    public static final float sectionGap = xlarge;

    private PatinaSpacing() {
    }
}
