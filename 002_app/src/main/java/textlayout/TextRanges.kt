// androidx.compose.ui.text.TextRange.Zero, packed, under the name the shrunk code uses
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package textlayout

import androidx.compose.ui.text.TextRange

object TextRanges {
    @JvmField
    val zero: Long = TextRange.Zero.packedValue
}
