package Z

import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color

// material3's OutlinedTextFieldDefaults under the name the shrunk code uses: a_3 is the object, c its
// colors with the 7 of its parameters that the optimiser left. `defaults` names, bit by bit, colors'
// own parameters (0 focusedTextColor, 1 unfocusedTextColor, 8 cursorColor, 11 focusedBorderColor,
// 12 unfocusedBorderColor) that keep their defaults; the last two longs stand for parameters that
// the one call leaves at their defaults.
object l0_2 {
    @JvmField val a_3: l0_2 = this

    @JvmStatic
    fun c(focusedTextColor: Long, unfocusedTextColor: Long, cursorColor: Long, focusedBorderColor: Long, unfocusedBorderColor: Long,
          unused1: Long, unused2: Long, composer: Composer, defaults: Int): TextFieldColors {
        fun color(bit: Int, value: Long) = if (defaults and (1 shl bit) == 0) Color(value.toULong()) else Color.Unspecified
        var result: TextFieldColors? = null
        val body: @Composable () -> Unit = {
            val base = OutlinedTextFieldDefaults.colors()
            result = OutlinedTextFieldDefaults.colors(
                focusedTextColor = color(0, focusedTextColor).takeOrElse(base.focusedTextColor),
                unfocusedTextColor = color(1, unfocusedTextColor).takeOrElse(base.unfocusedTextColor),
                cursorColor = color(8, cursorColor).takeOrElse(base.cursorColor),
                focusedBorderColor = color(11, focusedBorderColor).takeOrElse(base.focusedIndicatorColor),
                unfocusedBorderColor = color(12, unfocusedBorderColor).takeOrElse(base.unfocusedIndicatorColor),
            )
        }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit).invoke(composer, 1)
        return result!!
    }
}

private fun Color.takeOrElse(other: Color) = if (this == Color.Unspecified) other else this
