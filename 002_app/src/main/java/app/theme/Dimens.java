package app.theme;

/** The theme's spacings in dp under the names the device and workshop screens use (values from PatinaSpacing). */
public final class Dimens {
    public static final float pad = PatinaSpacing.tiny;
    public static final float spacing = PatinaSpacing.small;
    public static final float gutter = PatinaSpacing.small;
    public static final float wide = PatinaSpacing.medium;
    public static final float inset = PatinaSpacing.large;

    private Dimens() {
    }
}
