package w0;

// androidx.compose.ui.graphics.RectangleShape under a readable name the shrunk code uses.
public final class ShapeConstants {
    public static final K_2 rectangle = compose.graphics.ColorKt.RECTANGLE_SHAPE;

    private ShapeConstants() {
    }
}
