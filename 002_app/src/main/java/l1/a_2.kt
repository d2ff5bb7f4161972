package l1

import androidx.compose.ui.unit.Constraints

// androidx.compose.ui.unit.Constraints under the name the shrunk code uses: the statics hand on to
// hasBoundedHeight (c), hasBoundedWidth (d), maxHeight (g), maxWidth (h) and minWidth (j).
object a_2 {
    @JvmStatic fun c(constraints: Long): Boolean = Constraints(constraints).hasBoundedHeight
    @JvmStatic fun d(constraints: Long): Boolean = Constraints(constraints).hasBoundedWidth
    @JvmStatic fun g(constraints: Long): Int = Constraints(constraints).maxHeight
    @JvmStatic fun h(constraints: Long): Int = Constraints(constraints).maxWidth
    @JvmStatic fun j(constraints: Long): Int = Constraints(constraints).minWidth
}
