package layout

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import p0.p_2

// foundation-layout's SizeKt under the name the code imports it by (the library's own class keeps its
// Dp members under mangled names Java cannot call): sizes in dp as floats; a mask argument names, bit
// by bit, the arguments left at their defaults. FillWholeMaxSize is Modifier.fillMaxSize().
object SizeKt {
    @JvmField val FillWholeMaxSize: FillElement = WrappedFill(Modifier.fillMaxSize())

    @JvmStatic fun fillMaxWidth(modifier: Modifier, fraction: Float): p_2 = p_2.of(modifier.fillMaxWidth(fraction))

    @JvmStatic fun height(modifier: Modifier, height: Float): p_2 = p_2.of(modifier.height(height.dp))

    @JvmStatic fun size(modifier: Modifier, size: Float): p_2 = p_2.of(modifier.size(size.dp))

    @JvmStatic fun widthIn(modifier: Modifier, min: Float, max: Float, mask: Int): p_2 =
        p_2.of(modifier.widthIn(if (mask and 1 != 0) Dp.Unspecified else min.dp, if (mask and 2 != 0) Dp.Unspecified else max.dp))
}
