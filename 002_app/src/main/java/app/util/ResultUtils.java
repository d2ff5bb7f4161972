// kotlin.ResultKt under the name the shrunk code uses (the library half of this name); the app's
// own half below: the catalog entries' parsers and the search pages' text helpers
package app.util;

import app.launcher.CatalogEntry;
import app.net.ModrinthUtils;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import kotlin.ResultKt;

public final class ResultUtils {
    private ResultUtils() {
    }

    public static Object createFailure(Throwable exception) {
        return ResultKt.createFailure(exception);
    }

    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    /** A catalog pack as the desktop list gives it; null when it names no game version. */
    public static CatalogEntry parseEntry(Map pack) {
        String minecraft = text(pack, "minecraft");
        if (minecraft == null) {
            return null;
        }
        String gameVersion = text(pack, "gameVersion");
        return new CatalogEntry(required(pack, "id"), truncate(80, required(pack, "name")), truncate(240, orEmpty(text(pack, "description"))),
                text(pack, "icon"), minecraft, gameVersion != null ? gameVersion : minecraft, number(pack, "downloads", 0L),
                (int) number(pack, "mods", -1L), number(pack, "size", 0L), text(pack, "projectId"), null, null, 0L, false);
    }

    /**
     * A pack of a signed catalog with its "mobile" build: the build's own .mrpack (url, sha512,
     * size) and game version (else [mc], else the pack's); it is the official one.
     */
    public static CatalogEntry parseMobileEntry(Map pack, String mc) {
        Map mobile = (Map) pack.get("mobile");
        String minecraft = text(pack, "minecraft");
        String gameVersion = text(mobile, "gameVersion");
        if (gameVersion == null) {
            gameVersion = mc != null ? mc : minecraft;
        }
        if (gameVersion == null) {
            return null;
        }
        String description = text(mobile, "description");
        return new CatalogEntry(required(pack, "id"), truncate(80, required(pack, "name")),
                truncate(240, orEmpty(description != null ? description : text(pack, "description"))), text(pack, "icon"),
                minecraft != null ? minecraft : gameVersion, gameVersion, number(pack, "downloads", 0L), (int) number(mobile, "mods", -1L),
                number(mobile, "size", 0L), text(pack, "projectId"), text(mobile, "url"), text(mobile, "sha512"), number(mobile, "size", 0L), true);
    }

    /** [text] cut to [max] characters; null stays null. */
    public static String truncate(int max, String text) {
        return text == null || text.length() <= max ? text : text.substring(0, max);
    }

    /** The first [max] items of [items], read-only. */
    public static List limitItems(int max, List items) {
        return Collections.unmodifiableList(new ArrayList<>(items.subList(0, Math.min(max, items.size()))));
    }

    public static String encodeQuery(String text) {
        return ModrinthUtils.encodeQuery(text);
    }

    /** A path of the launcher's web API (e.g. "cf/search?...") as its full address. */
    public static String normalizeUrl(String path) {
        return path.startsWith("https://") ? path : "https://launcher.example/api/" + path;
    }

    /** "1.21" or "1.20.1": a release, not a snapshot or pre-release. */
    public static boolean isReleaseVersion(String version) {
        return version.matches("\\d+\\.\\d+(\\.\\d+)?");
    }

    /** A failure that is swallowed, written to the log. */
    public static void logError(Throwable error) {
        error.printStackTrace();
    }

    private static String text(Map map, String key) {
        Object value = map.get(key);
        if (value != null && !(value instanceof String)) {
            throw new IllegalArgumentException("Поле «" + key + "» должно быть строкой.");
        }
        return (String) value;
    }

    private static String required(Map map, String key) {
        String value = text(map, key);
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("Нет поля «" + key + "».");
        }
        return value;
    }

    private static String orEmpty(String text) {
        return text != null ? text : "";
    }

    private static long number(Map map, String key, long fallback) {
        Object value = map.get(key);
        if (value == null) {
            return fallback;
        }
        if (!(value instanceof Long)) {
            throw new IllegalArgumentException("Поле «" + key + "» должно быть целым числом.");
        }
        return (Long) value;
    }
}
