// androidx.core.view.WindowCompat (setDecorFitsSystemWindows) under the name the shrunk code uses
package app.window;

import android.view.Window;

import androidx.core.view.WindowCompat;

public final class AbstractSequenceBase {

    private AbstractSequenceBase() {
    }

    public static void setEdgeToEdge(Window window, boolean decorFitsSystemWindows) {
        WindowCompat.setDecorFitsSystemWindows(window, decorFitsSystemWindows);
    }
}
