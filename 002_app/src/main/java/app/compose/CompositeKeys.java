package app.compose;

import androidx.compose.runtime.Composer;

// the R8 outline of androidx.compose.ui.node.ComposeUiNode.SetCompositeKeyHash's Updater step under the name the shrunk code uses
public final class CompositeKeys {
    private CompositeKeys() {
    }

    /** Remembers the composite key hash and sets it on the node. */
    public static void update(int remembered, Composer composer, int hash, Object setter) {
        composer.updateRememberedValue(Integer.valueOf(remembered));
        composer.apply(Integer.valueOf(hash), (kotlin.jvm.functions.Function2) setter);
    }
}
