// androidx.compose.ui.text.font.FontWeightAdjustmentHelperApi31 under the name the shrunk code uses
// (a, the instance; a(context) = fontWeightAdjustment)
package d1;

import android.content.Context;

import androidx.compose.ui.text.font.FontWeightAdjustmentHelperApi31;

public final class t_2 {
    public static final t_2 a = new t_2();

    private t_2() {
    }

    public int a(Context context) {
        return FontWeightAdjustmentHelperApi31.INSTANCE.fontWeightAdjustment(context);
    }
}
