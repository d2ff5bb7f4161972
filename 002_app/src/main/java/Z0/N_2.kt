@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package Z0

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.unit.TextUnit

// TextStyle.copy under the name the shrunk code uses, with the 7 of its 24 parameters that the
// optimiser left; `defaults` names, bit by bit, copy's own parameters (0 color, 1 fontSize,
// 2 fontWeight, 5 fontFamily, 7 letterSpacing, 17 lineHeight, 18 textIndent) that keep the style's.
object N_2 {
    @JvmStatic
    fun a(style: TextStyle, color: Long, fontSize: Long, fontWeight: FontWeight?, fontFamily: FontFamily?,
          letterSpacing: Long, lineHeight: Long, textIndent: TextIndent?, defaults: Int): TextStyle {
        fun given(bit: Int) = defaults and (1 shl bit) == 0
        return style.copy(
            color = if (given(0)) Color(color.toULong()) else style.color,
            fontSize = if (given(1)) TextUnit(fontSize) else style.fontSize,
            fontWeight = if (given(2)) fontWeight else style.fontWeight,
            fontFamily = if (given(5)) fontFamily else style.fontFamily,
            letterSpacing = if (given(7)) TextUnit(letterSpacing) else style.letterSpacing,
            lineHeight = if (given(17)) TextUnit(lineHeight) else style.lineHeight,
            textIndent = if (given(18)) textIndent else style.textIndent,
        )
    }
}
