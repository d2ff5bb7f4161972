// androidx.compose.foundation.text.TextDelegateKt (ceilToIntPx) under the name the shrunk code uses
package M;

import androidx.compose.foundation.text.TextDelegateKt;

public final class T_2 {
    private T_2() {
    }

    public static int j(float value) {
        return TextDelegateKt.ceilToIntPx(value);
    }
}
