// androidx.compose.ui.geometry.Size's minDimension under the name the shrunk code uses (the Size as its packed Long)
package geometry

import androidx.compose.ui.geometry.Size

object SizeUtils {
    @JvmStatic
    fun sizeOf(size: Long): Float = Size(size).minDimension

    @JvmStatic
    fun minDimension(size: Long): Float = Size(size).minDimension
}
