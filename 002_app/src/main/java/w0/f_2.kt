package w0

import android.graphics.Bitmap
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap

// An ImageBitmap over an Android bitmap (androidx.compose.ui.graphics' AndroidImageBitmap) under the
// name the shrunk code uses: `a` is the Android bitmap, a() its config's value. The library draws only
// its own AndroidImageBitmap, so the layer hands it one (real()).
class f_2(@JvmField val a: Bitmap) : compose.graphics.ImageBitmap, ImageBitmap by a.asImageBitmap() {
    fun a(): Int = config.value

    companion object {
        internal fun real(image: ImageBitmap): ImageBitmap = if (image is f_2) image.a.asImageBitmap() else image
    }
}
