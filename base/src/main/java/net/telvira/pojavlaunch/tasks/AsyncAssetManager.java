/*
 * Copies shipped assets to storage under two policies. unpackComponents compares each component's
 * shipped version text with the copy on disk and recopies the whole component folder only when
 * they differ or no copy exists. unpackSingleFiles copies each single file only when its target is
 * absent, so it never overwrites existing files. Both run on the calling thread and turn any
 * IOException into IllegalStateException.
 */
package net.telvira.pojavlaunch.tasks;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import net.telvira.pojavlaunch.Tools;

/**
 * Unpacks what the app ships in its assets: each folder of components/ into <data>/components
 * when its "version" file changed, and each file of single_files/ into the launcher home when
 * missing.
 */
public final class AsyncAssetManager {
    private AsyncAssetManager() {
    }

    public static void unpackComponents(Context context) {
        AssetManager assets = context.getAssets();
        try {
            // Each name listed under components is treated as one component folder.
            for (String component : assets.list("components")) {
                File target = new File(Tools.DIR_DATA, "components/" + component);
                String shipped = read(assets, "components/" + component + "/version");
                File version = new File(target, "version");
                // The version file on disk is written by the copy loop below, because it sits in
                // the same asset folder, so matching text means the component is already current.
                if (version.isFile() && Tools.read(version.getPath()).equals(shipped)) continue;
                // Only the folder's direct entries are copied, and the version file is copied with
                // them.
                for (String file : assets.list("components/" + component)) {
                    copy(assets, "components/" + component + "/" + file, new File(target, file));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot unpack the components", e);
        }
    }

    public static void unpackSingleFiles(Context context) {
        AssetManager assets = context.getAssets();
        try {
            for (String file : assets.list("single_files")) {
                File target = new File(Tools.DIR_GAME_HOME, file);
                // A target that already exists is left alone, so changes made to it are kept.
                if (!target.exists()) copy(assets, "single_files/" + file, target);
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot unpack the single files", e);
        }
    }

    private static String read(AssetManager assets, String path) throws IOException {
        try (InputStream in = assets.open(path)) {
            return new String(in.readAllBytes());
        }
    }

    private static void copy(AssetManager assets, String path, File target) throws IOException {
        // Parent folders are created first, so the copy does not fail when directories are missing
        // on a fresh install.
        target.getParentFile().mkdirs();
        try (InputStream in = assets.open(path)) {
            // REPLACE_EXISTING lets an outdated component file be overwritten when the shipped
            // version changes.
            Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
