package images

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.dp
import app.badge.BadgeComposables
import app.ui3.ImageRequestTask

// Pictures the screens show from a URL (a build's cover, an avatar), under the name the build card and its
// restart lambda call them by
object Images {
    /**
     * The picture at url, cropped into modifier (and size dp, unless defaults bit 3 leaves the size out):
     * the cached bitmap at once, else ImageRequestTask kind 1 loads it off the main thread; nothing is drawn
     * while there is none (in a preview none is loaded).
     */
    @JvmStatic fun RemoteImage(url: String?, description: String?, modifier: Modifier?, size: Float, composer: Composer, changed: Int, defaults: Int) {
        val content: @Composable () -> Unit = {
            val preview = LocalInspectionMode.current
            val state = remember(url) { mutableStateOf(url?.let { BadgeComposables.bitmapCache.get("u:$it") as android.graphics.Bitmap? }?.let { w0.f_2(it) }) }
            LaunchedEffect(url, preview) { ImageRequestTask(1, null, preview, state, url).run() }
            val sized = if (defaults and 8 != 0) modifier ?: Modifier else (modifier ?: Modifier).size(size.dp)
            state.value?.let { Image(w0.f_2.real(it), description, sized, contentScale = ContentScale.Crop) }
        }
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(composer, 1)
    }
}
