package app.ui4

import O0.e0_2
import androidx.compose.foundation.horizontalScroll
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.badge.Severity
import app.components.ChoiceChip
import app.components.PrimaryButton
import app.components.SecondaryButton
import app.components.TextButton
import app.images.AssetTile
import app.launcher2.InstanceCatalog
import app.launcher2.Tier
import app.main.StatusMessage
import app.main.TabDispatcher
import app.minecraft.MinecraftLauncher
import app.settings.DeviceState
import app.theme.LocalPatinaColors
import app.theme.LocalPatinaType
import app.theme.PatinaColors
import app.ui2.LaunchSettings

// The catalog screens' parts (ServerScreens.AnimatedInstanceCard, InstanceDetails, CatalogScreen,
// ServerListScreen) and the names they read the builds' fields by.

/** A build's cover address. */
val Tier.imageUrl: String? get() = cover

/** Where a build comes from, as its downloads line names it ("CurseForge", "Modrinth"; empty when unknown). */
val Tier.owner: String get() = origin.orEmpty()

/** A build's game version. */
val Tier.build: String get() = minecraft

/** The files of an installed build that could not be put in. */
val Tier.files: List<String> get() = missing.map { it.toString() }

/** Whether an installed build lacks files, so its file list is worth a look. */
val Tier.hasWarnings: Boolean get() = missing.isNotEmpty()

/** A CurseForge build its author lets download only in CurseForge's own app, so a similar one is offered. */
val Tier.extra: Boolean get() = authorBlocked

/** The memory the game gets now. */
val CatalogState.memoryMb: Int get() = heapMb

/** Whether the build's loader and Java can run on this phone. */
val LaunchSettings.flag: Boolean get() = runnable

/** The details' "mod files" card: the catalog's h (the screen gives it nothing to do yet). */
val e0_2.primary: () -> Unit get() = { h.invoke() }

/** The details' "change memory" action: the catalog's d (to the home tab, where memory is set). */
val e0_2.secondary: () -> Unit get() = { d.invoke() }

private fun fitText(fit: Int): String = when (fit) {
    1 -> "Пойдёт хорошо"
    2 -> "Может подтормаживать"
    else -> "Вряд ли запустится"
}

private fun fitColor(fit: Int, c: PatinaColors): Long = when (fit) {
    1 -> c.ok
    2 -> c.warn
    else -> c.bad
}

/** A build's card in the catalog: cover, name, version line, fit, and install or remove. */
@Composable
fun AnimatedCardContent(tier: Tier, c: PatinaColors, state: CatalogState, callbacks: e0_2) {
    Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
            AssetTile(tier.imageUrl, tier.id, Modifier.size(64.dp), 12.dp)
            Column(Modifier.weight(1f)) {
                Text(tier.title, color = Color(c.ink.toULong()), maxLines = 1, overflow = TextOverflow.Ellipsis, style = LocalPatinaType.current.title)
                Text(tier.subtitle, color = Color(c.ink3.toULong()), maxLines = 1, overflow = TextOverflow.Ellipsis, style = LocalPatinaType.current.caption)
                Text(fitText(tier.fit), color = Color(fitColor(tier.fit, c).toULong()), style = LocalPatinaType.current.caption)
            }
        }
        // While an install runs, no other can start.
        if (!tier.installed) {
            PrimaryButton("Установить", Modifier.fillMaxWidth(), enabled = !state.busy && !tier.authorBlocked) { callbacks.b.invoke(tier) }
        } else {
            SecondaryButton("Удалить", Modifier.fillMaxWidth(), enabled = !state.busy) { callbacks.c.invoke(tier) }
        }
    }
}

/** How a build will run on this phone: its risk, the reasons, the advice and the memory it gets. */
@Composable
fun LaunchSettingsSummary(tier: Tier, ls: LaunchSettings, callbacks: e0_2, c: PatinaColors) {
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text("На этом телефоне", color = Color(c.ink.toULong()), style = LocalPatinaType.current.title)
        Text(fitText(ls.risk), color = Color(fitColor(ls.risk, c).toULong()), style = LocalPatinaType.current.label)
        for (reason in ls.reasons) {
            Text("• $reason", color = Color(c.ink2.toULong()), style = LocalPatinaType.current.body)
        }
        for (advice in ls.advice) {
            Text(advice.toString(), color = Color(c.ink3.toULong()), style = LocalPatinaType.current.caption)
        }
        Text("Памяти выделим: " + InstanceCatalog.formatMemory(ls.heapMb), color = Color(c.ink2.toULong()), style = LocalPatinaType.current.body)
        if (!tier.installed) {
            TextButton("Изменить память", onClick = callbacks.secondary)
        }
    }
}

/**
 * The Java edition's catalog: the list picked by the chips (builds for this phone, a search of
 * Modrinth or CurseForge, or the installed ones), a search field for the two searches, and a
 * build's details when one is tapped.
 */
@Composable
fun JavaCatalog(state: CatalogState, edition: e0_2, deviceType: DeviceType) {
    val c = LocalPatinaColors.current
    var type by rememberSaveable { mutableStateOf(deviceType) }
    var query by rememberSaveable { mutableStateOf("") }
    var opened by remember { mutableStateOf<Tier?>(null) }
    val search = type == DeviceType.MODRINTH || type == DeviceType.CURSEFORGE
    // The details follow the build as the lists give it now (its install, once it is installed).
    val open = opened?.let { o -> (state.packs + state.found).filterIsInstance<Tier>().firstOrNull { it.id == o.id } ?: o }
    if (open != null) {
        Column(Modifier.fillMaxSize()) {
            TextButton("← Каталог", Modifier.padding(horizontal = 8.dp)) { opened = null }
            // A similar build is looked for on Modrinth by the build's name.
            ServerScreens.InstanceDetails(open, state, edition) { tier ->
                type = DeviceType.MODRINTH
                query = tier.title
                opened = null
                edition.g.invoke(DeviceType.MODRINTH, tier.title, false)
            }
        }
        return
    }
    val list: List<Tier> = when (type) {
        DeviceType.PHONE -> state.packs.filterIsInstance<Tier>().filter { it.fit < 3 }
        DeviceType.MINE -> state.packs.filterIsInstance<Tier>().filter { it.installed }
        else -> state.found.filterIsInstance<Tier>()
    }
    Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(
            Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            for (entry in DeviceType.entries) {
                ChoiceChip(entry.label, entry == type) {
                    type = entry
                    if (entry == DeviceType.MODRINTH || entry == DeviceType.CURSEFORGE) edition.g.invoke(entry, query, false)
                }
            }
        }
        if (search) {
            Box(Modifier.padding(horizontal = 16.dp)) {
                ServerScreens.SearchField(query, "Поиск на " + type.label) {
                    query = it
                    edition.g.invoke(type, it, false)
                }
            }
        }
        if (state.device.isNotEmpty()) {
            Text(state.device, Modifier.padding(horizontal = 16.dp), color = Color(c.ink3.toULong()), style = LocalPatinaType.current.caption)
        }
        val error = if (search) state.searchError else state.error
        if (error != null) {
            Box(Modifier.padding(horizontal = 16.dp)) {
                StatusMessage(error, Severity.WARN, actionLabel = "Повторить", onAction = {
                    if (search) edition.g.invoke(type, query, false) else edition.e.invoke()
                })
            }
        }
        if (state.message != null) {
            Text(state.message, Modifier.padding(horizontal = 16.dp), color = Color(c.ink2.toULong()), style = LocalPatinaType.current.body)
        }
        if (state.loading || state.refreshing) {
            CircularProgressIndicator(Modifier.align(Alignment.CenterHorizontally).size(24.dp), color = Color(c.accent.toULong()))
        }
        LazyColumn(
            Modifier.weight(1f),
            contentPadding = PaddingValues(start = 16.dp, end = 16.dp, bottom = 16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            items(list, key = { it.id }) { tier ->
                ServerScreens.AnimatedInstanceCard(tier, state, edition) { opened = tier }
            }
            if (search && list.isNotEmpty()) {
                item {
                    SecondaryButton("Показать ещё", Modifier.fillMaxWidth(), enabled = !state.searching) {
                        edition.g.invoke(type, query, true)
                    }
                }
            }
        }
    }
}

/**
 * The catalog's Bedrock side: the servers saved in the settings, each added to Minecraft Bedrock's
 * server list on a tap, a way to the friends' servers, and Bedrock itself (install, open, add-ons).
 */
@Composable
fun ServerListHeader(tabs: TabDispatcher, session: DeviceState) {
    val c = LocalPatinaColors.current
    val context = LocalContext.current
    var status by remember { mutableStateOf<String?>(null) }
    Column(Modifier.fillMaxSize().padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text("Сервера для Bedrock", color = Color(c.ink.toULong()), style = LocalPatinaType.current.title)
        for (address in session.servers.map { it.toString() }) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(address, Modifier.weight(1f), color = Color(c.ink2.toULong()), style = LocalPatinaType.current.body)
                TextButton("В Bedrock") {
                    status = if (MinecraftLauncher.addServer(context, address, address)) null else "Minecraft Bedrock не открылся."
                }
            }
        }
        status?.let { Text(it, color = Color(c.bad.toULong()), style = LocalPatinaType.current.caption) }
        SecondaryButton("Сервера друзей", Modifier.fillMaxWidth()) { tabs.onTabSelected(ShareTarget.FRIENDS) }
        Box(Modifier.weight(1f)) {
            ServerScreens.showResultLauncher(false, "", null)
        }
    }
}

/** A Modrinth search hit's author: the search keeps none, so the list shows the source instead. */
val app.launcher.ModrinthProject.author: String? get() = null

/** A CurseForge search hit's author: the search keeps none, so the list shows the source instead. */
val app.launcher.CurseForgeProject.author: String? get() = null

/** A CurseForge project's logo, as the cover of its build. */
val app.launcher.CurseForgeProject.iconUrl: String? get() = logo

/** Whether the author lets the project download only in CurseForge's own app. */
val app.launcher.CurseForgeProject.restricted: Boolean get() = !allowDistribution
