package w0

import android.graphics.Bitmap
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap

// An ImageBitmap over an Android bitmap (androidx.compose.ui.graphics' AndroidImageBitmap) under the
// name the shrunk code uses: `a` is the Android bitmap, a() its config's value.
class f_2(@JvmField val a: Bitmap) : compose.graphics.ImageBitmap, ImageBitmap by a.asImageBitmap() {
    fun a(): Int = config.value
}
