package theme;

import app.theme.PatinaSpacing;

/** The theme's spacings in dp under the names the server, account and controls screens use (values from PatinaSpacing). */
public final class Spacing {
    public static final float tiny = PatinaSpacing.tiny;
    public static final float small = PatinaSpacing.small;
    public static final float medium = PatinaSpacing.medium;
    public static final float large = PatinaSpacing.large;
    public static final float verticalPadding = PatinaSpacing.medium;
    public static final float itemGap = PatinaSpacing.itemGap;
    public static final float horizontalPadding = PatinaSpacing.gutter;
    public static final float screenPadding = PatinaSpacing.gutter;
    public static final float sectionGap = PatinaSpacing.sectionGap;

    private Spacing() {
    }
}
