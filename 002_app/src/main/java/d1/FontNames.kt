@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
// androidx.compose.ui.text.font's FontFamily (i_2), FontStyle (o_2) and FontSynthesis (p_2, a = their values)
// under the names the shrunk code uses; D_2 is TypefaceResult.Immutable (e = its value), which the library keeps
// internal and makes itself, so it names the member read
package d1

import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis

typealias i_2 = FontFamily
typealias o_2 = FontStyle
typealias p_2 = FontSynthesis

val FontStyle.a: Int
    get() = value

val FontSynthesis.a: Int
    get() = value

interface D_2 {
    val e: Any
}
