/*
 * Exposes a fixed set of dark-scheme colour tokens as static long fields that Java code reads
 * directly. Each field takes a token's Color, reads its packed ULong value and turns it into a
 * signed Long with the same 64 bits. The fields are set once, in declaration order, when the
 * object is first loaded, and none reads another. The file-level suppression lets this code reach
 * the library's token object, which is not part of its public API.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package tokens

import androidx.compose.material3.tokens.ColorDarkTokens

// material3's ColorDarkTokens (the defaults of darkColorScheme) under the name the shrunk code uses;
// each colour as the long the code passes on.
object ThemeDefaults {
    /**
     * Color.value is a ULong, and toLong() keeps every bit, so a packed colour whose top bit is
     * set comes out as a negative Long without being altered.
     */
    @JvmField val primaryContainer: Long = ColorDarkTokens.PrimaryContainer.value.toLong()
    @JvmField val onPrimaryContainer: Long = ColorDarkTokens.OnPrimaryContainer.value.toLong()
    @JvmField val inversePrimary: Long = ColorDarkTokens.InversePrimary.value.toLong()
    @JvmField val secondary: Long = ColorDarkTokens.Secondary.value.toLong()
    @JvmField val onSecondary: Long = ColorDarkTokens.OnSecondary.value.toLong()
    @JvmField val secondaryContainer: Long = ColorDarkTokens.SecondaryContainer.value.toLong()
    @JvmField val onSecondaryContainer: Long = ColorDarkTokens.OnSecondaryContainer.value.toLong()
    @JvmField val tertiary: Long = ColorDarkTokens.Tertiary.value.toLong()
    @JvmField val onTertiary: Long = ColorDarkTokens.OnTertiary.value.toLong()
    @JvmField val tertiaryContainer: Long = ColorDarkTokens.TertiaryContainer.value.toLong()
    @JvmField val onTertiaryContainer: Long = ColorDarkTokens.OnTertiaryContainer.value.toLong()
    /**
     * The inverse pair is read from the same dark token set as the rest, so these are the dark
     * scheme's inverse colours.
     */
    @JvmField val inverseSurface: Long = ColorDarkTokens.InverseSurface.value.toLong()
    @JvmField val inverseOnSurface: Long = ColorDarkTokens.InverseOnSurface.value.toLong()
    @JvmField val onError: Long = ColorDarkTokens.OnError.value.toLong()
    @JvmField val errorContainer: Long = ColorDarkTokens.ErrorContainer.value.toLong()
    @JvmField val onErrorContainer: Long = ColorDarkTokens.OnErrorContainer.value.toLong()
    @JvmField val outlineVariant: Long = ColorDarkTokens.OutlineVariant.value.toLong()
    @JvmField val scrim: Long = ColorDarkTokens.Scrim.value.toLong()
    /**
     * Nothing here derives one tone from another; each surface level maps one for one to its
     * token.
     */
    @JvmField val surfaceBright: Long = ColorDarkTokens.SurfaceBright.value.toLong()
    @JvmField val surfaceContainer: Long = ColorDarkTokens.SurfaceContainer.value.toLong()
    @JvmField val surfaceContainerHigh: Long = ColorDarkTokens.SurfaceContainerHigh.value.toLong()
    @JvmField val surfaceContainerHighest: Long = ColorDarkTokens.SurfaceContainerHighest.value.toLong()
    @JvmField val surfaceContainerLow: Long = ColorDarkTokens.SurfaceContainerLow.value.toLong()
    @JvmField val surfaceContainerLowest: Long = ColorDarkTokens.SurfaceContainerLowest.value.toLong()
    @JvmField val surfaceDim: Long = ColorDarkTokens.SurfaceDim.value.toLong()
}
