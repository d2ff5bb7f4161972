/*
 * Parses a Fabric or Quilt loader profile JSON into its id, main class and a read-only list of
 * library downloads, refusing profiles whose game version, id prefix or class prefix do not match.
 * The two public load methods differ only in the quilt flag they pass to parseProfile. When a
 * library lists no hash, a SHA-512 comes from KNOWN_HASHES or from a .sha512 file fetched through
 * the supplied function.
 */
package app.launcher;

import app.install.MappingFunction;
import app.json.JsonParser;
import app.launch.LaunchUtils;
import app.util.AbstractSequenceBase;
import app.util.CollectionHashing;
import app.verify.DownloadedFile;
import app.verify.TrustedSources;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;

public final class LoaderProfile
{
    /**
     * Read-only map from Maven path to hex SHA-512, filled once in the static block and read only
     * when a library gives neither sha1 nor sha512.
     */
    public static final Map KNOWN_HASHES;
    public final String mainClass;
    public final String profileId;
    public final List<DownloadedFile> libraries;

    public LoaderProfile(final String profileId, final String mainClass, final ArrayList list) {
        this.profileId = profileId;
        this.mainClass = mainClass;
        this.libraries = Collections.unmodifiableList(list);
    }

    public static LoaderProfile loadProfile(final String json, final String gameVersion, final MappingFunction mappingFunction) {
        return parseProfile(json, gameVersion, mappingFunction, false);
    }

    public static LoaderProfile parseProfile(final String json, final String gameVersion, final Function function, final boolean quilt) {
        final Map profile = JsonParser.parseObject(524288, json);
        final String id = LaunchUtils.getStringOrThrow(profile, "id");
        final String inheritsFrom = LaunchUtils.getStringOrThrow(profile, "inheritsFrom");
        // inheritsFrom must equal gameVersion exactly, so a profile for 1.21.3 is refused when
        // gameVersion is 1.21.4.
        if (!AssetIndex.isSafeName(id) || !inheritsFrom.equals(gameVersion)) {
            throw new SecurityException("Профиль загрузчика не для этой версии игры.");
        }
        // With quilt false, fabric-loader-0.16.0-1.21.4 passes, while quilt-loader-0.26.0 fails
        // and so does an id equal to the game version.
        if (id.equals(gameVersion) || !id.startsWith(quilt ? "quilt-loader-" : "fabric-loader-")) {
            throw new SecurityException("Неожиданное имя профиля загрузчика.");
        }
        final String loaderMainClass = LaunchUtils.getStringOrThrow(profile, "mainClass");
        // The whole class name, not just its package, must be a dotted list of Java identifiers
        // under the loader's prefix.
        if (!loaderMainClass.startsWith(quilt ? "org.quiltmc." : "net.fabricmc.") || !AssetIndex.isJavaPackage(loaderMainClass)) {
            throw new SecurityException("Неожиданный главный класс загрузчика.");
        }
        final ArrayList files = new ArrayList();
        final Iterator iterator = LaunchUtils.requireList("libraries", profile.get("libraries")).iterator();
        while (iterator.hasNext()) {
            final Map library = LaunchUtils.requireMap("libraries[]", iterator.next());
            final String name = LaunchUtils.getStringOrThrow(library, "name");
            String repoUrl = LaunchUtils.getStringOrThrow(library, "url");
            // Ensures exactly one slash between repository and path, so a repository given without
            // a trailing slash still yields a well-formed URL when the Maven path is appended.
            if (!repoUrl.endsWith("/")) {
                repoUrl = repoUrl.concat("/");
            }
            final String path = AbstractSequenceBase.toMavenPath(name);
            final String url = CollectionHashing.concat(repoUrl, path);
            // Quilt libraries may come from sources 2, 4 or 1, Fabric ones only from 2 or 1; the
            // same codes 2, 4 and 1 are passed to DownloadedFile.create below for both.
            if (quilt) {
                TrustedSources.checkSource(url, 2, 4, 1);
            }
            else {
                TrustedSources.checkSource(url, 2, 1);
            }
            final int source = TrustedSources.identifySource(url);
            final String sha1 = LaunchUtils.getString(library, "sha1");
            String sha512 = LaunchUtils.getString(library, "sha512");
            // Lookup runs only when both hashes are missing and the source is 2 or 4; in other
            // cases the given hashes, possibly both null, go through unchanged.
            if (sha1 == null && sha512 == null && (source == 2 || source == 4)) {
                final String knownHash = (String) LoaderProfile.KNOWN_HASHES.get(path);
                if (knownHash != null) {
                    sha512 = knownHash;
                }
                else {
                    final String hashUrl = CollectionHashing.concat(url, ".sha512");
                    TrustedSources.checkSource(hashUrl, source);
                    final String response = (String) function.apply(hashUrl);
                    String hash;
                    if (response == null) {
                        hash = null;
                    }
                    else {
                        // A checksum file reading 'abc123  fabric.jar' yields abc123; a null
                        // response leaves sha512 null.
                        hash = response.trim().split("[ \t\r\n]+", 2)[0];
                    }
                    sha512 = hash;
                }
            }
            // Size falls back to -1 when the library omits it; the file lands under libraries/ at
            // its Maven path.
            files.add(DownloadedFile.create(url, "libraries/".concat(path), LaunchUtils.getLong(library, "size", -1L), sha1, sha512, 67108864L, 2, 4, 1));
        }
        return new LoaderProfile(id, loaderMainClass, files);
    }

    public static LoaderProfile loadQuiltProfile(final String json, final String gameVersion, final MappingFunction mappingFunction) {
        return parseProfile(json, gameVersion, mappingFunction, true);
    }

    static {
        // Building the map checks each key and value for null and rejects a duplicate key, so a
        // bad entry fails class initialisation.
        final Map.Entry[] array = new Map.Entry[2];
        array[0] = new AbstractMap.SimpleEntry("net/fabricmc/intermediary/1.21.4/intermediary-1.21.4.jar", "8dd8a441c834d722517c53ccda73328ec61fbb348e60c70f35fa99cacb149076c11ad98e8e9eb93cb8cac3a338f1bcca84093f020e2bc9e99eae29492060477e");
        array[1] = new AbstractMap.SimpleEntry("net/fabricmc/fabric-loader/0.20.1/fabric-loader-0.20.1.jar", "3a9ac4c7ff484c0cd962d54f685dd5384f4120b5acb9c377b92d20c08242ad0480a1fa7ddfa7d2a1ba2b4c2d297465e954a900bee8ace57caadc55a17a5657e0");
        final int n = 2;
        final HashMap hashMap = new HashMap(n);
        for (int i = 0; i < n; ++i) {
            final Map.Entry entry = array[i];
            final Object key = entry.getKey();
            Objects.requireNonNull(key);
            final Object value = entry.getValue();
            Objects.requireNonNull(value);
            if (hashMap.put(key, value) != null) {
                throw new IllegalArgumentException("duplicate key: " + key);
            }
        }
        KNOWN_HASHES = Collections.unmodifiableMap(hashMap);
    }
}
