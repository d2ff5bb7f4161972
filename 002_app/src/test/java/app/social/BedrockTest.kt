/*
 * Tests the Bedrock integration through Robolectric's package manager. installApp registers an app
 * whose activity opens VIEW intents for given schemes and types. The app's helpers (copyText,
 * joinAddress through joinInBedrock, ResultLauncherCallback and MinecraftLauncher) start intents
 * that the tests read back from the shadow application one by one. They also leave user messages
 * in Compose state, which the tests assert. Setup starts the stub services, installs device keys
 * and runs the phone start-up before any test body. The first test also signs in and sets a
 * gamertag, because the Bedrock join needs one.
 */
package app.social

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.mutableStateOf
import app.auth.AuthManager
import app.auth.DeviceKeys
import app.galravo.AuthSuccess
import app.launcher2.FriendUi
import app.launcher2.PresenceStatus
import app.minecraft.MinecraftLauncher
import app.settings.DeviceState
import app.ui4.ResultLauncherCallback
import app.ui4.copyText
import app.ui4.joinAddress
import java.io.File
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.galribex.android.GalravoApp
import ru.galribex.android.GalravoStart
import stubs.services.StubServices

/**
 * Minecraft Bedrock, the phone's app, stood in for by Robolectric's package manager: absent, then
 * installed; the intents the app sends it are read back (J17).
 */
@RunWith(RobolectricTestRunner::class)
class BedrockTest {
    private lateinit var app: GalravoApp

    @Before fun start() {
        StubServices.start()
        DeviceKeys.install()
        app = RuntimeEnvironment.getApplication() as GalravoApp
        GalravoStart.phone()
    }

    /** An app on the phone that opens VIEW intents of each scheme (with the type after a space, when given). */
    private fun installApp(component: ComponentName, vararg schemes: String) {
        // The package is installed first, then its activity, then one VIEW filter per scheme with
        // the DEFAULT category, so implicit VIEW intents resolve to it.
        val packages = shadowOf(app.packageManager)
        packages.installPackage(PackageInfo().apply { packageName = component.packageName })
        packages.addActivityIfNotPresent(component)
        for (scheme in schemes) {
            packages.addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                // For "content application/octet-stream" this adds the content scheme plus that
                // MIME type. A bare "market" adds only the scheme.
                addDataScheme(scheme.substringBefore(' '))
                if (' ' in scheme) addDataType(scheme.substringAfter(' '))
            })
        }
    }

    /** The Friends tab's Bedrock join of [friend] under the gamertag set in the settings: the message it leaves. */
    private fun joinInBedrock(friend: String): String? = runBlocking {
        // joinAddress writes the user message and the joining state. Only the message is returned.
        val message = mutableStateOf<String?>(null)
        val joining = mutableStateOf<String?>(null)
        // coroutineScope returns only after every coroutine joinAddress launched in this scope has
        // finished, so the message is final when it is read.
        coroutineScope {
            // The first lambda throws if it is called, so a join that asks for a gamertag fails
            // the test.
            joinAddress({ error("no gamertag") }, app, this, mutableStateOf<Any?>(app.settings().state.value), message, joining, app,
                FriendUi(friend, friend, PresenceStatus.PLAYING, null, null, null))
        }
        message.value
    }

    /**
     * J17: Bedrock absent (a server is not handed to it; joining a friend opens its store page),
     * then installed: a friend's world added as a server, a friend's world that takes no Bedrock,
     * a saved server added, a picked world handed over through the app's FileProvider, a picked
     * file Bedrock does not open.
     */
    @Test(timeout = 60_000) fun bedrockAbsentThenInstalled() {
        // The cast turns any result other than AuthSuccess into an exception, so a failed sign-in
        // stops the test here.
        runBlocking { AuthManager(app.accounts()).login("stepan@mail.example", "korova-2024") as AuthSuccess }
        // Stores the gamertag that the Bedrock join uses. The other fields are written with the
        // values given here.
        app.settings().update({ state: DeviceState ->
            DeviceState.copy(state, 0, null, 0, null, null, false, false, 0, 0, null, null, null, null, "StepanXbox", false, false, null, 262143 and 16384.inv())
        })
        val started = shadowOf(app)
        // From here on, startActivity throws when no installed activity matches, so every intent
        // that is started must resolve to an app.
        started.checkActivities(true)
        // Only the store app is on the phone at this point, handling the market scheme.
        installApp(ComponentName("com.android.vending", "com.android.vending.AssetBrowserActivity"), "market")
        val message = mutableStateOf<String?>(null)

        assertFalse(MinecraftLauncher.isInstalled(app))
        // With Bedrock absent, copyText leaves the not-installed message and starts nothing.
        copyText(app, message, "mc.example.org")
        assertEquals("Minecraft Bedrock не установлен.", message.value)
        // Joining without Bedrock opens its store page instead, which is the one activity read
        // next.
        assertEquals("Minecraft Bedrock не установлен — открываю магазин.", joinInBedrock("u-2002"))
        assertEquals("market://details?id=com.mojang.minecraftpe", started.nextStartedActivity.dataString)
        // A null here proves that exactly one activity was started.
        assertNull(started.nextStartedActivity)

        val bedrock = ComponentName("com.mojang.minecraftpe", "com.mojang.minecraftpe.MainActivity")
        // Bedrock now handles its own scheme plus content URIs of type application/octet-stream,
        // the type an add-on is handed with.
        installApp(bedrock, "minecraft", "content application/octet-stream")
        assertTrue(MinecraftLauncher.isInstalled(app))
        // A null message means the join went through. The friend's world is added as an external
        // server with its name and port.
        assertNull(joinInBedrock("u-2002"))
        val world = started.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "com.mojang.minecraftpe", world.action to world.`package`)
        assertEquals("minecraft://?addExternalServer=Olya|nexus.example:19133", world.dataString)
        // A friend whose world takes no Bedrock gets a message and no intent.
        assertEquals("Мир Kirill не принимает Bedrock.", joinInBedrock("u-2003"))

        copyText(app, message, "mc.example.org")
        assertNull(message.value)
        // An address without a port is handed over with port 19132.
        assertEquals("minecraft://?addExternalServer=KESTREL|mc.example.org:19132", started.nextStartedActivity.dataString)

        val picked = File(app.filesDir, "Downloads/Castle World.mcworld").apply { parentFile!!.mkdirs(); writeText("world") }
        val notes = File(app.filesDir, "Downloads/notes.txt").apply { writeText("notes") }
        val imported = mutableStateOf<String?>(null)
        fun pick(file: File) = runBlocking {
            // The callback gets a RESULT_OK result carrying the file's URI, as a file picker
            // returns it. coroutineScope waits for the import to finish.
            coroutineScope { ResultLauncherCallback(this, app, imported).invoke(ActivityResult(Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))) }
            imported.value
        }
        assertEquals("Castle World.mcworld — открыт в Minecraft Bedrock.", pick(picked))
        val addon = started.nextStartedActivity
        // The file reaches Bedrock through the FileProvider's share path, with the space in its
        // name turned into an underscore.
        assertEquals("content://ru.galribex.android.files/share/Castle_World.mcworld", addon.dataString)
        assertEquals("application/octet-stream" to "com.mojang.minecraftpe", addon.type to addon.`package`)
        // The read-grant flag lets Bedrock open the content URI it is handed.
        assertTrue(addon.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        // A file outside Bedrock's four add-on kinds is refused, and nothing is started.
        assertEquals("notes.txt: Bedrock открывает только .mcaddon, .mcpack, .mcworld и .mctemplate.", pick(notes))
        assertNull(started.nextStartedActivity)
    }

    /**
     * The server's name and address as Bedrock's server list gets them, a server joined; an add-on
     * only from the share folder, of Bedrock's kinds, not empty; the store page in a browser on a
     * phone without the store.
     */
    @Test fun whatBedrockIsHanded() {
        val started = shadowOf(app)
        // Trailing punctuation and spaces are stripped and the name is URI-encoded, while the
        // address keeps its port.
        assertTrue(MinecraftLauncher.addServer(app, "Мой сервер!! ", "play.example.org:19140"))
        assertEquals("minecraft://?addExternalServer=" + Uri.encode("Мой сервер") + "|play.example.org:19140", started.nextStartedActivity.dataString)
        // A name with nothing left after stripping falls back to EXAMPLE for this host. A missing
        // port becomes 19132.
        assertTrue(MinecraftLauncher.addServer(app, "!!!", "play.example.org"))
        assertEquals("minecraft://?addExternalServer=EXAMPLE|play.example.org:19132", started.nextStartedActivity.dataString)
        // A 40-character name is cut to its first 32 characters.
        assertTrue(MinecraftLauncher.addServer(app, "a".repeat(40), "play.example.org:25565"))
        assertEquals("minecraft://?addExternalServer=" + "a".repeat(32) + "|play.example.org:25565", started.nextStartedActivity.dataString)
        // Port 99999 is out of range, so addServer returns false and starts nothing.
        assertFalse(MinecraftLauncher.addServer(app, "Far", "play.example.org:99999"))
        assertNull(started.nextStartedActivity)
        assertTrue(MinecraftLauncher.connectToServer(app, 25601))
        // Only the port is passed, and the host in the URI comes from the app.
        assertEquals("minecraft://connect/?serverUrl=game.host.example&serverPort=25601", started.nextStartedActivity.dataString)

        // Only files placed directly in cacheDir/share are accepted.
        val share = File(app.cacheDir, "share").apply { mkdirs() }
        fun refused(file: File): String? = try {
            MinecraftLauncher.importAddon(app, file)
            null
        } catch (e: IllegalArgumentException) {
            e.message
        }
        assertEquals("Файл не из папки передачи.", refused(File(app.filesDir, "pack.mcpack").apply { writeText("pack") }))
        // A file in a subfolder of the share folder is refused like one outside it.
        assertEquals("Файл не из папки передачи.", refused(File(share, "deeper/pack.mcpack").apply { parentFile!!.mkdirs(); writeText("pack") }))
        assertEquals("Это не аддон Bedrock.", refused(File(share, "pack.zip").apply { writeText("pack") }))
        // The upper-case .MCPACK passes the kind check and fails only on its zero size, so the
        // extension match ignores case.
        assertEquals("Неверный размер аддона.", refused(File(share, "empty.MCPACK").apply { writeText("") }))
        assertNull(started.nextStartedActivity)

        started.checkActivities(true)
        // With no store app registered here and activity checking on, openStore must resolve
        // through the browser's https filter, so it falls back to the web store page.
        installApp(ComponentName("com.android.browser", "com.android.browser.BrowserActivity"), "https")
        MinecraftLauncher.openStore(app)
        assertEquals("https://play.google.com/store/apps/details?id=com.mojang.minecraftpe", started.nextStartedActivity.dataString)
    }
}
