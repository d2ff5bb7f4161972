// androidx.compose.ui.text.font.FontFamilyResolverImpl under the name the shrunk code uses (b = resolve),
// built from the font loader and resolve interceptor given; FontFamily.Resolver is sealed, so the real
// resolver is held (resolver) and each call handed on to it
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package d1

import androidx.compose.runtime.State
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontFamilyResolverImpl
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.PlatformFontLoader
import androidx.compose.ui.text.font.PlatformResolveInterceptor

class j_2(@JvmField val resolver: FontFamily.Resolver) {
    internal constructor(loader: PlatformFontLoader, interceptor: PlatformResolveInterceptor) : this(FontFamilyResolverImpl(loader, interceptor))

    fun b(family: FontFamily?, weight: FontWeight, style: Int, synthesis: Int): State<Any> =
        resolver.resolve(family, weight, FontStyle(style), FontSynthesis(synthesis))
}
