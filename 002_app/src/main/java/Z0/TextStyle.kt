@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package Z0

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.text.TextStyle as RealTextStyle

// androidx.compose.ui.text.TextStyle's constructor and copy under a readable name the shrunk code
// uses. `mask` names, bit by bit, the TextStyle parameters left at their defaults (0 color,
// 1 fontSize, 2 fontWeight, 5 fontFamily, 7 letterSpacing, 17 lineHeight ...).
object TextStyle {
    /** TextStyle.copy, as Z0.N_2. */
    @JvmStatic fun a(style: RealTextStyle, color: Long, fontSize: Long, fontWeight: FontWeight?, fontFamily: FontFamily?,
                     letterSpacing: Long, lineHeight: Long, textIndent: androidx.compose.ui.text.style.TextIndent?, mask: Int): RealTextStyle =
        N_2.a(style, color, fontSize, fontWeight, fontFamily, letterSpacing, lineHeight, textIndent, mask)

    /**
     * TextStyle(color, fontSize, fontWeight, fontFamily, letterSpacing, lineHeight); the font family is
     * the library's or the code's (text.FontFamily). The int the optimiser left is always at its
     * default.
     */
    @JvmStatic fun create(color: Long, fontSize: Long, fontWeight: FontWeight?, fontFamily: Any?, letterSpacing: Long,
                          unused: Int, lineHeight: Long, mask: Int): RealTextStyle {
        fun given(bit: Int) = mask and (1 shl bit) == 0
        return RealTextStyle(
            color = if (given(0)) Color(color.toULong()) else Color.Unspecified,
            fontSize = if (given(1)) TextUnit(fontSize) else TextUnit.Unspecified,
            fontWeight = if (given(2)) fontWeight else null,
            fontFamily = if (given(5)) (if (fontFamily is text.FontFamily) fontFamily.family else fontFamily as FontFamily?) else null,
            letterSpacing = if (given(7)) TextUnit(letterSpacing) else TextUnit.Unspecified,
            lineHeight = if (given(17)) TextUnit(lineHeight) else TextUnit.Unspecified,
        )
    }
}
