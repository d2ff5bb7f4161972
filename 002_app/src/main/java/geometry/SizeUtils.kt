package geometry

import androidx.compose.ui.geometry.Size

// androidx.compose.ui.geometry.Size's minDimension under a readable name the shrunk code uses, in the
// two spellings it reads.
object SizeUtils {
    @JvmStatic fun minDimension(size: Long): Float = Size(size).minDimension
    @JvmStatic fun sizeOf(size: Long): Float = Size(size).minDimension
}
