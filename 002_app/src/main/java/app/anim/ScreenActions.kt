package app.anim

import app.packs.PackCard

/**
 * What the home screen does when tapped, in the order the home screen passes them: install,
 * remove and select a pack, open the library, settings, servers, account, help and about tabs,
 * refresh, open one pack, switch eco mode, show the device report, the Bedrock button, close
 * the installation check's message, the play card's play (start, resume, retry) and pause, and
 * show the failed game's log. The Java rows read nine of them, as P2 callbacks, by the names
 * below, and the performance card two more through ActionSet.
 */
class ScreenActions(
    @JvmField val installPack: (PackCard) -> Unit,
    @JvmField val removePack: (PackCard) -> Unit,
    @JvmField val selectPack: (String) -> Unit,
    @JvmField val openLibrary: () -> Unit,
    @JvmField val openSettings: () -> Unit,
    @JvmField val openServers: () -> Unit,
    @JvmField val openAccount: () -> Unit,
    @JvmField val openHelp: () -> Unit,
    @JvmField val openAbout: () -> Unit,
    @JvmField val refresh: () -> Unit,
    @JvmField val openPack: (PackCard) -> Unit,
    @JvmField val setEcoMode: (Boolean) -> Unit,
    @JvmField val showReport: () -> Unit,
    @JvmField val openBedrock: () -> Unit,
    @JvmField val dismissCheck: () -> Unit,
    @JvmField val play: (app.launcher2.Tier) -> Unit,
    @JvmField val pause: () -> Unit,
    @JvmField val showLog: () -> Unit,
) : actions.ActionSet(P2.a_2 { showReport() }, P2.a_2 { openSettings() }) {
    @JvmField val onAvatarClick = P2.a_2 { openAccount() }
    @JvmField val onDeviceCheckClick = P2.a_2 { showReport() }
    @JvmField val onBedrockClick = P2.a_2 { openBedrock() }
    @JvmField val onOpenCatalog = P2.a_2 { openLibrary() }
    @JvmField val onShowAllFriends = P2.a_2 { openServers() }
    @JvmField val onBannerToggle = P2.c_2 { enabled -> setEcoMode(enabled as Boolean) }
    @JvmField val onSelectTier = P2.c_2 { build -> selectPack((build as app.launcher2.Tier).id) }
    @JvmField val openLog = P2.a_2 { showLog() }
    @JvmField val dismiss = P2.a_2 { dismissCheck() }
}
