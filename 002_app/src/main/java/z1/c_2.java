// kotlin.ResultKt, CollectionsKt (listOf, build) and androidx.core.content.pm.ShortcutManagerCompat
// (setDynamicShortcuts) under the name the shrunk code uses (the library half of this name)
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
}
