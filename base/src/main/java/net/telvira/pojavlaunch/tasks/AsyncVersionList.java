/*
 * Fetches the version manifest on the application's shared executor, parses it with Gson into a
 * JMinecraftVersionList, and passes the result to the listener on that worker thread. Download,
 * parse and runtime failures all reach the listener as null, so callers check for null instead of
 * catching.
 */
package net.telvira.pojavlaunch.tasks;

import java.io.IOException;

import net.telvira.pojavlaunch.JMinecraftVersionList;
import net.telvira.pojavlaunch.PojavApplication;
import net.telvira.pojavlaunch.Tools;
import net.telvira.pojavlaunch.utils.DownloadUtils;

/** Loads Mojang's version manifest (cached), off the main thread. */
public class AsyncVersionList {
    public static final String VERSION_MANIFEST_URL = "https://piston-meta.mojang.com/mc/game/version_manifest_v2.json";

    public void getVersionList(VersionDoneListener listener) {
        PojavApplication.sExecutorService.execute(() -> {
            try {
                listener.onVersionDone(DownloadUtils.downloadStringCached(VERSION_MANIFEST_URL, "version_manifest",
                        text -> Tools.GLOBAL_GSON.fromJson(text, JMinecraftVersionList.class)));
            } catch (IOException | DownloadUtils.ParseException | RuntimeException e) {
                listener.onVersionDone(null);
            }
        });
    }

    public interface VersionDoneListener {
        void onVersionDone(JMinecraftVersionList versions);
    }
}
