// the lambdas the optimiser merged under the name the shrunk code uses (library half); kind 19 is the
// restore half of androidx.compose.foundation.text.TextFieldScrollerPosition.Saver; kinds 0 (Quilt) and
// 1 (Fabric) are the app's own: a loader library's hash file fetched by the install (map)
package app.coroutine;

import androidx.compose.foundation.gestures.Orientation;

import java.util.List;

import P2.UnaryFunction;
import app.ui3.ScrollLayoutState;

public final class FunctionSwitch implements UnaryFunction {
    public final int kind;

    public FunctionSwitch(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        switch (this.kind) {
            case 19: {
                List restored = (List) value;
                return new ScrollLayoutState((Boolean) restored.get(1) ? Orientation.Vertical : Orientation.Horizontal, (Float) restored.get(0));
            }
            default:
                // the other kinds are the app's own lambdas
                throw new UnsupportedOperationException("kind " + this.kind);
        }
    }

    /** The install's fetch (an InstallerHandle) for kinds 0 and 1. */
    public kotlin.jvm.functions.Function1 handle;

    public FunctionSwitch(kotlin.jvm.functions.Function1 handle, int kind) {
        this.kind = kind;
        this.handle = handle;
    }

    /** The text at a loader library's hash address, or null when it cannot be had. */
    public String map(String url) {
        return (String) this.handle.invoke(url);
    }
}
