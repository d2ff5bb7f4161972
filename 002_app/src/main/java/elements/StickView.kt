/*
 * Draws a static, non-interactive joystick: a translucent dark circle with a white two-dp outline
 * and a lighter knob at its centre. The knob takes 40 percent of the outer circle's width and
 * height, and the modifier sets the outer circle's size.
 */
package elements

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** The joystick as the layout editor shows it: the ring and its knob at rest, sized by the modifier. */
object StickView {
    @JvmStatic fun Stick(modifier: Modifier, composer: Composer, changed: Int) {
        val body: @Composable () -> Unit = {
            Box(
                modifier.background(Color(0x44000000), CircleShape).border(2.dp, Color(0x99FFFFFF), CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                Box(Modifier.fillMaxSize(0.4f).background(Color(0x88FFFFFF), CircleShape))
            }
        }
        // Calling the lambda with the caller's composer runs its body inside the current
        // composition; the incoming changed value is not passed on.
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit).invoke(composer, 1)
    }
}
