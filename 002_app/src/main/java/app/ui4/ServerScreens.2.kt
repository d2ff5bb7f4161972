package app.ui4

import android.content.IntentFilter
import android.os.Build
import android.os.PowerManager
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.device.BatteryStatus
import app.home.HomeActions
import app.home.Tip
import app.packs.DeviceFit
import app.packs.PackCard
import app.packs.Unsupported
import app.shell.ScreenHeader
import app.main.TabDispatcher
import app.theme.Dimens
import app.theme.LocalTypography
import app.theme.LocalUi
import kotlinx.coroutines.launch
import ru.galribex.android.GalravoApp
import ru.galribex.android.install.InstallService
import java.io.File
import kotlin.math.max

// Members used here and declared in other parts of this file:
//   fun Content(r1: HomeState, o: HomeActions)
//   fun driverDisplayName(s1: String): String
//   fun titledScreen(s1: String, a: () -> Unit)

@Composable
fun ShowDeviceStatus(app: GalravoApp, tabs: TabDispatcher) {
    val context = LocalContext.current
    val profile by app.accounts.profile.collectAsState()
    val install by InstallService.state.collectAsState()
    val settings by app.settings.state.collectAsState()
    val installed by app.library.installed.collectAsState()
    val scope = rememberCoroutineScope()
    val notice = remember { mutableStateOf<String?>(null) }
    val statusText by app.statusText.collectAsState()
    val refreshCounter by app.refreshCounter.collectAsState()
    val checkMessage = remember { mutableStateOf<String?>(null) }
    val dialogText = remember { mutableStateOf<String?>(null) }
    // Re-runs the installation check each time the refresh counter changes.
    LaunchedEffect(refreshCounter) {
        checkMessage.value = app.checkInstallation(context)
    }
    val tips = remember { mutableStateOf<List<Tip>>(emptyList()) }
    // Pack ratings depend only on the device tier, so they are computed once.
    val catalog = remember { DeviceFit.loadCatalog(context, app.deviceProfile.tier) }
    LaunchedEffect(Unit) {
        tips.value = app.loadTips(context)
    }
    val cards = remember(install, installed, settings.packStates) {
        DeviceFit.buildCards(context, app.deviceProfile, catalog, installed, install, settings.packStates)
    }
    // Packs rated as unsupported are hidden unless already installed.
    val shown = cards.filter { it.installed || it.fit !is Unsupported }.sortedWith(PackCard.DisplayOrder)
    // Falls back from the saved pack to the first shown card, then to any card, even a hidden one.
    // The result is null only when there are no cards.
    val selected = shown.firstOrNull { it.id == settings.selectedPackId }
        ?: shown.firstOrNull()
        ?: cards.firstOrNull()
    val memoryMb = app.settings.memoryFor(settings)
    val battery = remember(settings.ecoMode) {
        // A null receiver only returns the last sticky BATTERY_CHANGED intent and registers
        // nothing. The value is re-read only when eco mode changes.
        val intent = context.registerReceiver(null, IntentFilter("android.intent.action.BATTERY_CHANGED"))
        val level = intent?.getIntExtra("level", -1) ?: -1
        // A missing or zero scale falls back to 100, so the percentage below never divides by
        // zero. Example: level 45 with scale 50 gives 90%.
        val scale = intent?.getIntExtra("scale", 100)?.takeIf { it > 0 } ?: 100
        val status = intent?.getIntExtra("status", -1) ?: -1
        val power = context.getSystemService(PowerManager::class.java)
        // currentThermalStatus exists from API 29. A value of 2 or more means moderate throttling
        // or worse. Older devices never report hot.
        val hot = Build.VERSION.SDK_INT >= 29 && (power?.currentThermalStatus ?: 0) >= 2
        BatteryStatus(
            if (level < 0) -1 else level * 100 / scale,
            // charging or full
            status == 2 || status == 5,
            hot,
            power?.isPowerSaveMode == true,
        )
    }
    val store = app.settings
    // The default fps limit depends on the device: 90 for performance class 4, otherwise 60.
    val recommendation = if (settings.memoryMb == 0 && settings.renderer.isEmpty() &&
        settings.fpsLimit == (if (store.device.performanceClass == 4) 90 else 60) &&
        settings.quality == store.defaultQuality()
    ) {
        // Nothing to recommend while everything is on the defaults.
        null
    } else {
        val device = store.device
        // The recommended memory is clamped to at least 1024 MB and at most the store maximum. The
        // max() keeps the range non-empty when that maximum is below 1024, since coerceIn would
        // throw otherwise. Example: device 6144, maximum 4096 gives 4096.
        val memory = DeviceFit.formatMemory(device.memoryMb.coerceIn(1024, max(1024, store.maxMemoryMb())))
        val fps = if (device.performanceClass == 4) 90 else 60
        "Рекомендуем: $memory памяти, ${driverDisplayName(device.renderer)}, $fps кадров."
    }
    val playerName = profile?.name ?: "игрок"
    val tier = app.deviceProfile.tier
    val summary = DeviceFit.formatMemory(memoryMb) + " · " + driverDisplayName(store.rendererFor(settings)) + " · " +
        (if (settings.fpsLimit == 0) "без лимита" else "${settings.fpsLimit} кадров")
    // A notice from the last install or remove action replaces the app status text.
    val status = notice.value ?: statusText
    // listFiles() returns null when the folder is missing, which also counts as missing assets.
    // Rechecked whenever the install state changes.
    val assetsMissing = remember(install) {
        File(context.filesDir, "game/assets/indexes").listFiles().isNullOrEmpty()
    }
    val ecoMode = settings.ecoMode
    // Overheating takes precedence over the low-battery and power-save hints.
    val batteryHint = if (battery.hot && !ecoMode) {
        "Телефон нагрелся. Экономия снизит кадры до 30 и облегчит графику — играть станет ровнее."
    } else if (battery.hot) {
        "Телефон нагрелся — экономия уже включена. Сними чехол и не играй на зарядке, если можно."
    } else {
        val level = battery.level
        // An unknown level (-1) falls outside 0..20, so it never triggers the low-charge hint.
        if (level in 0..20 && !battery.charging && !ecoMode) {
            "Заряд $level%. Экономия продлит игру примерно на треть."
        } else if (battery.powerSave && !ecoMode) {
            "На телефоне включено энергосбережение — включи и экономию в игре, чтобы не было рывков."
        } else {
            null
        }
    }
    val state = HomeState(
        playerName, false, tier, selected, shown, memoryMb, tips.value, summary,
        recommendation, status, batteryHint, settings.ecoMode, assetsMissing, checkMessage.value,
    )
    val actions = HomeActions(
        { card -> scope.launch { notice.value = app.installPack(context, card) } },
        { card -> scope.launch { notice.value = app.removePack(context, card) } },
        { id -> app.selectPack(id) },
        { tabs.openLibrary() },
        { tabs.openSettings() },
        { tabs.openServers() },
        { tabs.openAccount() },
        { tabs.openHelp() },
        { tabs.openAbout() },
        { app.refresh() },
        { card -> tabs.openPack(card) },
        { enabled -> app.setEcoMode(enabled) },
        { dialogText.value = DeviceFit.report(context) },
        {},
        { checkMessage.value = null },
    )
    Content(state, actions)
    // The report dialog is drawn over the content, and closing it clears the text.
    dialogText.value?.let { text ->
        titledScreen(text) { dialogText.value = null }
    }
}

@Composable
fun ShowInstallInfoCard() {
    val ui = LocalUi.current
    Column(
        modifier = Modifier.padding(top = Dimens.sectionTop),
        verticalArrangement = Arrangement.spacedBy(Dimens.gap),
    ) {
        ScreenHeader("Что ставится на телефон", null)
        Text(
            "Любые сборки Modrinth и CurseForge на Fabric и Quilt, Minecraft 1.18–1.21. Каждый файл проверяется по хешу, моды без проверки в игру не попадают. Метка на карточке — честная оценка для твоего телефона: «Может лагать» и «Скорее всего не запустится» можно всё равно попробовать.",
            color = ui.sub,
            style = LocalTypography.current.body,
        )
        Text(
            "Пока не ставятся: сборки на Forge и NeoForge (движку телефона нужен их установщик — готовим), Minecraft 26.x (нужна Java 25) и версии старее 1.13.",
            color = ui.muted,
            style = LocalTypography.current.body,
        )
    }
}
