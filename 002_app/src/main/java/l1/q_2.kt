@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package l1

import androidx.compose.ui.unit.Velocity

// androidx.compose.ui.unit.Velocity under the name the shrunk code uses: x (b), y (c), toString (g).
object q_2 {
    @JvmStatic fun b(velocity: Long): Float = Velocity(velocity).x
    @JvmStatic fun c(velocity: Long): Float = Velocity(velocity).y
    @JvmStatic fun g(velocity: Long): String = Velocity(velocity).toString()
}
