package app.theme;

/** The theme's corner radii in dp under the names the profile uses. */
public final class PatinaSizes {
    public static final float radius = PatinaSpacing.medium;
    public static final float chipRadius = PatinaSpacing.large;
    public static final float tileRadius = PatinaSpacing.large;

    private PatinaSizes() {
    }
}
