package W0

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

// SemanticsPropertiesKt of androidx.compose.ui.semantics under the name the shrunk code uses.
object v_2 {
    /** contentDescription = value. */
    @JvmStatic fun b(receiver: SemanticsPropertyReceiver, value: String) {
        receiver.contentDescription = value
    }
}
