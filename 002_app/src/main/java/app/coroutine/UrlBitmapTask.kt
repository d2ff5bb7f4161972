package app.coroutine

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.badge.BadgeComposables
import app.net.CdnClient

/** A picture at a URL (from the builds' CDN, at most 2 MB), decoded and kept in the bitmap cache under "u:" plus the URL; null when it cannot be had. */
class UrlBitmapTask(private val url: String, private val kind: Int) {
    fun run(): Bitmap? = runCatching {
        val bytes = CdnClient.downloadBytes(url)
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }.getOrNull()?.also { BadgeComposables.bitmapCache.put("u:$url", it) }
}
