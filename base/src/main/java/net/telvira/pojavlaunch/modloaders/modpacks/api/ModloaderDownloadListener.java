package net.telvira.pojavlaunch.modloaders.modpacks.api;

import java.io.File;

/** Told how a mod loader's download ended. */
public interface ModloaderDownloadListener {
    /** The installer to run, or null when the loader is installed already. */
    void onDownloadFinished(File downloadedFile);

    void onDataNotAvailable();

    void onDownloadError(Exception e);
}
