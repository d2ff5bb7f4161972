// androidx.core.graphics.ColorUtils (compositeColors) under the name the shrunk code uses
package app.color;

public final class ColorUtils {

    private ColorUtils() {
    }

    public static int blend(int foreground, int background) {
        return androidx.core.graphics.ColorUtils.compositeColors(foreground, background);
    }
}
