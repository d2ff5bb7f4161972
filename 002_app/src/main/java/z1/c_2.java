// androidx.core.content.pm.ShortcutManagerCompat (setDynamicShortcuts) under the name the shrunk code uses (its library half)
package z1;

import android.content.Context;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;

import java.util.List;

public final class c_2 {

    private c_2() {
    }

    public static boolean q0(Context context, List<ShortcutInfoCompat> shortcuts) {
        return ShortcutManagerCompat.setDynamicShortcuts(context, shortcuts);
    }
}
