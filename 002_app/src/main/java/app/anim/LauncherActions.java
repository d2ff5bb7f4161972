package app.anim;

/**
 * The launcher screen's callbacks: a friend tapped, a tier started (resume, retry and play alike)
 * and the running install paused.
 */
public final class LauncherActions {
    public final Object onFriendClick;
    public final P2.c_2 onStart;
    public final Object onPause;

    public LauncherActions(Object onFriendClick, P2.c_2 onStart, Object onPause) {
        this.onFriendClick = onFriendClick;
        this.onStart = onStart;
        this.onPause = onPause;
    }
}
