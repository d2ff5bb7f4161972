package app.launcher2;

/**
 * A state that a screen cross-fades between and tells apart by its class alone (ContentMapper
 * kind 25 is the contentKey, kind 24 the fade beside it), so a change inside one kind of state
 * redraws in place instead of fading.
 */
public interface LauncherNode {
}
