package app.icon;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

// The app's own icon composable (p.IconComposables.Icon) under the name the server card calls it by.
public final class IconKt {
    private IconKt() {
    }

    public static void icon(ImageVector icon, long tint, Modifier modifier, float size, String contentDescription,
            Composer composer, int changed, int defaults) {
        p.IconComposables.Icon(icon, tint, modifier, size, contentDescription, composer, changed, defaults);
    }
}
