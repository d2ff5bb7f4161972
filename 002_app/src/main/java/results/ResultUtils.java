// kotlin.ResultKt and CollectionsKt.listOf under the name the shrunk code uses (the library half of this name)
package results;

import java.util.List;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;

public final class ResultUtils {
    private ResultUtils() {
    }

    public static Object failure(Throwable exception) {
        return ResultKt.createFailure(exception);
    }

    public static List singletonList(Object element) {
        return CollectionsKt.listOf(element);
    }

    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    // the app's own address helpers, written in app.net.ResultUtils
    public static String normalizeHostPort(String hostPort) {
        return app.net.ResultUtils.normalizeHostPort(hostPort);
    }

    public static boolean isPublicAddress(byte[] address) {
        return app.net.ResultUtils.isPublicAddress(address);
    }

    // the app's own text helper, written in app.util.ResultUtils
    public static String truncate(int max, String text) {
        return app.util.ResultUtils.truncate(max, text);
    }

    /** One of the game versions the launcher offers as vanilla builds (InstanceCatalog.vanillaVersions). */
    public static boolean isSupportedGameVersion(String version) {
        return version.equals("1.21.4") || version.equals("1.21.1") || version.equals("1.20.1");
    }
}
