package app.update

import android.content.Intent
import android.app.PendingIntent
import android.content.pm.PackageInstaller
import app.engine.DeferredAction2
import java.io.File
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import ru.galribex.android.GalravoApp
import ru.galribex.android.update.InstallResultReceiver
import stubs.services.StubServices

/** J24: the app's own update, as the settings screen's "update to …" button runs it (DeferredAction2 kind 2). */
@RunWith(RobolectricTestRunner::class)
class UpdateTest {
    private lateinit var app: GalravoApp

    @Before fun start() {
        StubServices.start()
        app = RuntimeEnvironment.getApplication() as GalravoApp
    }

    /** The newest build as the update service names it. */
    private fun offered(): UpdateInfo {
        val json = JSONObject(URL("https://launcher.example/app/update.json").readText())
        return UpdateInfo(json.getString("url"), json.getString("version"), json.getLong("size"), json.getString("checksum"))
    }

    /** Taps the button for [update]; the screen's error text once the job is done. */
    private fun tap(update: UpdateInfo): Any? {
        val error = d0.b_2.r("an earlier error")
        val scope = CoroutineScope(Job())
        DeferredAction2(scope, app, update, error, 2).invoke()
        runBlocking { scope.coroutineContext[Job]!!.children.toList().joinAll() }
        return error.value
    }

    @Test fun theUpdateIsDownloadedCheckedAndHandedToTheInstaller() {
        val update = offered()
        assertEquals("1.4.2", update.version)
        assertNull(tap(update))
        val installer = app.packageManager.packageInstaller
        val session = installer.mySessions.single()
        assertEquals(app.packageName, session.appPackageName)
        assertEquals(0, File(app.cacheDir, "update").list()!!.size)

        // The system asks the player to confirm: its screen is opened.
        val confirm = Intent("android.content.pm.action.CONFIRM_INSTALL")
        PendingIntent.getBroadcast(app, session.sessionId, Intent(app, InstallResultReceiver::class.java), PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_MUTABLE)
            .send(app, 0, Intent().putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_PENDING_USER_ACTION).putExtra(Intent.EXTRA_INTENT, confirm))
        ShadowLooper.idleMainLooper()
        assertEquals(confirm.action, shadowOf(app).nextStartedActivity.action)
    }

    /** A wrong hash, a file larger than stated and an address off the app's own hosts are refused; nothing reaches the installer. */
    @Test fun aFileNotAsStatedIsRefused() {
        val update = offered()
        assertEquals("Обновление повреждено или подменено — не устанавливаем.", tap(UpdateInfo(update.url, update.version, update.size, "0" + update.checksum.drop(1))))
        assertEquals(0, File(app.cacheDir, "update").list()!!.size)
        assertEquals("Файл обновления больше заявленного.", tap(UpdateInfo(update.url, update.version, update.size - 1, update.checksum)))
        assertEquals("Этот файл нельзя брать из источника MODRINTH.", tap(UpdateInfo(update.url.replace("launcher.example", "cdn.modrinth.com"), update.version, update.size, update.checksum)))
        assertEquals("Разрешён только https.", tap(UpdateInfo(update.url.replace("https", "http"), update.version, update.size, update.checksum)))
        assertTrue(app.packageManager.packageInstaller.mySessions.isEmpty())
    }
}
