package M

import android.graphics.BitmapFactory
import androidx.compose.runtime.ProduceStateScope
import app.badge.BitmapCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.URL

// loadSkinBitmap's producer (the app's own): the picture at the link (an avatar or a banner) is read off
// the main thread, kept in the bitmap cache under its link and handed to the state. No link, the
// preview's inspection mode, or a link that cannot be read or decoded leaves the state at null.
class l0_2(private val link: String?, private val inspectionMode: Boolean, private val continuation: Any?) : P2.e_2 {
    override fun g(p1: Any?, p2: Any?): Any? {
        val body: suspend ProduceStateScope<w0.f_2?>.() -> Unit = {
            val link = link
            if (link != null && !inspectionMode) {
                val bitmap = BitmapCache.bitmapCache.get(link) as android.graphics.Bitmap?
                    ?: withContext(Dispatchers.IO) {
                        runCatching { URL(link).openStream().use(BitmapFactory::decodeStream) }.getOrNull()
                    }?.also { BitmapCache.bitmapCache.put(link, it) }
                if (bitmap != null) {
                    value = w0.f_2(bitmap)
                }
            }
        }
        @Suppress("UNCHECKED_CAST")
        return (body as (Any?, Any?) -> Any?).invoke(p1, p2)
    }
}
