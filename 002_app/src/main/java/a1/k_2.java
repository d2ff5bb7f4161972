// androidx.compose.ui.text.android.LayoutCompat's instance under the name the shrunk code uses
package a1;

import androidx.compose.ui.text.android.LayoutCompat;

public final class k_2 {
    public static final LayoutCompat a = LayoutCompat.INSTANCE;

    private k_2() {
    }
}
