package app.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/** The theme's corner radii in dp under the names the cards and placeholders use, and the cards' shape. */
object PatinaShapes {
    const val small = Corners.small
    const val corner = Corners.medium

    val card: Shape = RoundedCornerShape(Corners.card.dp)
}

/** Corner radii as Dp under the names the Kotlin screens use. */
object PatinaRadius {
    val md get() = Corners.medium.dp
    val lg get() = Corners.card.dp
}

object Radius {
    val md get() = Corners.medium.dp
}

val RadiusM get() = Corners.medium.dp
val RadiusL get() = Corners.card.dp
val RadiusCard get() = Corners.card.dp
val SpacingS get() = PatinaSpacing.small.dp
val SpacingM get() = PatinaSpacing.medium.dp
val SpacingL get() = PatinaSpacing.large.dp
