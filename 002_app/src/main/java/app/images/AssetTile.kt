package app.images

import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.net.CdnClient
import app.theme.LocalPatinaColors
import app.theme.LocalPatinaType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A build's cover, cropped to fill [modifier]'s box with [radius] corners. The picture comes from
 * the builds' CDN (CdnClient.downloadBytes); until it arrives, and when there is none or it cannot
 * be loaded, the box shows the first letter of [id] on the theme's fill.
 */
@Composable
fun AssetTile(url: String?, id: String, modifier: Modifier = Modifier, radius: Dp = 0.dp) {
    val colors = LocalPatinaColors.current
    val image by produceState<ImageBitmap?>(null, url) {
        value = if (url.isNullOrEmpty()) null else withContext(Dispatchers.IO) {
            runCatching {
                val bytes = CdnClient.downloadBytes(url)
                BitmapFactory.decodeByteArray(bytes, 0, bytes.size)?.asImageBitmap()
            }.getOrNull()
        }
    }
    Box(modifier.clip(RoundedCornerShape(radius)).background(Color(colors.fill.toULong())), contentAlignment = Alignment.Center) {
        val loaded = image
        if (loaded != null) {
            Image(loaded, contentDescription = null, modifier = Modifier.matchParentSize(), contentScale = ContentScale.Crop)
        } else {
            Text(id.take(1).uppercase(), color = Color(colors.ink3.toULong()), style = LocalPatinaType.current.title)
        }
    }
}
