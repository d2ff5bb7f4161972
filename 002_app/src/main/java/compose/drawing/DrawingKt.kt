package compose.drawing

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import p0.p_2

// ClipKt (clip), BorderKt (border) and ImageKt (Image of a bitmap) under a name the shrunk code uses.
object DrawingKt {
    /** Modifier.clip(shape). */
    @JvmStatic fun clip(modifier: Modifier, shape: Shape): p_2 = p_2.of(modifier.clip(shape))

    /** Modifier.border(width, color, shape). */
    @JvmStatic fun border(modifier: Modifier, width: Float, color: Long, shape: Shape): p_2 =
        p_2.of(modifier.border(width.dp, Color(color.toULong()), shape))

    /** Image(bitmap, contentDescription, modifier), the rest at their defaults, run in the caller's composition. */
    @JvmStatic fun image(bitmap: ImageBitmap, contentDescription: String?, modifier: Modifier, composer: Composer, changed: Int) {
        val body: @Composable () -> Unit = { Image(w0.f_2.real(bitmap), contentDescription, modifier) }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit).invoke(composer, 1)
    }
}
