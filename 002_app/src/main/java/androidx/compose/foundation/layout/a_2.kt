package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import p0.p_2

// PaddingKt, AspectRatioKt and OffsetKt under the name the shrunk code uses; a mask argument names,
// bit by bit, the arguments left at their defaults (0 dp).
object a_2 {
    /** PaddingValues(all). */
    @JvmStatic fun a(all: Float): E.Q_2 = E.Q_2(PaddingValues(all.dp))

    /** PaddingValues(horizontal, vertical), its mask first. */
    @JvmStatic fun b(mask: Int, horizontal: Float): E.Q_2 =
        E.Q_2(PaddingValues(horizontal = if (mask and 1 != 0) 0.dp else horizontal.dp))

    @JvmStatic fun c(modifier: Modifier, ratio: Float): p_2 = p_2.of(modifier.aspectRatio(ratio))

    /** Modifier.offset { }. */
    @JvmStatic fun g(offset: (Density) -> IntOffset): p_2 = p_2.of(Modifier.offset(offset))

    @JvmStatic fun i(modifier: Modifier, all: Float): p_2 = p_2.of(modifier.padding(all.dp))

    @JvmStatic fun k(modifier: Modifier, horizontal: Float, vertical: Float, mask: Int): p_2 =
        p_2.of(modifier.padding(horizontal = if (mask and 1 != 0) 0.dp else horizontal.dp,
            vertical = if (mask and 2 != 0) 0.dp else vertical.dp))

    @JvmStatic fun m(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, mask: Int): p_2 =
        p_2.of(modifier.padding(if (mask and 1 != 0) 0.dp else start.dp, if (mask and 2 != 0) 0.dp else top.dp,
            if (mask and 4 != 0) 0.dp else end.dp, if (mask and 8 != 0) 0.dp else bottom.dp))
}
