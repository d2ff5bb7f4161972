package app.launcher2;

/**
 * The install state of one list entry, under the name InstanceCatalog gives it (see
 * InstallProgress). The build card cross-fades between its kinds by class (a LauncherNode).
 */
public interface EntryProgress extends LauncherNode {
}
