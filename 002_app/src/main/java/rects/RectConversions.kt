package rects

import android.graphics.RectF
import androidx.compose.ui.graphics.toComposeRect
import geometry.Bounds

// RectHelper_androidKt of androidx.compose.ui.graphics (RectF.toComposeRect) under a readable name the
// shrunk code uses; the rect comes back boxed as geometry.Bounds.
object RectConversions {
    @JvmStatic fun toBounds(rect: RectF): Bounds = Bounds(rect.toComposeRect())
}
