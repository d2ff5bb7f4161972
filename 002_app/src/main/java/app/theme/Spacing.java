package app.theme;

/** The theme's spacings in dp under the names the screens use (values from PatinaSpacing). */
public final class Spacing {
    public static final float tiny = PatinaSpacing.tiny;
    public static final float small = PatinaSpacing.small;
    public static final float medium = PatinaSpacing.medium;
    public static final float Medium = PatinaSpacing.medium;
    public static final float large = PatinaSpacing.large;
    public static final float gap = PatinaSpacing.gap;
    public static final float compactSpacing = PatinaSpacing.tiny;
    public static final float compactVerticalPadding = PatinaSpacing.tiny;
    public static final float itemSpacing = PatinaSpacing.small;
    public static final float paragraphGap = PatinaSpacing.small;
    public static final float verticalPadding = PatinaSpacing.medium;
    public static final float itemGap = PatinaSpacing.itemGap;
    public static final float edge = PatinaSpacing.gutter;
    public static final float horizontalPadding = PatinaSpacing.gutter;
    public static final float listPadding = PatinaSpacing.gutter;
    public static final float footerGap = PatinaSpacing.sectionGap;
    public static final float sectionGap = PatinaSpacing.sectionGap;

    private Spacing() {
    }
}
