// kotlin.ResultKt, CollectionsKt (listOf, build) and androidx.core.content.pm.ShortcutManagerCompat
// (setDynamicShortcuts) under the name the shrunk code uses (the library half of this name); v and
// x0, the game versions' order and the launcher's supported versions, are the app's own
package z1;

import android.content.Context;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;

import java.util.List;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;

public final class c_2 {
    private c_2() {
    }

    public static void B0(Object result) {
        ResultKt.throwOnFailure(result);
    }

    public static List Z(Object element) {
        return CollectionsKt.listOf(element);
    }

    public static List a0(Object[] elements) {
        return CollectionsKt.listOf(elements);
    }

    public static List q(List builder) {
        return CollectionsKt.build(builder);
    }

    public static Object z(Throwable exception) {
        return ResultKt.createFailure(exception);
    }

    public static boolean q0(Context context, List<ShortcutInfoCompat> shortcuts) {
        return ShortcutManagerCompat.setDynamicShortcuts(context, shortcuts);
    }

    /** Dotted numeric versions compared part by part ("1.21.4" after "1.21", "1.21" after "1.9"). */
    public static int v(String first, String second) {
        String[] a = first.split("\\.");
        String[] b = second.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                return Integer.compare(x, y);
            }
        }
        return 0;
    }

    public static boolean x0(String version) {
        return results.ResultUtils.isSupportedGameVersion(version);
    }
}
