package app.ui4

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import app.badge.Severity
import app.components.TextButton
import app.launcher2.Quest

/**
 * The home's status and toggle rows, its catalog card and section links, the device check's level
 * text and a quest's card under the name the Java screens call them by, with the composer and
 * changed flags they pass: each draws its composable in ServerScreens.
 */
object ActionHelpers {
    @Suppress("UNCHECKED_CAST")
    private fun draw(composer: Composer, content: @Composable () -> Unit) = (content as (Composer, Int) -> Unit).invoke(composer, 1)

    @JvmStatic fun showStatusRow(icon: ImageVector, label: String, value: String, severity: Severity?, modifier: Modifier,
                                 onClick: Function0<*>?, composer: Composer, changed: Int) =
        draw(composer) { ServerScreens.showStatusRow(icon, label, value, severity, modifier, onClick?.let { { it.invoke(); Unit } }) }

    @JvmStatic fun showToggleRow(label: String, checked: Boolean, onChecked: Function1<Any?, *>, composer: Composer, changed: Int) =
        draw(composer) { ServerScreens.showToggleRow(label, checked) { onChecked.invoke(it) } }

    @JvmStatic fun infoCard(onClick: Function0<*>, composer: Composer, changed: Int) =
        draw(composer) { ServerScreens.infoCard { onClick.invoke() } }

    @JvmStatic fun showBalance(quest: Quest, enabled: Boolean, onClaim: Function1<Any?, *>, composer: Composer, changed: Int) =
        draw(composer) { ServerScreens.showBalance(quest, enabled) { onClaim.invoke(it) } }

    /** A section header's trailing link. */
    @JvmStatic fun sectionLink(text: String, onClick: Function0<*>, composer: Composer, changed: Int) =
        draw(composer) { TextButton(text) { onClick.invoke() } }

    @JvmStatic fun driverDisplayName(renderer: String): String = ServerScreens.driverDisplayName(renderer)

    /** A renderer's id as the name shown, for the failed renderers the settings list. */
    @JvmStatic fun parse(renderer: String): String = ServerScreens.driverDisplayName(renderer)

    /** The device check's row text for a tier kept as its ordinal plus one. */
    @JvmStatic fun levelLabel(level: Int): String = ServerScreens.tierDescription(DeviceTier.entries[level - 1])
}
