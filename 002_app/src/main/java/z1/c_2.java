// kotlin.ResultKt, CollectionsKt (listOf, build) and androidx.core.content.pm.ShortcutManagerCompat
// (setDynamicShortcuts) under the name the shrunk code uses (the library half of this name); v and
// x0, the game versions' order and the launcher's supported versions, g0, the deep-link parser, and p0, the server address check, are the app's own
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

    /**
     * The deep link of a VIEW intent: galravo:<kind>:<value>, the form ActionLink.toString writes
     * under the app's scheme (kind pack, invite, link, join or share, in any case; the value 1 to
     * 256 characters without spaces or control characters, and may hold further colons, as a
     * join address does). Anything else throws IllegalArgumentException.
     */
    public static app.verify.ActionLink g0(String uri) {
        String prefix = "galravo:";
        if (uri == null || !uri.regionMatches(true, 0, prefix, 0, prefix.length())) {
            throw new IllegalArgumentException("Not a GALRAVO link.");
        }
        String rest = uri.substring(prefix.length());
        int colon = rest.indexOf(':');
        String value = colon < 0 ? "" : rest.substring(colon + 1);
        int type = colon < 0 ? 0 : java.util.Arrays.asList("pack", "invite", "link", "join", "share").indexOf(rest.substring(0, colon).toLowerCase(java.util.Locale.ROOT)) + 1;
        if (type == 0 || !value.matches("[^\\s\\p{Cntrl}]{1,256}")) {
            throw new IllegalArgumentException("Unknown GALRAVO link.");
        }
        return new app.verify.ActionLink(type, value);
    }

    public static boolean x0(String version) {
        return results.ResultUtils.isSupportedGameVersion(version);
    }

    /** The app's own check of a game server address: its "host:port" form, or null when it is none. */
    public static String p0(String address) {
        return app.net.ResultUtils.normalizeHostPort(address);
    }
}
