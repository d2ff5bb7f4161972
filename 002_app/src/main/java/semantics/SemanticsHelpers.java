package semantics;

import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

// androidx.compose.ui.semantics.SemanticsPropertiesKt's setters under the readable name the shrunk code uses
public final class SemanticsHelpers {
    private SemanticsHelpers() {
    }

    /** selected = value. */
    public static void setFlag(SemanticsPropertyReceiver receiver, boolean value) {
        SemanticsPropertiesKt.setSelected(receiver, value);
    }

    /** contentDescription = value. */
    public static void setLabel(SemanticsPropertyReceiver receiver, String value) {
        SemanticsPropertiesKt.setContentDescription(receiver, value);
    }
}
