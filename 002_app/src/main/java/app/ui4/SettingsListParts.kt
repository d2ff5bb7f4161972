package app.ui4

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.components.AnimatedCard
import app.components.Avatar
import app.components.TextButton
import app.launcher2.HostServer
import app.launcher2.InstanceCatalog
import app.launcher2.Profile
import app.settings.DeviceState
import app.theme.LocalPatinaType
import app.theme.PatinaColors

// The items of ServerScreens.ServerSettingsList: the account, the wallet, the hosted servers and the
// selected one's settings, the phone's settings, and the ways to the other sections.

/** Every DeviceState.copy mask bit but vibration's (128): only vibration takes the value given. */
private const val KEEP_ALL_BUT_VIBRATION = 0x3FFFF and 128.inv()

@Composable
private fun InfoLine(label: String, value: String, colors: PatinaColors) {
    Row(Modifier.fillMaxWidth()) {
        Text(label, Modifier.weight(1f), color = Color(colors.ink2.toULong()), style = LocalPatinaType.current.body)
        Text(value, color = Color(colors.ink.toULong()), style = LocalPatinaType.current.body)
    }
}

fun LazyListScope.serverSettingsItems(
    servers: List<*>,
    prefs: DeviceState,
    device: Profile?,
    selectedId: String?,
    status: WalletUi?,
    onSelect: ((String) -> Unit)?,
    onRefresh: (() -> Unit)?,
    onSite: (String) -> Unit,
    onWake: (Boolean) -> Unit,
    colors: PatinaColors,
    onPrefs: (DeviceState) -> Unit,
    gamertag: String?,
    version: String?,
    memoryMb: Int,
    maxPlayers: Int,
    uptime: Long,
    onAuto: () -> Unit,
    autoStart: Boolean,
    onDevice: () -> Unit,
    favorites: Set<String>?,
    header: (@Composable () -> Unit)?,
    onAccount: (() -> Unit)?,
    onGamertag: () -> Unit,
    onBedrock: () -> Unit,
    footer: (@Composable () -> Unit)?,
    onLicenses: () -> Unit,
    tabs: app.main.TabDispatcher? = null,
) {
    header?.let { item { it() } }
    if (device != null) {
        item {
            AnimatedCard(Modifier.fillMaxWidth(), onClick = onAccount) {
                Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
                    Avatar(device.nick, online = true)
                    Text(device.nick, color = Color(colors.ink.toULong()), style = LocalPatinaType.current.title)
                }
            }
        }
    }
    if (status != null) {
        item {
            val plus = if (status.plus) " · NOVA+" + (status.plusUntil?.let { " до $it" } ?: "") else ""
            Text("Новы: ${status.words}$plus", color = Color(colors.ink2.toULong()), style = LocalPatinaType.current.body)
        }
    }
    // The ways to the workshop, the quests, the own server, the wallet, the friends and the account on
    // the site (PageContent's chips), where the tabs are known.
    tabs?.let { tabs ->
        val chips = app.engine.PageContent(
            P2.UnaryFunction { tabs.onSubSelected(it as Section) }, servers, status, P2.NullaryFunction { tabs.openServers() },
            P2.UnaryFunction { onSite("https://portal.example$it") },
        )
        G.h_2.o(this, null, l0.c_2(-1365015229, chips, true), 3)
    }
    // Favourite servers come first; the selected one is marked and shows its settings.
    val hosted = servers.filterIsInstance<HostServer>().sortedByDescending { favorites?.contains(it.serverId) == true }
    for (server in hosted) {
        item(key = server.serverId) {
            val selected = server.serverId == selectedId
            AnimatedCard(Modifier.fillMaxWidth(), onClick = onSelect?.let { { it(server.serverId) } }) {
                Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    Text(
                        (if (favorites?.contains(server.serverId) == true) "★ " else "") + server.serverName,
                        color = Color(if (selected) colors.accent else colors.ink),
                        style = LocalPatinaType.current.title,
                    )
                    Text(server.serverState + " · " + server.minecraft, color = Color(colors.ink3.toULong()), style = LocalPatinaType.current.caption)
                    server.address?.let { address -> Text(address, Modifier.clickable { onSite(address) }, color = Color(colors.accent.toULong()), style = LocalPatinaType.current.body) }
                    if (selected) {
                        InfoLine("Версия", version ?: server.minecraft, colors)
                        InfoLine("Памяти", InstanceCatalog.formatMemory(memoryMb), colors)
                        InfoLine("Игроков", maxPlayers.toString(), colors)
                        InfoLine("Работает", "${uptime / 3600} ч ${uptime % 3600 / 60} мин", colors)
                        ToggleRowContent(autoStart, { onAuto() }, colors, "Включать сам")
                    }
                }
            }
        }
    }
    onRefresh?.let { item { TextButton("Обновить", onClick = it) } }
    item { ToggleRowContent(prefs.batterySaver, onWake, colors, "Экономия батареи") }
    item {
        ToggleRowContent(prefs.vibration, { on ->
            onPrefs(DeviceState.copy(prefs, 0, null, 0, null, null, false, on, 0, 0, null, null, null, null, null, false, false, null, KEEP_ALL_BUT_VIBRATION))
        }, colors, "Вибрация")
    }
    item {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text("Gamertag Xbox: " + (gamertag ?: "не задан"), Modifier.weight(1f), color = Color(colors.ink2.toULong()), style = LocalPatinaType.current.body)
            TextButton("Изменить", onClick = onGamertag)
        }
    }
    item { TextButton("Потянет ли телефон", onClick = onDevice) }
    item { TextButton("Minecraft Bedrock", onClick = onBedrock) }
    item { TextButton("Лицензии и исходники", onClick = onLicenses) }
    footer?.let { item { it() } }
}
