/*
 * Each const holds a PatinaSpacing float in dp that Java can read, while gap, sectionTop and the
 * nested Spacing and Radius objects build a Dp from those scale values on every read.
 */
package app.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The theme's spacings under the names the device, workshop and catalog screens use (values from PatinaSpacing). */
object Dimens {
    const val pad = PatinaSpacing.tiny
    const val spacing = PatinaSpacing.small
    const val gutter = PatinaSpacing.small
    const val wide = PatinaSpacing.medium
    const val inset = PatinaSpacing.large
    const val ItemSpacing = PatinaSpacing.itemGap
    /**
     * ItemSpacing is 12 and ScreenPadding 16, while gutter here is 8, so the same word stands for
     * different scale steps.
     */
    const val ScreenPadding = PatinaSpacing.gutter

    val gap: Dp get() = PatinaSpacing.medium.dp
    val sectionTop: Dp get() = PatinaSpacing.large.dp

    object Spacing {
        val XS: Dp get() = PatinaSpacing.tiny.dp
        val SM: Dp get() = PatinaSpacing.small.dp
        val MD: Dp get() = PatinaSpacing.medium.dp
        val XL: Dp get() = PatinaSpacing.xlarge.dp
    }

    object Radius {
        val LG: Dp get() = Corners.card.dp
    }
}
