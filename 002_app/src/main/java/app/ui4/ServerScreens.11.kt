package app.ui4

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.badge.BadgeComposables
import app.components.Avatar
import app.components.PatinaCard
import app.json.JsonParser
import app.launcher2.FriendUi
import app.launcher2.PresenceStatus
import app.launcher2.StoreParser
import app.launcher2.Tier
import app.theme.LocalPatinaColors
import app.theme.LocalPatinaType
import app.theme.PatinaRadius
import app.theme.PatinaSpacing

// Both asset files are read once per composition; a missing or broken file yields an empty map.
@Composable
fun loadCatalog(): LookupMaps {
    val context = LocalContext.current
    // remember has no keys, so both files are parsed once and a later context change does not
    // reload them.
    return remember {
        val workshop = runCatching {
            val text = BadgeComposables.loadBitmap(context, "workshop/index.json")
                .use { String(it.readBytes(), Charsets.UTF_8) }
            // The cast throws if the top level is not an object, and runCatching then turns the
            // whole workshop map into an empty map.
            val map = JsonParser.parse(256 * 1024, text) as Map<*, *>
            val comps = ArrayList<Pair<String, Int>>()
            for ((k, v) in map) {
                // Only entries whose "frames" is a Long are kept; entries with a missing or
                // non-integer value are skipped, and toInt keeps only the low 32 bits of larger
                // numbers.
                val frames = (v as? Map<*, *>)?.get("frames") as? Long
                if (frames != null) comps.add(Pair(k.toString(), frames.toInt()))
            }
            comps.toMap()
        }.getOrDefault(emptyMap())
        val catalog = runCatching {
            val text = BadgeComposables.loadBitmap(context, "graffiti/catalog.json")
                .use { String(it.readBytes(), Charsets.UTF_8) }
            StoreParser.parseCatalog(text)
        }.getOrDefault(emptyMap())
        LookupMaps(workshop, catalog)
    }
}

/**
 * Any unrecognized value, including an empty one, is shown as GL4ES.
 */
fun driverDisplayName(r: String): String = when (r) {
    "mobileglues" -> "MobileGlues"
    "zink" -> "Vulkan (Zink)"
    else -> "GL4ES"
}

@Composable
fun showLabeledRow(label: String, value: String, modifier: Modifier) {
    val colors = LocalPatinaColors.current
    Column(
        modifier
            .clip(RoundedCornerShape(PatinaRadius.md))
            .background(colors.surface)
            .padding(PatinaSpacing.md),
    ) {
        Text(label, color = colors.textSecondary, style = LocalPatinaType.current.label)
        Text(
            value,
            color = colors.textPrimary,
            maxLines = 1,
            style = LocalPatinaType.current.body.copy(fontWeight = FontWeight.SemiBold),
        )
    }
}

/**
 * Matching is case-sensitive; unknown rarities get the last color.
 */
fun rarityColor(rarity: String): Color = when (rarity) {
    "legendary" -> Color(0xFFF2A36C)
    "mythic" -> Color(0xFFFF8F87)
    "epic" -> Color(0xFFB79CFF)
    "rare" -> Color(0xFF5BC6FA)
    else -> Color(0xFFA7DDB4)
}

@Composable
fun showServerCard(friend: FriendUi, onConnect: () -> Unit) {
    PatinaCard(
        Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(PatinaSpacing.md),
    ) {
        Column(Modifier.fillMaxWidth().clickable(onClick = onConnect)) {
            showServerItem(friend)
        }
    }
}

@Composable
fun showStatusLine(p: Tier, modifier: Modifier = Modifier) {
    val level = p.compatLevel
    val closed = p.closedByAuthor
    val colors = LocalPatinaColors.current
    val report = p.report
    // A closed entry wins over any report, and a report wins over the compatibility level.
    val text = if (closed) {
        "Закрыто автором"
    } else if (report != null) {
        if (!report.launches) {
            "Не запустится"
        } else {
            when (report.verdict.ordinal) {
                0 -> "Пойдёт"
                1 -> "Может лагать"
                else -> "Скорее всего не запустится"
            }
        }
    } else {
        when (level) {
            1 -> "Пойдёт"
            2 -> "Может лагать"
            else -> "Скорее всего не запустится"
        }
    }
    // Colors follow the compatibility level unless the entry is closed or known not to launch.
    val (dot, back) = if (!closed && (report == null || report.launches)) {
        // When the report says it launches, the text follows its verdict, but the colors still
        // follow the level.
        when (level) {
            1 -> Pair(colors.success, colors.successContainer)
            2 -> Pair(colors.warning, colors.warning.copy(alpha = 0.14f))
            else -> Pair(colors.danger, colors.dangerContainer)
        }
    } else {
        Pair(colors.danger, colors.dangerContainer)
    }
    Row(
        modifier
            .clip(RoundedCornerShape(50))
            .background(back)
            .padding(horizontal = PatinaSpacing.md, vertical = PatinaSpacing.xs)
            .semantics { contentDescription = text },
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(Modifier.size(8.dp).clip(CircleShape).background(dot))
        Text(
            text,
            color = dot,
            maxLines = 1,
            style = LocalPatinaType.current.label.copy(fontWeight = FontWeight.SemiBold),
        )
    }
}

// The tier is matched by ordinal, weakest first.
@Composable
fun tierColor(t: DeviceTier): Color = when (t.ordinal) {
    0 -> LocalPatinaColors.current.danger
    1 -> LocalPatinaColors.current.warning
    2, 3 -> LocalPatinaColors.current.success
    else -> throw NoWhenBranchMatchedException()
}

/**
 * Uses the same ordinal order as tierColor; an ordinal past 3 throws.
 */
fun tierDescription(t: DeviceTier): String = when (t.ordinal) {
    0 -> "Java не потянет"
    1 -> "только лёгкое"
    2 -> "средний телефон"
    3 -> "сильный телефон"
    else -> throw NoWhenBranchMatchedException()
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun showServerList(
    state: FriendsState,
    actions: ServerDialogActions,
) {
    val colors = LocalPatinaColors.current
    val friends = state.friends
    // A null friend list counts as zero and renders no rows; anything not OFFLINE counts toward
    // the header number.
    val onlineCount = friends?.count { f -> f.presence != PresenceStatus.OFFLINE } ?: 0
    PullToRefreshBox(
        isRefreshing = state.isRefreshing,
        onRefresh = actions.onRefresh,
        modifier = Modifier.fillMaxSize(),
    ) {
        LazyColumn(Modifier.fillMaxSize()) {
            item { Text(onlineCount.toString(), color = colors.textSecondary) }
            items(friends.orEmpty()) { friend -> showServerItem(friend) }
        }
    }
}

@Composable
fun showServerItem(
    friend: FriendUi,
) {
    val colors = LocalPatinaColors.current
    Row(
        Modifier.fillMaxWidth().padding(vertical = PatinaSpacing.sm),
        horizontalArrangement = Arrangement.spacedBy(PatinaSpacing.md),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val presence = friend.presence
        Avatar(friend.name, size = 40.dp, online = presence != PresenceStatus.OFFLINE)
        Column(Modifier.weight(1f)) {
            Text(friend.name, color = colors.textPrimary, style = LocalPatinaType.current.body)
            // Only ONLINE reads as in the launcher; every other presence, including ones the
            // avatar and the header count as online, shows the offline text.
            val status = if (presence == PresenceStatus.ONLINE) {
                "В лаунчере"
            } else {
                "Не в сети" + (friend.lastSeen?.let { " · " + it } ?: "")
            }
            Text(status, color = colors.textSecondary, style = LocalPatinaType.current.caption)
        }
    }
}
