package app.ui4;

import app.launcher2.FriendUi;

/**
 * A friend row's join button: mode 1 joins the friend's world from Java, modes 0 (a friend on
 * Bedrock only) and 2 (the Bedrock button beside Join) from Bedrock.
 */
public final class FriendJoinAction implements P2.a_2 {
    public final ServerDialogActions actions;
    public final FriendUi friend;
    public final int mode;

    public FriendJoinAction(ServerDialogActions actions, FriendUi friend, int mode) {
        this.actions = actions;
        this.friend = friend;
        this.mode = mode;
    }

    @Override
    public final Object a() {
        (this.mode == 1 ? this.actions.joinJava : this.actions.joinBedrock).h(this.friend);
        return B2.o_2.a;
    }
}
