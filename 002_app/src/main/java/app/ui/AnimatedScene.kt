package app.ui

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import app.theme.LocalPatinaColors

/**
 * A looping backdrop: the theme's background with two soft glows, brand and accent, drifting
 * across it. [name] labels the animation.
 */
@Composable
fun AnimatedScene(name: String, modifier: Modifier = Modifier) {
    val colors = LocalPatinaColors.current
    val phase = rememberInfiniteTransition(label = name).animateFloat(
        0f, 1f, infiniteRepeatable(tween(12000, easing = LinearEasing), RepeatMode.Reverse), label = name,
    )
    Canvas(modifier) {
        drawRect(Color(colors.bg.toULong()))
        val t = phase.value
        val radius = size.maxDimension * 0.6f
        val brand = Offset(size.width * (0.2f + 0.6f * t), size.height * 0.3f)
        val accent = Offset(size.width * (0.8f - 0.6f * t), size.height * 0.7f)
        drawCircle(Brush.radialGradient(listOf(Color(colors.brand.toULong()).copy(alpha = 0.35f), Color.Transparent), brand, radius), radius, brand)
        drawCircle(Brush.radialGradient(listOf(Color(colors.accent.toULong()).copy(alpha = 0.25f), Color.Transparent), accent, radius), radius, accent)
    }
}
