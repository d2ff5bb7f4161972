// androidx.compose.ui.text.font.AndroidFontResolveInterceptor under the name the shrunk code uses: the
// real one, made from the font weight adjustment, answers every call
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package d1

import androidx.compose.ui.text.font.AndroidFontResolveInterceptor
import androidx.compose.ui.text.font.PlatformResolveInterceptor

class a_2(val fontWeightAdjustment: Int) : PlatformResolveInterceptor by AndroidFontResolveInterceptor(fontWeightAdjustment)
