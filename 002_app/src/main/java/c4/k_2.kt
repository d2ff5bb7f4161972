@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package c4

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.toSize

// The library half of the merged class the shrunk code calls c4.k_2: foundation's Canvas (d) and
// IntSize.toSize (X, packed sizes in and out). Its s, the badge's own skin composable, is the app's.
object k_2 {
    @JvmStatic fun X(size: Long): Long = IntSize(size).toSize().packedValue

    @JvmStatic
    fun d(modifier: Modifier, onDraw: (DrawScope) -> Unit, composer: Composer, changed: Int) {
        val body: @Composable () -> Unit = { Canvas(modifier, onDraw) }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit).invoke(composer, 1)
    }
}
