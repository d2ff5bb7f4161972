package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import p0.p_2

// SizeKt (fillMaxWidth, fillMaxSize, height, heightIn, size) under the name the shrunk code uses;
// a mask argument names, bit by bit, the arguments left at their defaults.
object d_2 {
    /** Modifier.fillMaxSize(). */
    @JvmField val c: layout.FillElement = layout.WrappedFill(Modifier.fillMaxSize())

    @JvmStatic fun b(modifier: Modifier, fraction: Float): p_2 = p_2.of(modifier.fillMaxWidth(fraction))

    @JvmStatic fun c(modifier: Modifier, height: Float): p_2 = p_2.of(modifier.height(height.dp))

    @JvmStatic fun e(modifier: Modifier, min: Float, max: Float, mask: Int): p_2 =
        p_2.of(modifier.heightIn(if (mask and 1 != 0) Dp.Unspecified else min.dp, if (mask and 2 != 0) Dp.Unspecified else max.dp))

    @JvmStatic fun h(modifier: Modifier, size: Float): p_2 = p_2.of(modifier.size(size.dp))
}
