package app.launcher2;

/**
 * The install state of one list entry as the screens show it: IdleInstallProgress, DownloadState
 * (running), Paused or Failed.
 */
public interface InstallProgress extends EntryProgress {
}
