/*
 * Gives the screens many names for PatinaSpacing's scale, so several names share one value: tiny,
 * compactSpacing and compactVerticalPadding are all 4, and sectionGap and footerGap are both 24.
 * The Dp getters convert on each read.
 */
package app.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The theme's spacings under the names the screens use (values from PatinaSpacing): floats in dp, and Dp. */
object Spacing {
    const val tiny = PatinaSpacing.tiny
    const val small = PatinaSpacing.small
    const val medium = PatinaSpacing.medium
    const val Medium = PatinaSpacing.medium
    const val large = PatinaSpacing.large
    const val gap = PatinaSpacing.gap
    const val compactSpacing = PatinaSpacing.tiny
    const val compactVerticalPadding = PatinaSpacing.tiny
    /**
     * itemSpacing is small (8) while itemGap is PatinaSpacing.itemGap (12), so the two names are
     * not interchangeable.
     */
    const val itemSpacing = PatinaSpacing.small
    const val paragraphGap = PatinaSpacing.small
    const val verticalPadding = PatinaSpacing.medium
    const val itemGap = PatinaSpacing.itemGap
    const val edge = PatinaSpacing.gutter
    const val horizontalPadding = PatinaSpacing.gutter
    const val listPadding = PatinaSpacing.gutter
    const val footerGap = PatinaSpacing.sectionGap
    const val sectionGap = PatinaSpacing.sectionGap

    val xs: Dp get() = PatinaSpacing.tiny.dp
    val tight: Dp get() = PatinaSpacing.tiny.dp
    val sm: Dp get() = PatinaSpacing.small.dp
    val md: Dp get() = PatinaSpacing.medium.dp
    val regular: Dp get() = PatinaSpacing.medium.dp
    val field: Dp get() = PatinaSpacing.medium.dp
    /**
     * screen and screenHorizontal are gutter, 16 dp, the same as edge and the padding floats
     * above.
     */
    val screen: Dp get() = PatinaSpacing.gutter.dp
    val screenHorizontal: Dp get() = PatinaSpacing.gutter.dp
    val xl: Dp get() = PatinaSpacing.xlarge.dp
    val xxl: Dp get() = PatinaSpacing.xxlarge.dp
}
