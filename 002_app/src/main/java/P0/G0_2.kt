@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package P0

import androidx.compose.runtime.State
import androidx.compose.ui.platform.WindowInfo

// androidx.compose.ui.platform.WindowInfo (LazyWindowInfo) under the name the shrunk code uses:
// the code reads the container size through the fields of its lazy getter (`a` the first size's
// provider, `b` the size state). The library keeps those private, so here `b` hands on to the
// real containerSize (a state read, boxed as l1.l_2) and `a` is already used up.
class G0_2(info: WindowInfo) {
    @JvmField var a: P2.a_2? = null
    @JvmField var b: d0.i0_2? = d0.i0_2(object : State<Any?> {
        override val value: Any? get() = l1.l_2(info.containerSize.packedValue)
    })
}
