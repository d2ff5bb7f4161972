// androidx.compose.ui.geometry.Offset under the name the shrunk Kotlin code uses (packedOffsetOf = Offset(x, y))
package app.units

import androidx.compose.ui.geometry.Offset

typealias PackedOffset = Offset

fun packedOffsetOf(x: Float, y: Float): PackedOffset = Offset(x, y)
