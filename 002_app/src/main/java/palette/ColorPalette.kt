@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package palette

import androidx.compose.material3.LocalColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.Color

// material3's lightColorScheme and LocalColorScheme under the name the shrunk code uses: create
// takes the 10 of lightColorScheme's parameters that the optimiser left; `defaults` names, bit by
// bit, lightColorScheme's own parameters (0 primary, 1 onPrimary, 13 background, 14 onBackground,
// 15 surface, 16 onSurface, 17 surfaceVariant, 18 onSurfaceVariant, 22 error, 26 outline) that keep
// their defaults.
object ColorPalette {
    @JvmField val localPalette = runtime.StaticLifecycleOwner(LocalColorScheme)

    @JvmStatic
    fun create(primary: Long, onPrimary: Long, background: Long, onBackground: Long, surface: Long, onSurface: Long,
               surfaceVariant: Long, onSurfaceVariant: Long, error: Long, outline: Long, defaults: Int): PaletteValues {
        val base = lightColorScheme()
        fun pick(bit: Int, value: Long, default: Color) = if (defaults and (1 shl bit) == 0) Color(value.toULong()) else default
        return PaletteValues(lightColorScheme(
            primary = pick(0, primary, base.primary),
            onPrimary = pick(1, onPrimary, base.onPrimary),
            background = pick(13, background, base.background),
            onBackground = pick(14, onBackground, base.onBackground),
            surface = pick(15, surface, base.surface),
            onSurface = pick(16, onSurface, base.onSurface),
            surfaceVariant = pick(17, surfaceVariant, base.surfaceVariant),
            onSurfaceVariant = pick(18, onSurfaceVariant, base.onSurfaceVariant),
            error = pick(22, error, base.error),
            outline = pick(26, outline, base.outline),
        ))
    }
}
