package app.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.draw.drawWithCache
import app.badge.ColorPalette
import app.coroutine.MultiModeCallback

/**
 * The named backdrop: the code's seeded pixel scene (MultiModeCallback, drawn by BadgeDrawLambda) in
 * cells of 6 dp, [name] its seed and, by its hash, its palette, so a name always gives the same picture.
 */
@Composable
fun AnimatedScene(name: String, modifier: Modifier = Modifier) {
    val palette = ColorPalette.palettes[Math.floorMod(name.hashCode(), ColorPalette.palettes.size)]
    Spacer(modifier.drawWithCache { MultiModeCallback(6f, name, palette, 2).h(this) as DrawResult })
}
