package snapshot;

/** The device report's group its snapshot cards belong to (ItemContentRenderer kind 2); the cards read none of it. */
public interface SnapshotGroup {
}
