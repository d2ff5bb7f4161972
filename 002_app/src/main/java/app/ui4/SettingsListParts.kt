package app.ui4

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.components.AnimatedCard
import app.components.TextButton
import app.launcher2.HostServer
import app.launcher2.InstanceCatalog
import app.launcher2.Profile
import app.settings.DeviceState
import app.theme.LocalPatinaType
import app.theme.PatinaColors
import ru.galribex.android.GalravoApp

// The items of ServerScreens.ServerSettingsList: the account, the wallet, the hosted servers and the
// selected one's settings, the phone's settings, and the ways to the other sections.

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
    // The player's profile: banner, avatar, nick in its colour, level and experience, badges, the
    // balance, the streak and NOVA+ (ProfileComponents.ProfileHeader).
    if (device != null) G.h_2.o(this, null, l0.c_2(53406732, InventoryItemContent(device, device.nick, status, 4, false), true), 3)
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
    item {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text("Gamertag Xbox: " + (gamertag ?: "не задан"), Modifier.weight(1f), color = Color(colors.ink2.toULong()), style = LocalPatinaType.current.body)
            TextButton("Изменить", onClick = onGamertag)
        }
    }
    item { TextButton("Потянет ли телефон", onClick = onDevice) }
    item { TextButton("Minecraft Bedrock", onClick = onBedrock) }
    item { TextButton("Лицензии и исходники", onClick = onLicenses) }
    // Below the ways to the sections, the phone's settings as the app's own items draw them, under
    // their headings: the game (battery saver, performance), the controls (input mode; vibration
    // and the automatic switch), the look (theme, large text). Each item hands on a change of the settings (DeviceState to DeviceState).
    val onChange = object : P2.c_2 {
        override fun h(p1: Any?): Any? {
            @Suppress("UNCHECKED_CAST")
            onPrefs((p1 as (DeviceState) -> DeviceState)(prefs))
            return Unit
        }
    }
    G.h_2.o(this, null, ServerScreens.Lambda32, 3)
    G.h_2.o(this, null, l0.c_2(1511090501, OptionItemsContent(prefs, onChange, 4), true), 3)
    item {
        // Memory up to half the phone's (maxPlayers), the renderer in use (selectedId) and the one the
        // automatic choice takes, marked as recommended; the renderers whose libraries this build lacks.
        val session = (LocalContext.current.applicationContext as GalravoApp).settings()
        val auto = session.rendererFor(DeviceState.copy(prefs, 0, "", 0, null, null, false, false, 0, 0, null, null, null, null, null, false, false, null, 262141))
        PerformanceCard(
            memoryMb, maxPlayers, uptime, { onAuto() }, { onDevice() }, onChange, prefs, colors, selectedId ?: auto, auto,
            session.missingRenderers.invoke() as Set<*>, autoStart,
        ).c(this, d0.AliasComposer.of(currentComposer), 0)
    }
    G.h_2.o(this, null, ServerScreens.Lambda33, 3)
    G.h_2.o(this, null, l0.c_2(-1326632631, OptionItemsContent(prefs, onChange, 0), true), 3)
    G.h_2.o(this, null, l0.c_2(111420234, OptionItemsContent(prefs, onChange, 1), true), 3)
    // Under the controls, the way to the touch-controls layout editor: the code's own row (GameModeContent's
    // last kind, "Раскладка кнопок") on a card that opens its section (FriendsListContent's LoadCoroutine 9).
    tabs?.let { tabs ->
        item { AnimatedCard(Modifier.fillMaxWidth(), onClick = { tabs.onSubSelected(Section.CONTROLS) }) { GameModeContent(colors, 4).invoke(d0.AliasComposer.of(currentComposer), 0) } }
    }
    G.h_2.o(this, null, ServerScreens.Lambda34, 3)
    G.h_2.o(this, null, l0.c_2(1213599878, OptionItemsContent(prefs, onChange, 2), true), 3)
    G.h_2.o(this, null, l0.c_2(-1643314553, OptionItemsContent(prefs, onChange, 3), true), 3)
    footer?.let { item { it() } }
}
