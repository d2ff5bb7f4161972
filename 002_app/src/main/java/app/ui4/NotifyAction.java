/*
 * Passes a stored FriendUi to one of the join callbacks of a ServerDialogActions when run:
 * joinJava for index 1, and joinBedrock for 0 or any other index.
 */
package app.ui4;

import app.launcher2.FriendUi;

public final class NotifyAction implements P2.a_2 {
    public final int caseIndex;
    public final FriendUi item;
    public final ServerDialogActions owner;

    public NotifyAction(ServerDialogActions serverDialogActions, FriendUi friendUi, int i) {
        this.caseIndex = i;
        this.owner = serverDialogActions;
        this.item = friendUi;
    }

    @Override
    public final Object a() {
        switch (this.caseIndex) {
            // Index 0 and the default branch make the same call.
            case 0:
                this.owner.joinBedrock.h(this.item);
                return B2.o_2.a;
            case 1:
                this.owner.joinJava.h(this.item);
                return B2.o_2.a;
            default:
                this.owner.joinBedrock.h(this.item);
                return B2.o_2.a;
        }
    }
}
