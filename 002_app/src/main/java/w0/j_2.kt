@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package w0

import androidx.compose.ui.graphics.throwIllegalArgumentException

// AndroidPath_androidKt (Path()) and InlineClassHelperKt (throwIllegalArgumentException) of
// androidx.compose.ui.graphics under the name the shrunk code uses.
object j_2 {
    /** Path(). */
    @JvmStatic fun a(): h_2 = h_2()

    @JvmStatic fun b(message: String) = throwIllegalArgumentException(message)
}
