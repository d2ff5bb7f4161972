package p;

// The library half of the merged class the shrunk code calls p.a_2: Velocity(x, y) as the packed long
// the code reads (d) and Modifier.alpha (i). Its icon composable c is the app's own; b (a Rect) and j
// (the slot reader's group walk) are left to the layers of those types.
public final class a_2 {
    public static long d(float x, float y) {
        return androidx.compose.ui.unit.VelocityKt.Velocity(x, y);
    }

    public static p0.p_2 i(androidx.compose.ui.Modifier modifier, float alpha) {
        return p0.p_2.of(androidx.compose.ui.draw.AlphaKt.alpha(modifier, alpha));
    }

    public static void c(androidx.compose.ui.graphics.vector.ImageVector icon, long tint, androidx.compose.ui.Modifier modifier,
            float size, String contentDescription, androidx.compose.runtime.Composer composer, int changed, int defaults) {
        IconComposables.Icon(icon, tint, modifier, size, contentDescription, composer, changed, defaults);
    }
}
