package app.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The theme's corner radii: in dp as floats (small, medium, card), and as Dp for the fields of the Kotlin screens. */
object Corners {
    const val small = PatinaSpacing.small
    const val medium = PatinaSpacing.medium
    const val card = PatinaSpacing.large

    val field: Dp get() = medium.dp
}
