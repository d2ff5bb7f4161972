package app.theme;

/** The theme's spacings in dp under the names the home, install and subscription screens use (values from PatinaSpacing). */
public final class PatinaDimens {
    public static final float gap = PatinaSpacing.gap;
    public static final float spacing = PatinaSpacing.medium;
    public static final float itemSpacing = PatinaSpacing.itemGap;
    public static final float padding = PatinaSpacing.large;
    public static final float horizontalPadding = PatinaSpacing.gutter;
    public static final float screenPadding = PatinaSpacing.gutter;

    private PatinaDimens() {
    }
}
