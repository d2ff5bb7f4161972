package app.ui4

import O0.e0_2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.components.SecondaryButton
import app.components.TextButton
import app.launcher2.Tier
import app.main.TabDispatcher
import app.settings.DeviceState
import app.theme.LocalPatinaColors
import app.theme.LocalPatinaType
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

/**
 * The Java edition's catalog: the code's list (PullRefreshContent: the sources, the search field, the
 * device line, the notes, the builds and "Показать ещё") under a pull-to-refresh, and a tapped
 * build's details in a bottom sheet (BottomSheetContent). A source or a text that changes runs the
 * search of Modrinth or CurseForge; the builds for this phone and the installed ones are matched to
 * the text here.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun JavaCatalog(state: CatalogState, edition: e0_2, deviceType: DeviceType) {
    val c = LocalPatinaColors.current
    val type = rememberSaveable { mutableStateOf(deviceType) }
    val query = rememberSaveable { mutableStateOf("") }
    val opened = rememberSaveable { mutableStateOf<String?>(null) }
    val source = remember(type) { d0.i0_2(type) }
    val text = remember(query) { d0.i0_2(query) }
    val sheet = remember(opened) { d0.i0_2(opened) }
    val menu = remember { d0.i0_2(mutableStateOf(false)) }
    val search = type.value == DeviceType.MODRINTH || type.value == DeviceType.CURSEFORGE
    val words = query.value.trim()
    LaunchedEffect(type.value, words) {
        if (search) edition.g.invoke(type.value, words, false)
    }
    val items = ArrayList(
        when (type.value) {
            DeviceType.PHONE -> state.packs.filterIsInstance<Tier>().filter { it.fit < 3 }
            DeviceType.MINE -> state.packs.filterIsInstance<Tier>().filter { it.installed }
            else -> state.found.filterIsInstance<Tier>()
        }.filter { search || it.title.contains(words, true) || it.description.contains(words, true) },
    )
    PullToRefreshBox(
        isRefreshing = state.refreshing,
        onRefresh = { if (search) edition.g.invoke(type.value, words, false) else edition.e.invoke() },
        modifier = Modifier.fillMaxSize(),
    ) {
        PullRefreshContent(rememberLazyListState(), source, text, state, menu, edition, c, search, items, sheet)
            .c(this, d0.AliasComposer.of(currentComposer), 0)
    }
    // The details follow the build as the lists give it now (its install, once it is installed).
    val open = (state.packs + state.found).filterIsInstance<Tier>().firstOrNull { it.id == opened.value }
    if (open != null) {
        ModalBottomSheet(
            onDismissRequest = { opened.value = null },
            sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
            containerColor = Color(c.bg.toULong()),
        ) {
            BottomSheetContent(open, state, edition, source, text, sheet).c(this, d0.AliasComposer.of(currentComposer), 0)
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
    val status = remember { mutableStateOf<String?>(null) }
    Column(Modifier.fillMaxSize().padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text("Сервера для Bedrock", color = Color(c.ink.toULong()), style = LocalPatinaType.current.title)
        for (address in session.servers.map { it.toString() }) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(address, Modifier.weight(1f), color = Color(c.ink2.toULong()), style = LocalPatinaType.current.body)
                TextButton("В Bedrock") { copyText(context, status, address) }
            }
        }
        status.value?.let { Text(it, color = Color(c.bad.toULong()), style = LocalPatinaType.current.caption) }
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
