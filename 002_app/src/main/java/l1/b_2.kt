@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package l1

import androidx.compose.ui.unit.createConstraints
import androidx.compose.ui.unit.throwInvalidConstraintsSizeException

// ConstraintsKt of androidx.compose.ui.unit under the name the shrunk code uses: createConstraints (a)
// and throwInvalidConstraintsSizeException (l).
object b_2 {
    @JvmStatic fun a(minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int): Long =
        createConstraints(minWidth, maxWidth, minHeight, maxHeight).value

    @JvmStatic fun l(size: Int): Void = throwInvalidConstraintsSizeException(size)
}
