@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package gestures

import androidx.compose.ui.unit.IntOffset

/** The offset { } block of a control in the layout editor: always the packed [offset] it was made with. */
class OffsetProvider(@Suppress("unused") val kind: Int, private val offset: Long) : P2.c_2 {
    override fun h(p1: Any?): Any = IntOffset(offset)
}
