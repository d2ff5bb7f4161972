package app.install

import android.app.Notification
import android.app.NotificationManager
import android.content.pm.FeatureInfo
import android.content.pm.PackageManager
import android.os.Looper
import app.coroutine.ProfileCallback
import app.json.JsonParser
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs
import ru.galribex.android.GalravoApp
import ru.galribex.android.install.InstallService
import stubs.services.StubGameFiles
import stubs.services.StubServices

/** Installs through the install service as the catalog screen starts it (J10), from the stand-in hosts. */
@RunWith(RobolectricTestRunner::class)
class InstallTest {
    private lateinit var app: GalravoApp

    @Before fun start() {
        StubServices.start()
        app = RuntimeEnvironment.getApplication() as GalravoApp
        // A phone with Vulkan 1.1 and 4 GB free.
        shadowOf(app.packageManager).addSystemAvailableFeature(
            FeatureInfo().apply { name = PackageManager.FEATURE_VULKAN_HARDWARE_VERSION; version = 0x401000 })
        ShadowStatFs.registerStats(app.filesDir, 1 shl 20, 1 shl 20, 1 shl 20)
    }

    @After fun mend() = StubGameFiles.corrupt(null)

    /** Starts the install as ProfileCallback does, runs the service it starts and waits for the end. */
    private lateinit var service: InstallService
    /** The texts the install's notification showed. */
    private val shown = LinkedHashSet<String>()

    private fun install(source: BoostedInfo, reinstall: Boolean): InstallState {
        val before = InstallService.stateFlow.value
        ProfileCallback.startInstall(app, source, reinstall)
        val intent = shadowOf(app).nextStartedService
        assertEquals(InstallService::class.java.name, intent.component!!.className)
        service = Robolectric.buildService(InstallService::class.java, intent).create().startCommand(0, 1).get()
        val deadline = System.currentTimeMillis() + 60_000
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        var state = InstallService.stateFlow.value
        while ((state === before || state !is DoneState && state !is FailedState) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            notifications.getNotification(7001)?.let { shown += it.extras.getString(Notification.EXTRA_TEXT)!! }
            Thread.sleep(20)
            state = InstallService.stateFlow.value
        }
        return state as InstallState
    }

    /** J10: a client jar that never matches its hash fails the install; the reinstall then lays out the game. */
    @Test(timeout = 120_000) fun vanillaThroughTheServiceOnceWithABadFile() {
        StubGameFiles.corrupt("/client.jar")
        val failed = install(VanillaSource("plain", "1.21.4"), false) as FailedState
        assertEquals(failed.detail, "Файл повредился при загрузке и удалён.", failed.message)
        assertTrue(failed.retry)
        assertTrue(failed.detail, failed.detail.endsWith("versions/1.21.4/1.21.4.jar"))
        val meta = File(app.filesDir, "meta/plain.json")
        assertFalse(meta.exists())

        StubGameFiles.corrupt(null)
        val done = install(VanillaSource("plain", "1.21.4"), true) as DoneState
        assertEquals("plain", done.slug)
        assertFalse(done.autoPlay)
        val game = File(app.filesDir, "game")
        assertTrue(File(game, "versions/1.21.4/1.21.4.jar").isFile)
        val index = File(game, "assets/indexes/1.21.4.json")
        val objects = JsonParser.parseObject(1 shl 20, index.readText())["objects"] as Map<*, *>
        assertEquals(3, objects.size)
        for (entry in objects.values) {
            val hash = (entry as Map<*, *>)["hash"] as String
            assertTrue(File(game, "assets/objects/" + hash.substring(0, 2) + "/" + hash).isFile)
        }
        val profile = JsonParser.parseObject(1 shl 20, meta.readText())
        assertEquals("1.21.4", profile["version"])
        assertEquals("net.minecraft.client.main.Main", profile["mainClass"])
        assertEquals(listOf("versions/1.21.4/1.21.4.jar"), profile["classpath"])
        assertEquals("1.21.4", profile["assetIndex"])
        assertTrue(File(app.filesDir, "instances/plain/options.txt").readText().contains("renderDistance:"))
        // The service ran in the foreground under its notification, then stopped itself and took the notification away.
        assertTrue(shown.toString(), "Готовлю установку…" in shown)
        assertTrue(shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(7001) == null)
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertTrue(shadowOf(service).isForegroundStopped)
    }
}
