package app.theme;

/** The theme's spacing in dp under the name the workshop section uses (from PatinaSpacing). */
public final class ThemeSizes {
    public static final float spacing = PatinaSpacing.small;

    private ThemeSizes() {
    }
}
