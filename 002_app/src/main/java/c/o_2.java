// androidx.activity.EdgeToEdge (enable) under the name the shrunk code uses
package c;

import androidx.activity.ComponentActivity;
import androidx.activity.EdgeToEdge;

public final class o_2 {

    private o_2() {
    }

    public static void a(ComponentActivity activity, D_2 statusBarStyle, D_2 navigationBarStyle) {
        EdgeToEdge.enable(activity, statusBarStyle.style, navigationBarStyle.style);
    }
}
