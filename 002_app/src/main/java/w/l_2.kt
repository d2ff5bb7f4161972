package w

import androidx.compose.animation.core.AnimationVector1D

// androidx.compose.animation.core.AnimationVector1D, boxed, under the name the shrunk code uses: `a` is its
// value; vector() is the real AnimationVector1D, made where it is handed to the library.
class l_2(@JvmField val a: Float) {
    fun vector(): AnimationVector1D = AnimationVector1D(a)

    override fun equals(other: Any?) = other is l_2 && vector() == other.vector()
    override fun hashCode() = vector().hashCode()
    override fun toString() = vector().toString()
}
