package theme;

import app.theme.PatinaSpacing;

/** The theme's spacings and corner radii in dp under the names the build card, server and inventory screens use (values from PatinaSpacing). */
public final class Dimens {
    public static final float itemSpacing = PatinaSpacing.small;
    public static final float cornerSmall = PatinaSpacing.small;
    public static final float headerPadding = PatinaSpacing.medium;
    public static final float itemGap = PatinaSpacing.itemGap;
    public static final float contentPadding = PatinaSpacing.large;
    public static final float cornerLarge = PatinaSpacing.large;
    public static final float sectionGap = PatinaSpacing.sectionGap;

    private Dimens() {
    }
}
