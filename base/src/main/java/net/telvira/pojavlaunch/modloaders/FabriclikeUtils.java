/*
 * Wraps one Fabric-style meta service per instance, with two fixed instances for Fabric and Quilt.
 * Each list request goes through DownloadUtils.downloadStringCached with a cache key built from
 * the instance's prefix, and parse turns the returned JSON array into FabricVersion entries. A
 * parse failure becomes a null result, while a failed download still throws IOException.
 * createJsonDownloadUrl builds the address that ModLoader fetches when it installs a loader.
 */
package net.telvira.pojavlaunch.modloaders;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;

import net.telvira.pojavlaunch.Tools;
import net.telvira.pojavlaunch.utils.DownloadUtils;

/** The meta service of Fabric or Quilt: its game and loader versions and loader profiles. */
public class FabriclikeUtils {
    /**
     * The cache prefix is also what getIconName returns, so it names both the cache entries and
     * the icon.
     */
    public static final FabriclikeUtils FABRIC_UTILS = new FabriclikeUtils("https://meta.fabricmc.net/v2", "fabric", "Fabric");
    public static final FabriclikeUtils QUILT_UTILS = new FabriclikeUtils("https://meta.quiltmc.org/v3", "quilt", "Quilt");

    private final String mApiUrl;
    private final String mCachePrefix;
    private final String mName;

    private FabriclikeUtils(String apiUrl, String cachePrefix, String name) {
        mApiUrl = apiUrl;
        mCachePrefix = cachePrefix;
        mName = name;
    }

    public FabricVersion[] downloadGameVersions() throws IOException {
        try {
            // Game versions are cached under one key per service, e.g. fabric_game_versions.
            return DownloadUtils.downloadStringCached(mApiUrl + "/versions/game", mCachePrefix + "_game_versions",
                    text -> parse(text, false));
        } catch (DownloadUtils.ParseException e) {
            // Null tells callers the text could not be read, as distinct from the IOException that
            // a failed download throws.
            return null;
        }
    }

    public FabricVersion[] downloadLoaderVersions(String gameVersion) throws IOException {
        try {
            // The game version is part of the cache key, so each game version's loader list is
            // stored on its own, e.g. quilt_loader_versions.1.20.1.
            return DownloadUtils.downloadStringCached(mApiUrl + "/versions/loader/" + gameVersion,
                    mCachePrefix + "_loader_versions." + gameVersion, text -> parse(text, true));
        } catch (DownloadUtils.ParseException e) {
            return null;
        }
    }

    /** The URL of the version JSON that starts the game with this loader. */
    public String createJsonDownloadUrl(String gameVersion, String loaderVersion) {
        return mApiUrl + "/versions/loader/" + gameVersion + "/" + loaderVersion + "/profile/json";
    }

    public String getName() {
        return mName;
    }

    public String getIconName() {
        return mCachePrefix;
    }

    /** Reads a version list; a loader list holds each version under "loader". */
    private static FabricVersion[] parse(String text, boolean loaders) throws DownloadUtils.ParseException {
        try {
            JsonArray array = JsonParser.parseString(text).getAsJsonArray();
            FabricVersion[] versions = new FabricVersion[array.size()];
            for (int i = 0; i < versions.length; i++) {
                JsonElement entry = array.get(i);
                // Loader entries are objects with the version under "loader", while game entries
                // are the version objects themselves, so both map onto FabricVersion's version and
                // stable fields.
                versions[i] = Tools.GLOBAL_GSON.fromJson(loaders ? entry.getAsJsonObject().get("loader") : entry, FabricVersion.class);
            }
            return versions;
        } catch (RuntimeException e) {
            throw new DownloadUtils.ParseException(e);
        }
    }
}
