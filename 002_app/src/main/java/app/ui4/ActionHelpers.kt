package app.ui4

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import app.badge.Severity
import app.components.AnimatedCard
import app.components.SwitchRow
import app.components.TextButton
import app.components.color
import app.theme.LocalPatinaColors
import app.theme.LocalPatinaType
import app.theme.PatinaSpacing

// The home's and settings' small rows and links, as the Java screens call them: each builds its
// composable and runs it in the caller's composer.
object ActionHelpers {
    @Suppress("UNCHECKED_CAST")
    private fun draw(composer: Composer, content: @Composable () -> Unit) = (content as (Composer, Int) -> Unit).invoke(composer, 1)

    private fun action(onClick: Function0<*>): () -> Unit = { onClick.invoke() }

    /** A card row: icon, title, the line under it, its severity's dot when given; a tap opens it. */
    @JvmStatic fun showStatusRow(icon: ImageVector, title: String, subtitle: String, severity: Severity?, modifier: Modifier,
                                 onClick: Function0<*>, composer: Composer, changed: Int) = draw(composer) {
        val colors = LocalPatinaColors.current
        AnimatedCard(modifier, action(onClick)) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(PatinaSpacing.medium.dp)) {
                Icon(icon, contentDescription = null, tint = color(colors.accent), modifier = Modifier.size(24.dp))
                Column(Modifier.weight(1f)) {
                    Text(title, color = color(colors.ink), style = LocalPatinaType.current.body)
                    Text(subtitle, color = color(colors.ink3), style = LocalPatinaType.current.caption)
                }
                if (severity != null) {
                    val tint = when (severity) {
                        Severity.OK -> colors.ok
                        Severity.WARN -> colors.warn
                        Severity.BAD -> colors.bad
                        Severity.INFO -> colors.accent
                    }
                    Text("●", color = color(tint), style = LocalPatinaType.current.caption)
                }
            }
        }
    }

    /** A tappable row of text with an arrow, as in a list of links. */
    @JvmStatic fun LinkRow(text: String, onClick: Function0<*>, composer: Composer, changed: Int) = draw(composer) {
        val colors = LocalPatinaColors.current
        Row(
            Modifier.fillMaxWidth().clickable(onClick = action(onClick)).padding(vertical = PatinaSpacing.medium.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(text, Modifier.weight(1f), color = color(colors.ink), style = LocalPatinaType.current.body)
            Text("›", color = color(colors.ink3), style = LocalPatinaType.current.body)
        }
    }

    /** An action named by its text, as a text button. */
    @JvmStatic fun LabeledAction(text: String, onClick: Function0<*>, composer: Composer, changed: Int) = draw(composer) {
        TextButton(text, onClick = action(onClick))
    }

    /** A section header's trailing link. */
    @JvmStatic fun sectionLink(text: String, onClick: Function0<*>, composer: Composer, changed: Int) = draw(composer) {
        TextButton(text, onClick = action(onClick))
    }

    /** A setting's switch with its text. */
    @JvmStatic fun showToggleRow(text: String, checked: Boolean, onChange: Function1<*, *>, composer: Composer, changed: Int) = draw(composer) {
        @Suppress("UNCHECKED_CAST")
        SwitchRow(text, null, checked, { (onChange as Function1<Any?, Any?>).invoke(it) })
    }

    /** The way to the catalog when nothing is installed yet. */
    @JvmStatic fun catalogButton(onClick: Function0<*>, composer: Composer, changed: Int) = draw(composer) {
        app.components.PrimaryButton("Открыть каталог", Modifier.fillMaxWidth(), onClick = action(onClick))
    }
}
