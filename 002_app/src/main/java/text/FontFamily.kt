package text

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily as RealFontFamily

// androidx.compose.ui.text.font.FontListFontFamily, boxed, under a readable name the shrunk code uses:
// `family` is the real FontFamily(fonts), which Z0.TextStyle hands to the library.
class FontFamily(fonts: List<Font>) {
    @JvmField val family: RealFontFamily = RealFontFamily(fonts)
}
