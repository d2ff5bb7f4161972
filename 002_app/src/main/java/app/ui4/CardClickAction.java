package app.ui4;

import app.anim.ScreenActions;
import app.launcher2.FriendUi;

/**
 * A friend card's click on the home screen (kind 1, the only one the rows build): it opens the
 * full friends list, where the friend's own actions are.
 */
public final class CardClickAction implements P2.a_2 {
    public final int kind;
    public final ScreenActions actions;
    public final FriendUi friend;

    public CardClickAction(int kind, ScreenActions actions, FriendUi friend) {
        this.kind = kind;
        this.actions = actions;
        this.friend = friend;
    }

    @Override
    public final Object a() {
        actions.onShowAllFriends.a();
        return B2.o_2.a;
    }
}
