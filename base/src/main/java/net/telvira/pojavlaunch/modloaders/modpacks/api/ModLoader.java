/*
 * Describes one loader install by a type code, a loader version and a game version, and derives
 * from these the installed version id and a download task. Fabric and Quilt are installed by
 * fetching their profile JSON from the meta service and writing it as a version. Forge and
 * NeoForge are installed by downloading an installer jar, which the listener then receives. The
 * task reports its outcome to a ModloaderDownloadListener.
 */
package net.telvira.pojavlaunch.modloaders.modpacks.api;

import java.io.File;
import java.io.IOException;

import com.google.gson.JsonParser;

import net.telvira.pojavlaunch.Tools;
import net.telvira.pojavlaunch.fragments.NeoForgeInstallFragment;
import net.telvira.pojavlaunch.modloaders.FabriclikeUtils;
import net.telvira.pojavlaunch.modloaders.ForgeUtils;
import net.telvira.pojavlaunch.utils.DownloadUtils;

/** A mod loader of a game version: its version id and how it is installed. */
public class ModLoader {
    /**
     * These are the type codes stored in modLoaderType; getVersionId throws for any other value.
     */
    public static final int MOD_LOADER_FORGE = 0;
    public static final int MOD_LOADER_FABRIC = 1;
    public static final int MOD_LOADER_QUILT = 2;
    public static final int MOD_LOADER_NEOFORGE = 3;

    public final int modLoaderType;
    public final String modLoaderVersion;
    public final String minecraftVersion;

    public ModLoader(int modLoaderType, String modLoaderVersion, String minecraftVersion) {
        this.modLoaderType = modLoaderType;
        this.modLoaderVersion = modLoaderVersion;
        this.minecraftVersion = minecraftVersion;
    }

    /** The id of the version the loader installs, in versions/<id>/<id>.json. */
    public String getVersionId() {
        switch (modLoaderType) {
            case MOD_LOADER_FORGE:
                // For example, Forge 47.4.9 on 1.20.1 gives 1.20.1-forge-47.4.9; NeoForge ids
                // carry only the loader version.
                return minecraftVersion + "-forge-" + modLoaderVersion;
            case MOD_LOADER_FABRIC:
                // For example, Fabric loader 0.15.11 on 1.20.1 gives fabric-loader-0.15.11-1.20.1.
                return "fabric-loader-" + modLoaderVersion + "-" + minecraftVersion;
            case MOD_LOADER_QUILT:
                return "quilt-loader-" + modLoaderVersion + "-" + minecraftVersion;
            case MOD_LOADER_NEOFORGE:
                return "neoforge-" + modLoaderVersion;
            default:
                throw new IllegalStateException("Unknown mod loader " + modLoaderType);
        }
    }

    /** Forge and NeoForge install through their installer, which the game's runtime runs. */
    public boolean requiresGuiInstallation() {
        return modLoaderType == MOD_LOADER_FORGE || modLoaderType == MOD_LOADER_NEOFORGE;
    }

    /**
     * Downloads the loader: Fabric and Quilt write their version JSON, Forge and NeoForge fetch
     * their installer into the cache; the listener is told how it ended.
     */
    public Runnable getDownloadTask(ModloaderDownloadListener listener) {
        return () -> {
            try {
                if (requiresGuiInstallation()) {
                    // Forge's installer is named by the game and loader versions joined with a
                    // dash, NeoForge's by the loader version alone.
                    String url = modLoaderType == MOD_LOADER_FORGE
                            ? ForgeUtils.getInstallerUrl(minecraftVersion + "-" + modLoaderVersion)
                            : NeoForgeInstallFragment.getInstallerUrl(modLoaderVersion);
                    // Every installer download targets this same cache path.
                    File installer = new File(Tools.DIR_CACHE, "mod-installer.jar");
                    DownloadUtils.downloadFile(url, installer);
                    listener.onDownloadFinished(installer);
                    return;
                }
                // Any type other than Fabric reaches the Quilt service here, because Forge and
                // NeoForge have already returned above.
                FabriclikeUtils utils = modLoaderType == MOD_LOADER_FABRIC ? FabriclikeUtils.FABRIC_UTILS : FabriclikeUtils.QUILT_UTILS;
                String json = DownloadUtils.downloadString(utils.createJsonDownloadUrl(minecraftVersion, modLoaderVersion));
                // The folder and file are named by the id inside the downloaded JSON, not by
                // getVersionId, so the version is written where its own JSON says it belongs.
                String id = JsonParser.parseString(json).getAsJsonObject().get("id").getAsString();
                Tools.write(Tools.DIR_HOME_VERSION + "/" + id + "/" + id + ".json", json);
                // Null tells the listener there is no installer left to run.
                listener.onDownloadFinished(null);
            } catch (IOException e) {
                // An IOException is reported as a download error. A JSON without an id, or of the
                // wrong shape, throws a RuntimeException and is reported as data not available.
                listener.onDownloadError(e);
            } catch (RuntimeException e) {
                listener.onDataNotAvailable();
            }
        };
    }
}
