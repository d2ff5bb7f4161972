package keys;

import androidx.compose.runtime.Composer;

// the R8 outline of androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash's Updater step under the name the shrunk code uses
public final class KeyUpdates {
    private KeyUpdates() {
    }

    /** Remembers the composite key hash and sets it on the node. */
    public static void applyKey(int remembered, Composer composer, int hash, Object setter) {
        composer.updateRememberedValue(Integer.valueOf(remembered));
        composer.apply(Integer.valueOf(hash), (kotlin.jvm.functions.Function2) setter);
    }
}
