/*
 * Draws the launcher icon as a square logo, which an endless animation can optionally scale. The
 * scale applies only to drawing, so the layout keeps the size it was given.
 */
package app.brand

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ru.galribex.android.R

/** The app's logo (its launcher icon), [size] dp square; [animated] lets it breathe slowly. */
@Composable
fun AppLogo(modifier: Modifier = Modifier, size: Int = 64, animated: Boolean = false) {
    val scale = if (animated) {
        // Each 1600 ms tween runs backwards on repeat, so the cycle 1.0→1.06→1.0 takes 3.2 s, and
        // a 64 dp logo peaks near 67.8 dp.
        rememberInfiniteTransition(label = "logo").animateFloat(
            1f, 1.06f, infiniteRepeatable(tween(1600, easing = FastOutSlowInEasing), RepeatMode.Reverse), label = "logo",
        ).value
    } else {
        // A fixed 1f leaves the logo at its plain size.
        1f
    }
    Image(painterResource(R.mipmap.ic_launcher), contentDescription = "GALRAVO", modifier = modifier.size(size.dp).scale(scale))
}
