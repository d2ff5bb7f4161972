package app.ui4

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.actions.CatalogOverrides
import app.catalog.BoostCatalog
import app.catalog.CatalogEntry
import app.catalog.CatalogKind
import app.catalog.CurseForgeSource
import app.catalog.DeviceSummary
import app.catalog.ModrinthSource
import app.main.TabDispatcher
import app.prefs.Prefs
import app.launcher.CurseForgeProject
import app.launcher.ModrinthProject
import app.install.RunningState
import app.theme.LocalAppColors
import app.theme.Spacing
import app.util.modrinthEntryId
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.galribex.android.GalravoApp
import ru.galribex.android.install.InstallService

@Composable
fun ServerListScreen(app: GalravoApp, tabs: TabDispatcher) {
    val context = LocalContext.current
    val apps by InstallService.sharedScope.collectAsState()
    val session by app.sessionStore.prefs.collectAsState()
    val licenses by app.httpClient.licenses.collectAsState()
    val licenseError by app.httpClient.licenseError.collectAsState()
    val scope = rememberCoroutineScope()
    val tracked = remember { mutableStateOf<String?>(null) }
    val hidden = remember { mutableStateOf(false) }
    // Loaded once for the life of this composition, using the tier at that moment.
    val boostCatalog = remember {
        BoostCatalog.loadBoostCatalog(
            context,
            app.minecraftVersionTier.tier
        )
    }
    // Runs once when the screen enters composition; recompositions do not refresh the licenses
    // again.
    LaunchedEffect(Unit) {
        app.httpClient.refresh()
    }
    val boostEntries =
        remember(apps, licenses, session) {
            BoostCatalog.buildEntries(
                context,
                app.minecraftVersionTier,
                boostCatalog,
                licenses,
                apps,
                session.experimental
            )
        }
    val mdProjects = remember { mutableStateOf<List<ModrinthProject>>(emptyList()) }
    val cfProjects = remember { mutableStateOf<List<CurseForgeProject>>(emptyList()) }
    val deviceType = remember { mutableStateOf(DeviceType.PHONE) }
    val cfNeedsKey = remember { mutableStateOf(false) }
    val catalogError = remember { mutableStateOf<String?>(null) }
    val refresh = remember { mutableIntStateOf(0) }
    val loading = remember { mutableStateOf(false) }
    val searchJob = remember { mutableStateOf<Job?>(null) }
    // Search results of the selected source, turned into catalog entries.
    val entries = remember(mdProjects.value, cfProjects.value, deviceType.value, apps, session) {
        // Read only when a key of this block changes, not on every recomposition.
        val installed = BoostCatalog.installedIds(context).toSet()
        val kind = CatalogKind.COMMUNITY
        // Only the list of the selected source is shown. The other source keeps its last results
        // until it is selected again.
        val raw = if (deviceType.value == DeviceType.CURSEFORGE) {
            cfProjects.value.map { project ->
                val id = "cf-" + project.id
                CatalogEntry(
                    id, project.name, kind, project.author ?: "",
                    BoostCatalog.normalizeIcon(project.iconUrl ?: ""), -1, -1, project.summary,
                    project.latestVersion, project.downloads, 2, 1536, false, installed.contains(id), null,
                    BoostCatalog.progressFor(apps, id), CurseForgeSource(project), "CurseForge", null,
                    !project.restricted
                )
            }
        } else {
            mdProjects.value.map { project ->
                val id = modrinthEntryId(project.id)
                CatalogEntry(
                    id, project.title, kind, project.author ?: "",
                    BoostCatalog.normalizeIcon(project.iconUrl), -1, -1, project.description,
                    project.latestVersion, project.downloads, 2, 1536, false, installed.contains(id), null,
                    BoostCatalog.progressFor(apps, id), ModrinthSource(project), "Modrinth", null, false
                )
            }
        }
        // Every entry is adapted to the device tier after mapping, for both sources.
        raw.map { BoostCatalog.adaptForDevice(context, it, app.minecraftVersionTier) }
    }
    val device = app.deviceInfo
    val tierLabel = when (app.minecraftVersionTier.tier) {
        DeviceTier.STRONG -> "сильный"
        DeviceTier.MEDIUM -> "средний"
        DeviceTier.WEAK -> "слабый"
        DeviceTier.UNSUPPORTED -> "не тянет Java Edition"
    }
    // Device RAM rounded to the nearest gigabyte, at least 1 GB.
    val ramMb = ((device.totalMemoryMb + 512) / 1024 * 1024).toInt()
    // A total under 512 MB rounds to 0 and is shown as 1024 instead.
    val summary = "Телефон: $tierLabel · ${BoostCatalog.formatMemory(if (ramMb >= 1024) ramMb else 1024)} · " +
            "${device.model.take(24)} · выделено ${
                BoostCatalog.formatMemory(app.sessionStore.allocatedMemoryMb(session))
            }"
    // Licenses count as still loading while neither a list nor an error has arrived.
    CatalogScreen(
        CatalogState(
            boostEntries,
            licenses == null && licenseError == null,
            licenseError,
            app.sessionStore.allocatedMemoryMb(session),
            apps is RunningState,
            tracked.value,
            hidden.value,
            entries,
            cfNeedsKey.value,
            catalogError.value,
            loading.value,
            summary,
        ),
        CatalogOverrides(
            { entry -> scope.launch { tracked.value = BoostCatalog.install(context, app, entry) } },
            { entry -> tracked.value = BoostCatalog.uninstall(context, app, entry) },
            { tabs.select(0) },
            {
                scope.launch {
                    // Stays true only while this retry refresh runs.
                    hidden.value = true
                    app.httpClient.refresh()
                    hidden.value = false
                }
            },
            { tabs.select(1) },
            { type: DeviceType, query: String, page: Int ->
                searchJob.value?.cancel()
                deviceType.value = type
                refresh.intValue = page
                // The previous search job is cancelled before this one starts, so a slower earlier
                // query cannot overwrite these results.
                searchJob.value = scope.launch {
                    loading.value = true
                    catalogError.value = null
                    cfNeedsKey.value = false
                    // A failed search keeps the previous list of that source and only sets the
                    // error message.
                    runCatching {
                        if (type == DeviceType.CURSEFORGE) {
                            // Only the searched source's list is replaced.
                            cfProjects.value = app.httpClient.searchCurseForge(query, page)
                        } else {
                            mdProjects.value = app.httpClient.searchModrinth(query, page)
                        }
                    }
                        .onFailure { catalogError.value = it.message }
                    // runCatching does not rethrow, so loading is cleared after both success and
                    // failure.
                    loading.value = false
                }
            },
            {},
            { entry -> scope.launch { tracked.value = BoostCatalog.update(context, app, entry) } },
            { entry -> tracked.value = BoostCatalog.share(app, context, entry) },
            { tabs.select(2) },
        ),
        null,
        { ServerListHeader(tabs, session) },
        null,
        null,
    )
}

@Composable
fun ServerSettingsList(
    selectedId: String?,
    status: ServerStatus?,
    servers: List<*>,
    prefs: Prefs,
    maxPlayers: Int,
    memoryMb: Int,
    version: String?,
    autoStart: Boolean,
    uptime: Long,
    onPrefs: (Prefs) -> Unit,
    onAuto: () -> Unit,
    onSite: (String) -> Unit,
    onWake: (Boolean) -> Unit,
    onGamertag: () -> Unit,
    onDevice: () -> Unit,
    onLicenses: () -> Unit,
    onBedrock: () -> Unit,
    onAccount: (() -> Unit)?,
    gamertag: String?,
    favorites: Set<String>?,
    onSelect: ((String) -> Unit)?,
    device: DeviceSummary?,
    onRefresh: (() -> Unit)?,
    header: (@Composable () -> Unit)?,
    footer: (@Composable () -> Unit)?,
) {
    val colors = LocalAppColors.current
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(horizontal = Spacing.screenHorizontal),
        verticalArrangement = Arrangement.spacedBy(Spacing.itemGap),
    ) {
        serverSettingsItems(
            servers, prefs, device, selectedId, status, onSelect, onRefresh, onSite, onWake, colors, onPrefs,
            gamertag, version, memoryMb, maxPlayers, uptime, onAuto, autoStart, onDevice, favorites, header,
            onAccount, onGamertag, onBedrock, footer, onLicenses
        )
    }
}

@Composable
fun ConfirmDialog(
    title: String,
    text: String,
    confirmLabel: String?,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    val containerColor = LocalAppColors.current.surface
    // Back or an outside tap calls onDismiss, the same as the cancel button. A null confirmLabel
    // shows "OK".
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onConfirm) { Text(confirmLabel ?: "OK") } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Отмена") } },
        title = { Text(title) },
        text = { Text(text) },
        containerColor = containerColor,
    )
}
