package p0

import androidx.compose.ui.Alignment

// androidx.compose.ui.Alignment.Companion under the names the shrunk code uses: c_2
// with the companion's fields in their order from e (TopStart) to s (End); each value is the real
// alignment, handed on through the alias types.
object c_2 {
    @JvmField val e: h_2 = WrappedAlignment(Alignment.TopStart)
    @JvmField val f: h_2 = WrappedAlignment(Alignment.TopCenter)
    @JvmField val g: h_2 = WrappedAlignment(Alignment.TopEnd)
    @JvmField val h: h_2 = WrappedAlignment(Alignment.CenterStart)
    @JvmField val i: h_2 = WrappedAlignment(Alignment.Center)
    @JvmField val j: h_2 = WrappedAlignment(Alignment.CenterEnd)
    @JvmField val k: h_2 = WrappedAlignment(Alignment.BottomStart)
    @JvmField val l: h_2 = WrappedAlignment(Alignment.BottomCenter)
    @JvmField val m: h_2 = WrappedAlignment(Alignment.BottomEnd)
    @JvmField val n: g_2 = WrappedVertical(Alignment.Top)
    @JvmField val o: g_2 = WrappedVertical(Alignment.CenterVertically)
    @JvmField val p: g_2 = WrappedVertical(Alignment.Bottom)
    @JvmField val q: f_2 = WrappedHorizontal(Alignment.Start)
    @JvmField val r: f_2 = WrappedHorizontal(Alignment.CenterHorizontally)
    @JvmField val s: f_2 = WrappedHorizontal(Alignment.End)
}

class WrappedAlignment(val alignment: Alignment) : h_2, Alignment by alignment
class WrappedVertical(val alignment: Alignment.Vertical) : g_2, Alignment.Vertical by alignment
class WrappedHorizontal(val alignment: Alignment.Horizontal) : f_2, Alignment.Horizontal by alignment
