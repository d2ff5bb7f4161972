package app.launcher2;

/**
 * Where a build in the list comes from: plain game, community pack, or Galravo's own.
 */
public enum BuildKind {
    VANILLA,
    COMMUNITY,
    GALRAVO
}
