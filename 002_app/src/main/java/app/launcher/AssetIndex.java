/*
 * Holds the fields of one index entry and offers static helpers used while reading launcher
 * metadata. parseObjects turns an object-map JSON document into download descriptors, one per
 * distinct hash, laid out in two-character hash folders. isJavaPackage and isSafeName are pure
 * string checks that the loader-profile parser uses to reject class names and ids outside a narrow
 * pattern.
 */
package app.launcher;

import app.json.JsonParser;
import app.launch.LaunchUtils;
import app.text.Strings;
import app.verify.DownloadedFile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/*
    Класс AssetIndex содержит информацию об индексе ресурсов.
 */

public final class AssetIndex {
    public final String id;
    public final String url;
    public final int priority;
    public final DownloadedFile mainArtifact;
    public final DownloadedFile sourcesArtifact;
    public final String hash;
    public final List<DownloadedFile> libraries;

    public AssetIndex(final String id, final String url, final int priority, final DownloadedFile mainArtifact, final DownloadedFile sourcesArtifact, final String hash, final List libraries, final List extraLibraries) {
        this.id = id;
        this.url = url;
        this.priority = priority;
        this.mainArtifact = mainArtifact;
        this.sourcesArtifact = sourcesArtifact;
        this.hash = hash;
        // unmodifiableList gives a read-only view, so later changes to the caller's list still
        // show through libraries.
        this.libraries = Collections.unmodifiableList(libraries);
        Collections.unmodifiableList(extraLibraries);
    }

    public static ArrayList<DownloadedFile> parseObjects(final String json) {
        final Object objects = JsonParser.parseObject(33554432, json).get("objects");
        final Iterator iterator = LaunchUtils.requireMap("objects", objects).values().iterator();
        // Keyed by hash in insertion order, so a repeated hash keeps its first entry and the
        // result follows the order of first appearance in the JSON.
        final LinkedHashMap byHash = new LinkedHashMap();
        while (iterator.hasNext()) {
            final Map entry = LaunchUtils.requireMap("objects{}", iterator.next());
            final String hash = LaunchUtils.getStringOrThrow(entry, "hash");
            if (byHash.containsKey(hash)) {
                continue;
            }
            String path;
            // Objects sit in a folder named by the first two hash characters: hash abcd gives path
            // ab/abcd, the download base plus ab/abcd and local file objects/ab/abcd; a hash
            // shorter than two characters is used bare.
            if (hash.length() >= 2) {
                path = Strings.concat3(hash.substring(0, 2), "/", hash);
            }
                else {
                path = hash;
            }
            byHash.put(hash, DownloadedFile.create(Strings.concat("https://resources.download.minecraft.net/", path), Strings.concat("objects/", path), LaunchUtils.requireLong(entry, "size"), hash, null, 67108864L, 1));
        }
        return new ArrayList(byHash.values());
    }

    public static boolean isJavaPackage(final String s) {
        if (s.isEmpty() || s.length() > 200) {
            return false;
        }
        // The limit -1 keeps trailing empty parts, so a.b. and a..b both fail on an empty segment;
        // net.fabricmc.Main passes, while 1abc fails on its first character.
        for (final String part : s.split("\\.", -1)) {
            if (part.isEmpty() || !Character.isJavaIdentifierStart(part.charAt(0))) {
                return false;
            }
            for (int i = 1; i < part.length(); ++i) {
                if (!Character.isJavaIdentifierPart(part.charAt(i))) {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean isSafeName(final String s) {
        if (s == null || s.isEmpty() || s.length() > 64 || s.startsWith(".")) {
            return false;
        }
        for (int i = 0; i < s.length(); ++i) {
            final char c = s.charAt(i);
            // Only ASCII letters, digits and . - _ + are allowed; fabric-loader-0.16.0 passes, x/y
            // fails on the slash and a..b fails the final double-dot test.
            if ((c < 'a' || c > 'z') && (c < 'A' || c > 'Z') && (c < '0' || c > '9') && c != '.' && c != '-' && c != '_' && c != '+') {
                return false;
            }
        }
        return !s.contains("..");
    }
}
