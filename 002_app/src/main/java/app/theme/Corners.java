package app.theme;

/** The theme's corner radii in dp under the names the device and server screens use (values from PatinaShapes). */
public final class Corners {
    public static final float field = PatinaShapes.corner;
    public static final float medium = PatinaShapes.corner;
    public static final float card = PatinaShapes.card;

    private Corners() {
    }
}
