package w

import androidx.compose.animation.core.AnimationVector2D

// androidx.compose.animation.core.AnimationVector2D, boxed, under the name the shrunk code uses: `a` and `b`
// are its two values; vector() is the real AnimationVector2D, made where it is handed to the library.
class m_2(@JvmField val a: Float, @JvmField val b: Float) {
    fun vector(): AnimationVector2D = AnimationVector2D(a, b)

    override fun equals(other: Any?) = other is m_2 && vector() == other.vector()
    override fun hashCode() = vector().hashCode()
    override fun toString() = vector().toString()
}
