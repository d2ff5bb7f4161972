package app.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Slider
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.theme.LocalPatinaColors
import app.theme.LocalPatinaType
import app.theme.PatinaSpacing
import app.badge.Severity
import app.launcher2.CountdownState
import app.launcher2.installedBuilds
import app.ui4.FriendsState
import app.ui4.HomeLoader
import app.ui4.ServerScreens
import app.ui4.ServersActions
import app.ui4.joinRecent
import app.ui4.openBuild
import app.verify.ActionLink
import ru.galribex.android.GalravoApp
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive

@Composable
private fun TitleAndNote(title: String, note: String?, modifier: Modifier) {
    val colors = LocalPatinaColors.current
    Column(modifier, verticalArrangement = Arrangement.spacedBy(2.dp)) {
        Text(title, color = color(colors.ink), style = LocalPatinaType.current.body)
        if (note != null) Text(note, color = color(colors.ink3), style = LocalPatinaType.current.caption)
    }
}

/** A setting that is on or off, with its note under the title. */
@Composable
fun SwitchRow(title: String, note: String?, checked: Boolean, onChange: (Boolean) -> Unit, modifier: Modifier = Modifier) {
    val colors = LocalPatinaColors.current
    Row(modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(PatinaSpacing.medium.dp)) {
        TitleAndNote(title, note, Modifier.weight(1f))
        Switch(checked, onChange, colors = SwitchDefaults.colors(checkedTrackColor = color(colors.accent), checkedThumbColor = color(colors.accentInk)))
    }
}

@Composable
fun CheckboxRow(title: String, note: String?, checked: Boolean, onChange: (Boolean) -> Unit, modifier: Modifier = Modifier) {
    Row(modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(PatinaSpacing.small.dp)) {
        Checkbox(checked, onChange)
        TitleAndNote(title, note, Modifier.weight(1f))
    }
}

/** One choice of several, as a row of segments: each option is its value and its label. */
@Composable
fun <T> SegmentedControl(options: List<Pair<T, String>>, selected: T, onSelect: (T) -> Unit, modifier: Modifier = Modifier) {
    SingleChoiceSegmentedButtonRow(modifier.fillMaxWidth()) {
        options.forEachIndexed { index, (option, label) ->
            SegmentedButton(
                selected = option == selected,
                onClick = { onSelect(option) },
                shape = SegmentedButtonDefaults.itemShape(index, options.size),
                label = { Text(label, style = LocalPatinaType.current.label) },
            )
        }
    }
}

/** A value on a slider, with its title, its value as text and a note. */
@Composable
fun ValueSlider(title: String, value: Float, range: ClosedFloatingPointRange<Float>, steps: Int, valueText: String,
                modifier: Modifier = Modifier, note: String? = null, onChange: (Float) -> Unit) {
    val colors = LocalPatinaColors.current
    Column(modifier.fillMaxWidth()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            TitleAndNote(title, note, Modifier.weight(1f))
            Text(valueText, color = color(colors.accent), style = LocalPatinaType.current.label)
        }
        Slider(value, onChange, valueRange = range, steps = steps)
    }
}

/** A choice card: title, summary and a badge; selected cards are outlined in the accent. */
@Composable
fun ChoiceCard(title: String, summary: String, selected: Boolean, badge: String?, enabled: Boolean, onSelect: () -> Unit) {
    val colors = LocalPatinaColors.current
    AnimatedCard(
        Modifier.fillMaxWidth(),
        onClick = if (enabled) onSelect else null,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(PatinaSpacing.small.dp)) {
            Column(Modifier.weight(1f)) {
                Text(title, color = color(if (selected) colors.accent else colors.ink), style = LocalPatinaType.current.title)
                Text(summary, color = color(colors.ink3), style = LocalPatinaType.current.caption)
            }
            if (badge != null) Badge(badge)
        }
    }
}

/** Asks for the player's nickname (the Xbox gamertag), starting from the current one; onSave takes the trimmed name. */
@Composable
fun NicknameEditor(current: String?, onSave: (String) -> Unit) {
    var name by rememberSaveable { mutableStateOf(current.orEmpty()) }
    var error by remember { mutableStateOf<String?>(null) }
    AlertDialog(
        onDismissRequest = {},
        title = { Text("Ник в игре", style = LocalPatinaType.current.title) },
        text = {
            OutlinedTextField(
                name, { name = it; error = null }, singleLine = true,
                label = { Text("Ник") }, isError = error != null,
                supportingText = error?.let { { Text(it) } },
                keyboardOptions = KeyboardOptions.Default,
            )
        },
        confirmButton = {
            PrimaryButton("Сохранить") {
                val nick = name.trim()
                if (nick.isEmpty()) error = "Введи ник" else onSave(nick)
            }
        },
    )
}

/**
 * What a link opened from outside asks; the answer (open) hands the link on. An invite's link shows
 * the invite's own card (InviteCard); a server's link first joins it as the servers list's Java
 * does (openBuild), and what stops that stays in the question's place.
 */
@Composable
fun InviteDialog(link: ActionLink, onDismiss: () -> Unit, onOpen: (ActionLink) -> Unit) {
    if (link.type == 2) return InviteCard(link.value, onDismiss)
    val context = LocalContext.current
    val message = remember(link) { mutableStateOf<String?>(null) }
    val text = when (link.type) {
        4 -> "Зайти на ${link.value}?"
        1, 5 -> "Открыть сборку ${link.value}?"
        else -> "Открыть ${link.value}?"
    }
    AlertDialog(
        onDismissRequest = onDismiss,
        text = { Text(message.value ?: text, color = color(LocalPatinaColors.current.ink), style = LocalPatinaType.current.body) },
        confirmButton = {
            PrimaryButton("Открыть") {
                if (link.type == 4) openBuild(context, context.applicationContext as GalravoApp, installedBuilds(context), message, link.value)
                if (message.value == null) onOpen(link)
            }
        },
        dismissButton = { TextButton("Не сейчас", onClick = onDismiss) },
        modifier = Modifier.padding(PatinaSpacing.small.dp),
    )
}

/**
 * The invite [id] among the player's pending ones, in the card the Friends tab shows it in
 * (CountdownBanner): Accept joins its world as the tab does (joinRecent), and the card stays while
 * it joins (with what went wrong); the game started, Decline, the end of its countdown or an invite
 * that is not pending close it.
 */
@Composable
private fun InviteCard(id: String, onDismiss: () -> Unit) {
    val context = LocalContext.current
    val app = context.applicationContext as GalravoApp
    val scope = rememberCoroutineScope()
    var invite by remember { mutableStateOf<CountdownState?>(null) }
    val invites = remember { mutableStateOf(emptyList<CountdownState>()) }
    val joining = remember { mutableStateOf<String?>(null) }
    val message = remember { mutableStateOf<String?>(null) }
    var accepted by remember { mutableStateOf(false) }
    LaunchedEffect(id) {
        val answer = runCatching { app.account.request("GET", "invites", null) }.getOrNull()
        // A card that left meanwhile (another link) closes nothing.
        ensureActive()
        if (answer?.status != 200) return@LaunchedEffect run { message.value = "Не удалось загрузить приглашения" }
        // Read by HomeLoader's parser (the loader's other states stay unused).
        answer?.takeIf { it.status == 200 }?.let {
            invites.value = HomeLoader(app, mutableStateOf(false), mutableStateOf(null), mutableStateOf(0), mutableStateOf(emptyList()), invites,
                mutableStateOf(null), mutableStateOf(null), mutableStateOf(emptyList()), mutableStateOf(null)).parseInvites(it.body)
        }
        invite = invites.value.find { it.id == id }
        val shown = invite ?: return@LaunchedEffect onDismiss()
        delay(shown.endsAtMillis - System.currentTimeMillis())
        onDismiss()
    }
    if (accepted && joining.value == null && message.value == null) LaunchedEffect(Unit) { onDismiss() }
    val loadError = message.value
    if (invite == null && loadError != null) AlertDialog(
        onDismissRequest = onDismiss,
        text = { Text(loadError, color = color(LocalPatinaColors.current.ink), style = LocalPatinaType.current.body) },
        confirmButton = { TextButton("Закрыть", onClick = onDismiss) },
    )
    val shown = invite ?: return
    val state = FriendsState(null, listOf(shown), null, emptySet<String>(), null, false, emptyList<String>(), joining.value, false, message.value)
    val actions = ServersActions({}, {}, {
        accepted = true
        joinRecent(invites, scope, installedBuilds(context), context, message, joining, app, shown)
    }, { onDismiss() }, {}, {}, {}, {}, {}, {}, {}, {})
    Dialog(onDismissRequest = onDismiss) {
        Column(verticalArrangement = Arrangement.spacedBy(PatinaSpacing.small.dp)) {
            ServerScreens.CountdownBanner(shown, state, actions, d0.AliasComposer.of(currentComposer), 0)
            message.value?.let { NoticeCard(it, Severity.WARN) }
        }
    }
}
