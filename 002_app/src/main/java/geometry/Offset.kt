package geometry

import androidx.compose.ui.geometry.Offset as RealOffset

// androidx.compose.ui.geometry.Offset, boxed, under a readable name the shrunk code uses: `packedValue`
// is the packed value.
class Offset(@JvmField val packedValue: Long) {
    override fun equals(other: Any?) = other is Offset && other.packedValue == packedValue
    override fun hashCode() = packedValue.hashCode()
    override fun toString() = RealOffset(packedValue).toString()
}
