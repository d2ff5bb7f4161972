package app.launcher2;

/**
 * The install state of one list entry, under the name InstanceCatalog gives it (see
 * InstallProgress).
 */
public interface EntryProgress {
}
