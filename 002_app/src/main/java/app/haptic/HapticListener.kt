// androidx.compose.ui.hapticfeedback.HapticFeedback under the name the shrunk code uses: perform takes the type's Int value
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.haptic

import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType

interface HapticListener : HapticFeedback {
    fun perform(hapticType: Int)

    override fun performHapticFeedback(hapticFeedbackType: HapticFeedbackType) = perform(hapticFeedbackType.value)
}
