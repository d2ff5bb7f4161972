package app.ui4

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import app.catalog.BoostCatalog
import app.galravo.checkLaunchState
import app.home.Tip
import app.main.TabDispatcher
import app.packs.PackCard
import app.settings.DeviceState
import ru.galribex.android.GalravoApp

// What the home screen (ShowDeviceStatus) calls on the app, its tabs and its settings, handed on
// to the classes that do it.

/** The last launch's report (checkLaunchState): why the game closed, or null when there is none. */
suspend fun GalravoApp.checkInstallation(context: Context): String? {
    val message = mutableStateOf<String?>(null)
    checkLaunchState(message, context, this)
    return message.value
}

/**
 * The home screen's tips. The app holds no tip texts, and the home draws this list in its
 * "Друзья в игре" rows (HomeState.friends), so there are none.
 */
fun GalravoApp.loadTips(context: Context): List<Tip> = emptyList()

/** Starts installing the card's build (the catalog's install); the message the home shows. */
suspend fun GalravoApp.installPack(context: Context, card: PackCard): String? = BoostCatalog.install(context, this, card.entry)

/** Removes the card's build from the phone (the catalog's uninstall); the message the home shows. */
fun GalravoApp.removePack(context: Context, card: PackCard): String? = BoostCatalog.uninstall(context, this, card.entry)

/** Makes [id] the selected pack: the settings' tierId (copy's bit 1024 clear, every other bit kept). */
fun GalravoApp.selectPack(id: String) = settings.update({ state: DeviceState ->
    DeviceState.copy(state, 0, null, 0, null, null, false, false, 0, 0, id, null, null, null, null, false, false, null, 523263)
})

/** The catalog tab ("Каталог"). */
fun TabDispatcher.openLibrary() = onTabSelected(ShareTarget.CATALOG)

/** The settings tab. */
fun TabDispatcher.openSettings() = onTabSelected(ShareTarget.SETTINGS)

/** The friends' servers tab ("Все друзья"). */
fun TabDispatcher.openServers() = onTabSelected(ShareTarget.FRIENDS)

/** The account: its profile and gamertag are on the settings tab. */
fun TabDispatcher.openAccount() = onTabSelected(ShareTarget.SETTINGS)

/** Help: the device check ("Потянет ли"), which says what this phone can run. */
fun TabDispatcher.openHelp() = onSubSelected(Section.DEVICE)

/** About: the licences and sources ("Лицензии и исходники"). */
fun TabDispatcher.openAbout() = onSubSelected(Section.LICENSES)

/** One pack: the catalog tab, where builds are shown (the dispatcher takes no pack, only a tab). */
fun TabDispatcher.openPack(card: PackCard) = onTabSelected(ShareTarget.CATALOG)

/** Last-played times by pack id, as the catalog reads them (experimental). */
val DeviceState.packStates: Map<String, Long> get() = experimental
