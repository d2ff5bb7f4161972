package app.units

import androidx.compose.ui.unit.Constraints

// androidx.compose.ui.unit.Constraints under a readable name the shrunk code uses: hasBoundedHeight and
// maxHeight.
object ConstraintUtils {
    @JvmStatic fun hasBoundedHeight(constraints: Long): Boolean = Constraints(constraints).hasBoundedHeight
    @JvmStatic fun maxHeight(constraints: Long): Int = Constraints(constraints).maxHeight
}
