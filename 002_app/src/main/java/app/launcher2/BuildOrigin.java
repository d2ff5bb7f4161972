package app.launcher2;

/**
 * What a list entry installs from; InstanceCatalog.installOrigin turns it into an install source.
 */
public interface BuildOrigin {
}
