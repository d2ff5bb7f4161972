package app.ui4

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import app.badge.Severity
import app.components.TextButton
import app.components.color
import app.launcher2.Quest
import app.theme.LocalPatinaColors
import app.theme.LocalPatinaType
import app.theme.PatinaSpacing
import androidx.compose.material3.AlertDialog
import app.anim.ScreenActions
import app.launcher2.Cosmetic
import app.launcher2.Tier
import O0.e0_2

// The home's and settings' small rows and links, the device check's level text, a renderer's shown
// name and a quest's card, as the Java screens call them: each builds its composable (the part's
// own in ServerScreens where it has one) and runs it in the caller's composer.
object ActionHelpers {
    @Suppress("UNCHECKED_CAST")
    private fun draw(composer: Composer, content: @Composable () -> Unit) = (content as (Composer, Int) -> Unit).invoke(composer, 1)

    private fun action(onClick: Function0<*>): () -> Unit = { onClick.invoke() }

    @JvmStatic fun showStatusRow(icon: ImageVector, label: String, value: String, severity: Severity?, modifier: Modifier,
                                 onClick: Function0<*>?, composer: Composer, changed: Int) =
        draw(composer) { ServerScreens.showStatusRow(icon, label, value, severity, modifier, onClick?.let { action(it) }) }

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

    @JvmStatic fun showToggleRow(label: String, checked: Boolean, onChecked: Function1<Any?, *>, composer: Composer, changed: Int) =
        draw(composer) { ServerScreens.showToggleRow(label, checked) { onChecked.invoke(it) } }

    /** The way to the catalog when nothing is installed yet: the first build's card (app.ui.DispatchLambda kind 18). */
    @JvmStatic fun catalogButton(onClick: Function0<*>, composer: Composer, changed: Int) = draw(composer) {
        app.components.AnimatedCard(Modifier.fillMaxWidth()) {
            app.ui.DispatchLambda(18, LocalPatinaColors.current, onClick).g(d0.AliasComposer.of(currentComposer), 0)
        }
    }

    @JvmStatic fun infoCard(onClick: Function0<*>, composer: Composer, changed: Int) =
        draw(composer) { ServerScreens.infoCard(action(onClick)) }

    @JvmStatic fun showBalance(quest: Quest, enabled: Boolean, onClaim: Function1<Any?, *>, composer: Composer, changed: Int) =
        draw(composer) { ServerScreens.showBalance(quest, enabled) { onClaim.invoke(it) } }

    @JvmStatic fun driverDisplayName(renderer: String): String = ServerScreens.driverDisplayName(renderer)

    /** A renderer's id as the name shown, for the failed renderers the settings list. */
    @JvmStatic fun parse(renderer: String): String = ServerScreens.driverDisplayName(renderer)

    /** The device check's row text for a tier kept as its ordinal plus one. */
    @JvmStatic fun levelLabel(level: Int): String = ServerScreens.tierDescription(DeviceTier.entries[level - 1])

    /** A workshop item's card (ServerScreens.ItemCard) under the name the shop grid calls. */
    @JvmStatic fun CosmeticCard(item: Cosmetic, equipped: Boolean, maps: LookupMaps, onClick: P2.a_2, composer: d0.s_2, changed: Int) =
        ServerScreens.ItemCard(item, equipped, maps, onClick, composer, changed)

    /** A build's card in the catalog list (ServerScreens.showInstanceTask). */
    @JvmStatic fun TierCard(tier: Tier, state: CatalogState, callbacks: e0_2, onClick: Function0<*>, composer: Composer, changed: Int) =
        draw(composer) { ServerScreens.showInstanceTask(tier, state, callbacks, action(onClick)) }

    /** A build's details in the bottom sheet (ServerScreens.StatusLabelBlock); onOpen gets the build. */
    @JvmStatic fun tierSheet(tier: Tier, state: CatalogState, callbacks: e0_2, onOpen: Function1<Any?, *>, composer: Composer, changed: Int) =
        draw(composer) { ServerScreens.StatusLabelBlock(tier, state, callbacks) { onOpen.invoke(it) } }

    /** The home's panel of the chosen build: its card, which opens the catalog. */
    @JvmStatic fun panelContent(tier: Tier, state: CatalogState, callbacks: e0_2, actions: ScreenActions, composer: Composer, changed: Int) =
        draw(composer) { ServerScreens.showInstanceTask(tier, state, callbacks, action(actions.onOpenCatalog)) }

    /** A setting's row with a box to tick and a text that opens more (ServerScreens.AgreementCheckbox). */
    @JvmStatic fun ToggleRow(title: String, checked: Boolean, onToggle: Function0<*>, onOpen: Function0<*>, composer: Composer, changed: Int) =
        ServerScreens.AgreementCheckbox(title, checked, onToggle, onOpen, composer, changed)

    // A dialog of one title and one text, closed by its button or outside it
    @Composable private fun TextDialog(title: String, text: String, onDismiss: () -> Unit) {
        val colors = LocalPatinaColors.current
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = { TextButton("Закрыть", onClick = onDismiss) },
            title = { Text(title, color = color(colors.ink), style = LocalPatinaType.current.title) },
            text = { Text(text, color = color(colors.ink2), style = LocalPatinaType.current.body) },
        )
    }

    /** Before the first start: what is downloaded, and how much. */
    @JvmStatic fun NoticeDialog(onDismiss: Function0<*>, composer: Composer, changed: Int) = draw(composer) {
        TextDialog("Первый запуск", "Игра, Java и моды скачаются один раз — около 1 ГБ. Лучше по Wi-Fi.", action(onDismiss))
    }

    /** How the touch controls work. */
    @JvmStatic fun InfoDialog(onDismiss: Function0<*>, composer: Composer, changed: Int) = draw(composer) {
        TextDialog(
            "Управление",
            "Слева — ходьба, справа — обзор. Удержи палец — ломать, коснись — ставить. Кнопки можно двигать: Профиль → Раскладка кнопок.",
            action(onDismiss),
        )
    }

    /** What to do when the phone heats up while playing. */
    @JvmStatic fun HintDialog(onDismiss: Function0<*>, composer: Composer, changed: Int) = draw(composer) {
        TextDialog(
            "Телефон греется",
            "Включи экономию: кадров станет до 30, графика облегчится. Сними чехол и не играй на зарядке, если можно.",
            action(onDismiss),
        )
    }
}
