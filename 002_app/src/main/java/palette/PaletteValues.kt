/*
 * Turns one material3 colour scheme into a PaletteValues by handing it to the Z.p_2 base
 * constructor. ColorPalette.create passes a ready scheme from lightColorScheme, while the
 * secondary constructor first builds a ColorScheme from packed colour Longs. Every Long goes
 * through c, so each one must already hold Color's packed bit pattern, not a plain ARGB int.
 */
package palette

import androidx.compose.material3.ColorScheme
import androidx.compose.ui.graphics.Color

// material3's ColorScheme, boxed as Z.p_2, under the name the shrunk code uses: the constructor takes
// the scheme's 36 colours in the order of ColorScheme's own.
class PaletteValues(scheme: ColorScheme) : Z.p_2(scheme) {
    /**
     * Arguments reach ColorScheme by position, so two swapped Longs swap two colour roles without
     * any error.
     */
    constructor(
        primary: Long, onPrimary: Long, primaryContainer: Long, onPrimaryContainer: Long, inversePrimary: Long,
        secondary: Long, onSecondary: Long, secondaryContainer: Long, onSecondaryContainer: Long,
        tertiary: Long, onTertiary: Long, tertiaryContainer: Long, onTertiaryContainer: Long,
        background: Long, onBackground: Long, surface: Long, onSurface: Long, surfaceVariant: Long, onSurfaceVariant: Long,
        surfaceTint: Long, inverseSurface: Long, inverseOnSurface: Long, error: Long, onError: Long, errorContainer: Long,
        onErrorContainer: Long, outline: Long, outlineVariant: Long, scrim: Long, surfaceBright: Long, surfaceContainer: Long,
        surfaceContainerHigh: Long, surfaceContainerHighest: Long, surfaceContainerLow: Long, surfaceContainerLowest: Long,
        surfaceDim: Long,
    ) : this(ColorScheme(
        c(primary), c(onPrimary), c(primaryContainer), c(onPrimaryContainer), c(inversePrimary),
        c(secondary), c(onSecondary), c(secondaryContainer), c(onSecondaryContainer),
        c(tertiary), c(onTertiary), c(tertiaryContainer), c(onTertiaryContainer),
        c(background), c(onBackground), c(surface), c(onSurface), c(surfaceVariant), c(onSurfaceVariant),
        c(surfaceTint), c(inverseSurface), c(inverseOnSurface), c(error), c(onError), c(errorContainer),
        c(onErrorContainer), c(outline), c(outlineVariant), c(scrim), c(surfaceBright), c(surfaceContainer),
        c(surfaceContainerHigh), c(surfaceContainerHighest), c(surfaceContainerLow), c(surfaceContainerLowest),
        c(surfaceDim),
    ))
}

/**
 * Keeps the Long's 64 bits as Color's packed ULong, negative values included: an sRGB colour keeps
 * its ARGB in the upper 32 bits, so 0xFFFF0000 shifted left by 32 gives opaque red.
 */
private fun c(value: Long) = Color(value.toULong())
