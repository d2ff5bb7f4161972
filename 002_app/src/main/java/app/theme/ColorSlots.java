package app.theme;

/** The theme's spacings in dp under the names the device screens use (from PatinaSpacing). */
public final class ColorSlots {
    public static final float small = PatinaSpacing.small;
    public static final float medium = PatinaSpacing.medium;

    private ColorSlots() {
    }
}
