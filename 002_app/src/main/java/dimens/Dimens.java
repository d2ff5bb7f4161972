package dimens;

import app.theme.PatinaSpacing;

/** The theme's list spacings in dp under the names the device summary uses (values from PatinaSpacing). */
public final class Dimens {
    public static final float cardSpacing = PatinaSpacing.itemGap;
    public static final float listSpacing = PatinaSpacing.small;

    private Dimens() {
    }
}
