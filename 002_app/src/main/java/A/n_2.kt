package A

import android.content.Context
import android.graphics.BitmapFactory
import androidx.compose.runtime.ProduceStateScope
import app.badge.BadgeComposables
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// The app's own producers that the optimiser merged under one name; kind 8 is loadBitmap's: it decodes
// the asset at the path off the main thread, keeps it in the badge bitmap cache under "a:" + path and
// hands it to the state. A path that is null or cannot be read or decoded leaves the state as it is.
class n_2(private val first: Any?, private val second: Any?, private val continuation: Any?, private val kind: Int) : P2.e_2 {
    override fun g(p1: Any?, p2: Any?): Any? {
        val body: suspend ProduceStateScope<w0.f_2?>.() -> Unit = when (kind) {
            8 -> {
                {
                    val path = first as String?
                    val context = second as Context
                    if (path != null) {
                        val bitmap = withContext(Dispatchers.IO) {
                            runCatching { BadgeComposables.openAsset(context, path).use(BitmapFactory::decodeStream) }.getOrNull()
                        }
                        if (bitmap != null) {
                            BadgeComposables.bitmapCache.put("a:$path", bitmap)
                            value = w0.f_2(bitmap)
                        }
                    }
                }
            }
            else -> throw UnsupportedOperationException("kind $kind")
        }
        @Suppress("UNCHECKED_CAST")
        return (body as (Any?, Any?) -> Any?).invoke(p1, p2)
    }
}
