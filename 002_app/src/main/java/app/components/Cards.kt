/*
 * Gives the shared button and card other names with narrower parameter lists, and draws two pieces
 * directly: a plain themed card and a round avatar. The renamed buttons forward to PrimaryButton
 * and the renamed cards forward to AnimatedCard. None of them exposes AnimatedCard's click, so
 * these cards are never clickable. PatinaCard and Avatar read LocalPatinaColors themselves and
 * turn each stored value into a Color with color().
 */
package app.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.LocalPatinaColors
import app.theme.LocalPatinaType
import app.theme.Corners
import app.theme.PatinaShapes
import app.theme.PatinaSpacing

// The shared buttons and cards under the other names the Kotlin screens call them by.

@Composable
fun ActionButton(text: String, modifier: Modifier = Modifier, enabled: Boolean = true, onClick: () -> Unit) =
    PrimaryButton(text, modifier, enabled, onClick = onClick)

/**
 * AppButton forwards exactly as ActionButton does, and neither passes an icon, so the label is
 * text only.
 */
@Composable
fun AppButton(text: String, modifier: Modifier = Modifier, enabled: Boolean = true, onClick: () -> Unit) =
    PrimaryButton(text, modifier, enabled, onClick = onClick)

/**
 * No onClick is passed, so AnimatedCard skips clickable; the padding defaults to large spacing on
 * every side.
 */
@Composable
fun AppCard(modifier: Modifier = Modifier, contentPadding: PaddingValues = PaddingValues(PatinaSpacing.large.dp), content: @Composable () -> Unit) =
    AnimatedCard(modifier, contentPadding = contentPadding, content = content)

/**
 * Panel keeps every AnimatedCard default: large padding, Corners.card radius, and no click.
 */
@Composable
fun Panel(modifier: Modifier = Modifier, content: @Composable () -> Unit) = AnimatedCard(modifier, content = content)

/**
 * radius.value drops the Dp unit to the bare float that AnimatedCard takes, and AnimatedCard turns
 * it back into dp: 12.dp becomes 12f, then RoundedCornerShape(12.dp).
 */
@Composable
fun SectionCard(modifier: Modifier = Modifier, padding: PaddingValues = PaddingValues(PatinaSpacing.large.dp),
                radius: Dp = Corners.card.dp, content: @Composable () -> Unit) =
    AnimatedCard(modifier, contentPadding = padding, radius = radius.value, content = content)

/** A card on the theme's surface in the given shape. */
@Composable
fun PatinaCard(modifier: Modifier = Modifier, contentPadding: PaddingValues = PaddingValues(PatinaSpacing.large.dp),
               shape: Shape = RoundedCornerShape(Corners.card.dp), content: @Composable () -> Unit) {
    // Unlike AnimatedCard, this card takes any Shape, does not clip the incoming modifier and
    // never handles clicks.
    val colors = LocalPatinaColors.current
    Surface(modifier, shape = shape, color = color(colors.bg2), contentColor = color(colors.ink), border = BorderStroke(1.dp, color(colors.line))) {
        // The padding sits inside the 1dp border, so the content starts contentPadding in from the
        // card's edge.
        Box(Modifier.padding(contentPadding)) { content() }
    }
}

/** A player's round avatar: the name's first letter, with a green dot while online. */
@Composable
fun Avatar(name: String, size: Dp = 40.dp, online: Boolean = false, modifier: Modifier = Modifier) {
    val colors = LocalPatinaColors.current
    // The outer box exists so the online dot can align to the bottom-end corner of the circle and
    // overlap it.
    Box(modifier.size(size)) {
        Box(Modifier.size(size).clip(CircleShape).background(color(colors.fill2)), contentAlignment = Alignment.Center) {
            // take(1) on an empty name gives "", so the circle shows no letter; "alex" shows "A".
            Text(name.take(1).uppercase(), color = color(colors.ink), style = LocalPatinaType.current.title)
        }
        if (online) {
            // The dot is a quarter of the avatar's size, so the default 40dp avatar gets a 10dp
            // circle in colors.ok.
            Box(Modifier.align(Alignment.BottomEnd).size(size / 4).clip(CircleShape).background(color(colors.ok)))
        }
    }
}
