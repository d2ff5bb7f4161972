/*
 * Prepares a version for launch by resolving its JSON along the inheritsFrom chain, then
 * downloading the client jar and each library that is not yet on disk. resolve recurses to the
 * root version, records that root's id as jar, and layers each child's libraries and its id,
 * mainClass and type on top. manifestUrl looks versions up in the version list held in ExtraCore,
 * or else downloads the manifest. Each download is skipped when its file already exists.
 */
package net.telvira.pojavlaunch.tasks;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;

import net.telvira.pojavlaunch.JMinecraftVersionList;
import net.telvira.pojavlaunch.Tools;
import net.telvira.pojavlaunch.extra.ExtraCore;
import net.telvira.pojavlaunch.utils.DownloadUtils;

/**
 * Gets a version ready to start: its JSON (merged with the one it inherits from), its client jar
 * and its libraries, each downloaded into the game folder when missing.
 */
public final class MinecraftDownloader {
    private MinecraftDownloader() {
    }

    /** The version's JSON, with "jar" naming the version whose client jar it runs. */
    public static JsonObject prepare(String versionId) throws IOException {
        JsonObject version = resolve(versionId);
        File client = clientJar(version);
        // Only presence is checked, so an existing jar is used as it stands.
        if (!client.isFile()) {
            // The downloads entry comes from the root version, because resolve keeps the root's
            // fields and copies only id, mainClass and type from children.
            DownloadUtils.downloadFile(version.getAsJsonObject("downloads").getAsJsonObject("client").get("url").getAsString(), client);
        }
        for (JsonElement library : version.getAsJsonArray("libraries")) {
            JsonObject entry = library.getAsJsonObject();
            // A library with a downloads block but no artifact has nothing to fetch here and is
            // skipped; entries without downloads fall back to the Maven layout.
            if (entry.has("downloads") && !entry.getAsJsonObject("downloads").has("artifact")) continue;
            File file = libraryFile(library.getAsJsonObject());
            // Existing library files are kept as they are.
            if (!file.isFile()) DownloadUtils.downloadFile(libraryUrl(library.getAsJsonObject()), file);
        }
        return version;
    }

    /** The version's JSON merged with those it inherits from. */
    private static JsonObject resolve(String versionId) throws IOException {
        File json = new File(Tools.DIR_HOME_VERSION, versionId + "/" + versionId + ".json");
        // A missing JSON is fetched from the manifest's address for that id; manifestUrl throws
        // IOException when the id is not listed.
        if (!json.isFile()) DownloadUtils.downloadFile(manifestUrl(versionId), json);
        JsonObject version = JsonParser.parseString(Tools.read(json.getPath())).getAsJsonObject();
        if (!version.has("inheritsFrom")) {
            // A root version runs its own jar, e.g. jar 1.20.1 for version 1.20.1.
            version.addProperty("jar", versionId);
            return version;
        }
        JsonObject parent = resolve(version.get("inheritsFrom").getAsString());
        // Child libraries are appended after the parent's, so a loader version on 1.20.1 yields
        // 1.20.1's libraries followed by the loader's; a child without libraries adds none.
        parent.getAsJsonArray("libraries").addAll(version.has("libraries") ? version.getAsJsonArray("libraries") : new JsonArray());
        for (String key : new String[] {"id", "mainClass", "type"}) {
            // Only these three keys override, so the result keeps the root's jar, downloads and
            // other fields, while a loader child's mainClass replaces the game's.
            if (version.has(key)) parent.add(key, version.get(key));
        }
        return parent;
    }

    public static File clientJar(JsonObject version) {
        // jar is set only by resolve, so this expects JSON that came from prepare or resolve.
        String jar = version.get("jar").getAsString();
        return new File(Tools.DIR_HOME_VERSION, jar + "/" + jar + ".jar");
    }

    /** "group:artifact:version" at libraries/group/artifact/version/artifact-version.jar. */
    public static File libraryFile(JsonObject library) {
        return new File(Tools.DIR_GAME_NEW, "libraries/" + libraryPath(library.get("name").getAsString()));
    }

    private static String libraryPath(String name) {
        String[] parts = name.split(":");
        // A fourth part is a classifier, so a:b:1.0:natives gives b-1.0-natives.jar.
        String classifier = parts.length > 3 ? "-" + parts[3] : "";
        // For example, org.lwjgl:lwjgl:3.3.1 gives org/lwjgl/lwjgl/3.3.1/lwjgl-3.3.1.jar.
        return parts[0].replace('.', '/') + "/" + parts[1] + "/" + parts[2] + "/" + parts[1] + "-" + parts[2] + classifier + ".jar";
    }

    private static String libraryUrl(JsonObject library) {
        if (library.has("downloads")) {
            return library.getAsJsonObject("downloads").getAsJsonObject("artifact").get("url").getAsString();
        }
        // Without a downloads block, the library's own url serves as the repository root, or else
        // the default library host does, and the Maven path is appended directly after it.
        String repository = library.has("url") ? library.get("url").getAsString() : "https://libraries.minecraft.net/";
        return repository + libraryPath(library.get("name").getAsString());
    }

    /** The version's JSON address, from the version list the launcher loaded or from Mojang's. */
    private static String manifestUrl(String versionId) throws IOException {
        // The list stored under release_table is used when the launcher has already loaded it,
        // which saves a manifest download.
        JMinecraftVersionList list = (JMinecraftVersionList) ExtraCore.getValue("release_table");
        if (list == null) {
            list = Tools.GLOBAL_GSON.fromJson(DownloadUtils.downloadString(AsyncVersionList.VERSION_MANIFEST_URL),
                    JMinecraftVersionList.class);
        }
        for (JMinecraftVersionList.Version version : list.versions) {
            if (version.id.equals(versionId)) return version.url;
        }
        // An id that the manifest does not list, such as a loader version whose JSON is not on
        // disk, fails here.
        throw new IOException("No version " + versionId);
    }
}
