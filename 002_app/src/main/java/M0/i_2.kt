package M0

import androidx.compose.ui.layout.ContentScale

// ContentScale.Companion under the name the shrunk code uses: `a` is Fit, the content scale an Image
// takes by default.
object i_2 {
    @JvmField val a: T_2 = WrappedContentScale(ContentScale.Fit)
}

// A real ContentScale under the alias type.
class WrappedContentScale(val scale: ContentScale) : T_2, ContentScale by scale
