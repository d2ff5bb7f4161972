package app.launcher2;

/**
 * The install state of one list entry: IdleInstallProgress, ActiveInstallProgress,
 * PartialInstallProgress (paused) or FinishedInstallProgress (failed).
 */
public interface EntryProgress {
}
