/*
 * Draws one numbered step of the guide for Java callers that hold only a raw Composer. Content
 * builds the step's row as a composable lambda and runs it at once in that composer, so the caller
 * needs no composable scope of its own. Colours come from the PatinaColors passed in; text styles
 * are read from LocalPatinaType while drawing.
 */
package app.ui4

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.LocalPatinaType
import app.theme.PatinaColors
import app.theme.PatinaSpacing

/** A numbered step of the crossplay guide (StepCard's content): the number in an accent circle, then the title and its text. */
object GuideStep {
    @JvmStatic
    fun Content(number: Int, colors: PatinaColors, title: String, text: String, composer: Composer) {
        val body: @Composable () -> Unit = {
            Row(horizontalArrangement = Arrangement.spacedBy(PatinaSpacing.md)) {
                // The circle stays 28 dp whatever the number is, and the row's md spacing
                // separates it from the text column.
                Box(
                    Modifier.size(28.dp).clip(CircleShape).background(Color(colors.accentSurface.toULong())),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        number.toString(),
                        color = Color(colors.accent.toULong()),
                        style = LocalPatinaType.current.label.copy(fontWeight = FontWeight.SemiBold),
                    )
                }
                // weight(1f) gives the text column all the width the circle leaves, so a long
                // title or text wraps within the row.
                Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(PatinaSpacing.xs)) {
                    Text(title, color = Color(colors.ink.toULong()), style = LocalPatinaType.current.body.copy(fontWeight = FontWeight.SemiBold))
                    Text(text, color = Color(colors.ink2.toULong()), style = LocalPatinaType.current.caption)
                }
            }
        }
        // The cast reaches the composer and changed-flag parameters that the Compose compiler adds
        // to a composable lambda. The body then runs in the caller's composer, with 1 as its
        // flags.
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit).invoke(composer, 1)
    }
}
