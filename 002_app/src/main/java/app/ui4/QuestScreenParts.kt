package app.ui4

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.badge.ErrorInfo
import app.badge.ReadyState
import app.components.Avatar
import app.core.ResultState
import app.json.JsonParser
import app.launcher2.FriendUi
import app.launcher2.PresenceStatus
import app.launcher2.Quest
import app.launcher2.QuestBoard
import app.launcher2.Streak
import app.theme.LocalPatinaType
import app.theme.PatinaColors
import app.ui.util.ViewUtilsBase
import ru.galribex.android.GalravoApp

// The quests screen's parts (ServerScreens.showClaimState, showClaimsScreen), a
// friend's row (showItem) and a settings toggle (showToggleRow).

/** The quests list's items (LazyColumnContent): the streak, the error, the load state and one card per quest. */
fun LazyListScope.claimStateItems(
    streak: Streak?, error: String?, state: ResultState, p: PatinaColors, onRetry: () -> Unit, started: Boolean, onClaim: (Quest) -> Unit,
) {
    // The cards' claim buttons are enabled while no claim runs.
    LazyColumnContent(streak, error, state, p, { onRetry() }, !started, { quest: Any? -> onClaim(quest as Quest) }).h(this)
}

private fun int(value: Any?): Int = (value as? Number)?.toInt() ?: 0

private fun long(value: Any?): Long = (value as? Number)?.toLong() ?: 0L

private fun text(value: Any?): String = value as? String ?: ""

/**
 * Loads the quest board and the streak from the web API (GET quests) into [screen] and [streak]:
 * the board when it came, else the error to show.
 */
suspend fun loadClaims(app: GalravoApp, screen: MutableState<ResultState>, streak: MutableState<Streak?>) {
    val response = runCatching { app.account.request("GET", "quests", null) }.getOrNull()
    if (response == null || response.status !in 200 until 300) {
        screen.value = ViewUtilsBase.toErrorInfo(response)
        return
    }
    val body = runCatching { JsonParser.parseObject(65536, response.body) }.getOrNull()
    if (body == null) {
        screen.value = ErrorInfo("Задания пришли в неверном виде.", "Повтори позже.", true)
        return
    }
    streak.value = (body["streak"] as? Map<*, *>)?.let { Streak(int(it["days"]), int(it["best"]), int(it["logs"]), it["today"] == true) }
    val quests = (body["quests"] as? List<*>).orEmpty().filterIsInstance<Map<*, *>>().map {
        Quest(
            int(it["slot"]), text(it["title"]), text(it["text"]), text(it["tier"]), text(it["tierName"]), long(it["goal"]),
            long(it["progress"]), it["done"] == true, it["claimed"] == true, int(it["reward"]), it["world"] == true, it["pack"] as? String,
        )
    }
    screen.value = ReadyState(QuestBoard(body["endsAt"] as? String, quests, long(body["earned"]), (body["capLeft"] as? Number)?.toLong()))
}

/** The quests screen's retry: ResetStatesAction kind 1 (back to loading, and load again). */
fun ResetStatesAction(screen: MutableState<ResultState>, reloadKey: MutableState<Int>): () -> Unit {
    val action = ResetStatesAction(d0.i0_2(screen), d0.i0_2(reloadKey), 1)
    return { action.a() }
}

/** A settings row: its label and a switch; a tap on the label switches it too. */
@Composable
fun ToggleRowContent(checked: Boolean, onChecked: (Boolean) -> Unit, p: PatinaColors, label: String) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(label, Modifier.weight(1f).clickable(onClick = app.badge.InvertedToggle(P2.c_2 { onChecked(it as Boolean); B2.o_2.a }, checked, 0)::a), color = Color(p.ink.toULong()), style = LocalPatinaType.current.body)
        Switch(checked, onChecked)
    }
}

/**
 * A friend's row: avatar, name and when they were last seen; a friend in a world gets the code's own
 * card (HomeScreenContent kind 0): the world, whether the build matches, and joining from Java or Bedrock.
 */
@Composable
fun ServerCard(friend: FriendUi, installed: Boolean, state: FriendsState, actions: ServerDialogActions, p: PatinaColors) {
    val online = friend.presence == PresenceStatus.ONLINE
    if (friend.presence == PresenceStatus.PLAYING) {
        HomeScreenContent(friend, installed, state, actions, p).g(d0.AliasComposer.of(currentComposer), 0)
    } else {
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Avatar(friend.nickname, online = online)
            Column(Modifier.weight(1f)) {
                Text(friend.nickname, color = Color(p.ink.toULong()), style = LocalPatinaType.current.title)
                val line = if (online) listOfNotNull(friend.pack, friend.minecraft).joinToString(" · ").ifEmpty { "в сети" } else friend.seen ?: "не в сети"
                Text(line, color = Color((if (online) p.ok else p.ink3).toULong()), style = LocalPatinaType.current.caption)
            }
        }
    }
}
