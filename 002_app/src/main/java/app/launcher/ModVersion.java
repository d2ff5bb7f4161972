/*
 * Reads Modrinth version JSON and picks what to download. selectVersion filters versions by loader
 * and game version, keeps the best release type, validates its primary file and returns it with
 * the project ids of its required dependencies. parseFile applies the same primary-file rule to a
 * modpack version and checks that the file is a .mrpack on the Modrinth CDN within a size limit.
 * The checks in this class report failure with SecurityException.
 */
package app.launcher;

import app.json.JsonParser;
import app.launch.LaunchUtils;
import app.modpack.ModFile;
import app.util.AbstractSequenceBase;
import app.util.CollectionHashing;
import app.verify.DownloadedFile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ModVersion {
    public final DownloadedFile file;
    /**
     * Read-only list of project id strings, each one passing isValidProjectId.
     */
    public final List dependencies;

    public ModVersion(final DownloadedFile file, final ArrayList list) {
        this.file = file;
        this.dependencies = Collections.unmodifiableList(list);
    }

    /**
     * s must be non-null because it is the receiver of equals; null list elements simply never
     * match.
     */
    public static boolean containsString(final String s, final List list) {
        for (final Iterator iterator = list.iterator(); iterator.hasNext(); ) {
            if (s.equals(iterator.next())) {
                return true;
            }
        }
        return false;
    }

    public static ModFile parseFile(final Map map) {
        final Map fileMap = primaryFile(LaunchUtils.requireList("files", map.get("files")));
        final String filename = LaunchUtils.getStringOrThrow(fileMap, "filename");
        // The name must end in .mrpack, contain no slash and be at most 160 characters long.
        if (!filename.endsWith(".mrpack") || filename.contains("/") || filename.length() > 160) {
            throw new SecurityException("Это не файл сборки Modrinth.");
        }
        final String url = LaunchUtils.getStringOrThrow(fileMap, "url");
        if (!url.startsWith("https://cdn.modrinth.com/")) {
            throw new SecurityException("Сборка не с CDN Modrinth.");
        }
        final String sha512 = AbstractSequenceBase.normalizeHash(3, LaunchUtils.getStringOrThrow(LaunchUtils.requireMap("hashes", fileMap.get("hashes")), "sha512"));
        final long size = LaunchUtils.requireLong(fileMap, "size");
        // Size must be from 1 to 536870912 bytes (512 MiB); zero or negative sizes are refused.
        if (size <= 0L || size > 536870912L) {
            throw new SecurityException("Неверный размер сборки.");
        }
        return new ModFile(url, sha512, size);
    }

    public static ModVersion selectVersion(final String json, final String loader, final String gameVersion, final boolean allowAlpha) {
        final Object parseRoot = JsonParser.parseRoot(8388608, json);
        final int n = Integer.MAX_VALUE;
        Map best = null;
        int bestRank = n;
        final Iterator iterator = LaunchUtils.requireList("versions", parseRoot).iterator();
        while (iterator.hasNext()) {
            final Map map = LaunchUtils.requireMap("version", iterator.next());
            if (!containsString(loader, LaunchUtils.requireList("loaders", map.get("loaders"))) || !containsString(gameVersion, LaunchUtils.requireList("game_versions", map.get("game_versions")))) {
                continue;
            }
            final String versionType = LaunchUtils.getStringOrThrow(map, "version_type");
            int rank;
            if ("release".equals(versionType)) {
                rank = 0;
            }
            else if ("beta".equals(versionType)) {
                rank = 1;
            }
            else if (allowAlpha && "alpha".equals(versionType)) {
                rank = 2;
            }
            else {
                rank = -1;
            }
            // Ranks are release 0, beta 1 and alpha 2 when allowed; other types get -1 and are
            // skipped. Only a strictly lower rank replaces the best, so among equals the first
            // listed wins: for beta, release, release the first release is chosen.
            if (rank < 0 || rank >= bestRank) {
                continue;
            }
            bestRank = rank;
            best = map;
        }
        if (best == null) {
            throw new SecurityException(CollectionHashing.concat5("У мода нет подходящей версии для ", loader, " ", gameVersion, "."));
        }
        final Map primaryFile = primaryFile(LaunchUtils.requireList("files", best.get("files")));
        final String filename = LaunchUtils.getStringOrThrow(primaryFile, "filename");
        // Mod files must be .jar names up to 120 characters with no slash; the name becomes the
        // local path under mods/.
        if (!filename.endsWith(".jar") || filename.contains("/") || filename.length() > 120) {
            throw new SecurityException("Неверное имя файла мода.");
        }
        final Map hashes = LaunchUtils.requireMap("hashes", primaryFile.get("hashes"));
        // Both sha1 and sha512 are required here, unlike loader libraries where either may be
        // absent.
        final DownloadedFile create = DownloadedFile.create(LaunchUtils.getStringOrThrow(primaryFile, "url"), "mods/".concat(filename), LaunchUtils.requireLong(primaryFile, "size"), LaunchUtils.getStringOrThrow(hashes, "sha1"), LaunchUtils.getStringOrThrow(hashes, "sha512"), 268435456L, 5);
        final ArrayList<String> list = new ArrayList<String>();
        for (final Object next : LaunchUtils.getList(best, "dependencies")) {
            final Map dependency = LaunchUtils.requireMap("dependencies[]", next);
            // Only dependencies typed required and carrying a well-formed project_id are kept; any
            // other type or a malformed id is dropped without error.
            if (!"required".equals(LaunchUtils.getString(dependency, "dependency_type"))) {
                continue;
            }
            final String projectId = LaunchUtils.getString(dependency, "project_id");
            if (projectId == null || !isValidProjectId(projectId)) {
                continue;
            }
            list.add(projectId);
        }
        // The chosen version's own id is validated last, after the dependency list is built.
        if (!isValidProjectId(LaunchUtils.getStringOrThrow(best, "id"))) {
            throw new SecurityException("Неверный id версии Modrinth.");
        }
        return new ModVersion(create, list);
    }

    /**
     * Returns the first entry flagged primary, else the first entry: [a, b primary] gives b, [a,
     * b] gives a, and an empty list throws.
     */
    public static Map primaryFile(final List list) {
        final Iterator iterator = list.iterator();
        Map map = null;
        while (iterator.hasNext()) {
            final Map candidate = LaunchUtils.requireMap("files[]", iterator.next());
            if (map == null) {
                map = candidate;
            }
            if (LaunchUtils.getBoolean(candidate, "primary", false)) {
                return candidate;
            }
        }
        if (map == null) {
            throw new SecurityException("У версии мода нет файлов.");
        }
        return map;
    }

    /**
     * Accepts 1 to 64 ASCII letters, digits, underscores or hyphens; null, empty or longer strings
     * fail.
     */
    public static boolean isValidProjectId(final String s) {
        if (s == null || s.isEmpty() || s.length() > 64) {
            return false;
        }
        for (int i = 0; i < s.length(); ++i) {
            final char c = s.charAt(i);
            if ((c < 'a' || c > 'z') && (c < 'A' || c > 'Z') && (c < '0' || c > '9') && c != '_' && c != '-') {
                return false;
            }
        }
        return true;
    }
}
