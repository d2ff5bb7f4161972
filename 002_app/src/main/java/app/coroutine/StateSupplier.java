/*
 * Zero-argument callback bound to a HostNode: kind 0 posts BoostOrigin.DEFAULT to the owner's
 * mailbox when one exists, and any other kind returns whether the owner is not ready.
 */
package app.coroutine;

import base.VoidResult;
import kotlinx.coroutines.channels.SendChannel;
import functions.Lambda0;

public final class StateSupplier implements Lambda0 {
    public final int kind;
    public final HostNode owner;

    public StateSupplier(HostNode owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0: {
                SendChannel mailbox = owner.mailbox;
                // Without a mailbox nothing is sent; offer does not suspend.
                if (mailbox != null) {
                    mailbox.offer(BoostOrigin.DEFAULT);
                }
                return VoidResult.INSTANCE;
            }
            default:
                return !owner.isReady();
        }
    }
}
