package compose.updater;

import androidx.compose.runtime.Composer;

// the R8 outline of androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash's Updater step under
// another name the shrunk code uses; updates.KeyHashUpdater hands on
public final class NodeUpdates {
    private NodeUpdates() {
    }

    /** Remembers the composite key hash and sets it on the node. */
    public static void updateCompositeKeyHash(int remembered, Composer composer, int hash, Object setter) {
        updates.KeyHashUpdater.apply(remembered, composer, hash, setter);
    }
}
