package theme;

import app.theme.PatinaSpacing;

/** The theme's spacings in dp under the name the Bedrock section uses (values from PatinaSpacing). */
public final class PatinaDimens {
    public static final float medium = PatinaSpacing.medium;

    private PatinaDimens() {
    }
}
