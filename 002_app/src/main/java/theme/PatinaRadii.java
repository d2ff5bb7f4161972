package theme;

import app.theme.PatinaShapes;

/** The theme's corner radius of input controls in dp (from PatinaShapes). */
public final class PatinaRadii {
    public static final float control = PatinaShapes.corner;

    private PatinaRadii() {
    }
}
