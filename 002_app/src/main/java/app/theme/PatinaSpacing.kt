package app.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The theme's spacing scale in dp, the one the other spacing and size names of the screens are set
 * from: as floats for the Java (and the Kotlin written like it), as Dp for the Kotlin screens.
 */
object PatinaSpacing {
    const val tiny = 4.0f
    const val small = 8.0f
    const val medium = 12.0f
    const val large = 16.0f
    const val xlarge = 24.0f
    const val xxlarge = 32.0f

    const val gap = small
    const val rowGap = small
    const val itemGap = medium
    const val gutter = large
    const val sectionGap = xlarge

    val xs: Dp get() = tiny.dp
    val sm: Dp get() = small.dp
    val md: Dp get() = medium.dp
    val lg: Dp get() = large.dp
    val xl: Dp get() = xlarge.dp
}
