package app.engine

import android.content.Intent
import android.content.pm.FeatureInfo
import android.content.pm.PackageManager
import android.graphics.PixelFormat
import android.graphics.SurfaceTexture
import android.os.SystemClock
import android.view.MotionEvent
import android.view.Surface
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout
import java.io.File
import java.util.concurrent.TimeUnit
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSurfaceView
import ru.galribex.android.GalravoApp
import ru.galribex.android.game.GameActivity
import ru.galribex.engine.GalravoEngineApi

/** J13: the touch controls over a running game, on a 640x360 phone held sideways, each touch as the engine gets it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
class TouchControlsTest {
    private val app = RuntimeEnvironment.getApplication() as GalravoApp

    @After fun endTheGame() {
        ProcessHandle.current().children().forEach { it.destroy() }
    }

    @Test(timeout = 120_000) fun touchesReachTheGame() {
        val game = play()
        val controls = layers(game).getChildAt(1)
        val log = File(app.filesDir, "game/engine/game.log")
        while (!(log.isFile && log.readText().contains("Grabbing mouse"))) Thread.sleep(100)
        // The overlay asks every 200 ms whether the game holds the cursor; then the buttons are there.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)

        assertEquals(listOf("key 32 down", "key 32 up"), inputOf { tap(controls, 576f, 259f) })
        assertEquals(listOf("key 340 down"), inputOf { tap(controls, 576f, 317f) })
        assertEquals(listOf("key 340 up"), inputOf { tap(controls, 576f, 317f) })
        assertEquals(listOf("key 51 down", "key 51 up"), inputOf { tap(controls, 232f, 342f) })
        // The stick pushed up walks forward until the finger leaves it.
        assertEquals(listOf("key 87 down", "key 87 up"), inputOf {
            touch(controls, MotionEvent.ACTION_DOWN, 109f, 245f)
            touch(controls, MotionEvent.ACTION_MOVE, 109f, 195f)
            touch(controls, MotionEvent.ACTION_UP, 109f, 195f)
        })
        // A swipe on the free screen turns the view from the middle; a short tap uses the item.
        assertEquals(listOf("cursor 360.0 180.0", "cursor 380.0 170.0"), inputOf {
            touch(controls, MotionEvent.ACTION_DOWN, 400f, 150f)
            touch(controls, MotionEvent.ACTION_MOVE, 440f, 150f)
            touch(controls, MotionEvent.ACTION_MOVE, 460f, 140f)
            touch(controls, MotionEvent.ACTION_UP, 460f, 140f)
        })
        assertEquals(listOf("mouse 1 down", "mouse 1 up"), inputOf { tap(controls, 400f, 150f) })
        assertEquals(listOf("key 256 down", "key 256 up"), inputOf { game.onBackPressedDispatcher.onBackPressed() })
        while (!log.readText().contains("Input: key 256 up")) Thread.sleep(100)
        assertTrue(log.readText().contains("Input: key 32 down"))
    }

    /** The game window as Play opens it for an installed build, its surface ready at 640x360. */
    private fun play(): GameActivity {
        // The phone's features, which Robolectric leaves empty: Vulkan 1.1.
        shadowOf(app.packageManager).addSystemAvailableFeature(FeatureInfo().apply {
            name = PackageManager.FEATURE_VULKAN_HARDWARE_VERSION
            version = 0x401000
        })
        val jar = File(app.filesDir, "game/versions/1.21.1/1.21.1.jar")
        jar.parentFile!!.mkdirs()
        ZipOutputStream(jar.outputStream()).use { zip ->
            zip.putNextEntry(ZipEntry("net/minecraft/client/main/Main.class"))
            javaClass.classLoader!!.getResourceAsStream("net/minecraft/client/main/Main.class")!!.use { it.copyTo(zip) }
        }
        File(app.filesDir, "meta").mkdirs()
        File(app.filesDir, "meta/survival.json").writeText("{\"schema\":1,\"minecraft\":\"1.21.1\",\"version\":\"1.21.1\"," +
            "\"java\":21,\"mainClass\":\"net.minecraft.client.main.Main\",\"classpath\":[\"versions/1.21.1/1.21.1.jar\"],\"assetIndex\":\"17\"}")
        val intent = Intent(app, GameActivity::class.java).putExtra("instance", "survival").putExtra("version", "1.21.1")
            .putExtra("minecraft", "1.21.1").putExtra("java", 21).putExtra("renderer", "gl4es").putExtra("heap", 1024)
            .putStringArrayListExtra("join", arrayListOf("--quickPlayMultiplayer", "play.example:25565"))
            .putExtra("player", "Stepan").putExtra("session", "s".repeat(40))
        val game = Robolectric.buildActivity(GameActivity::class.java, intent).setup().get()
        val surface = layers(game).getChildAt(0) as SurfaceView
        val holder = object : ShadowSurfaceView.FakeSurfaceHolder() {
            val ready = Surface(SurfaceTexture(0))
            override fun getSurface() = ready
        }
        (shadowOf(surface) as ShadowSurfaceView).fakeSurfaceHolder.callbacks.toList().forEach {
            it.surfaceCreated(holder)
            it.surfaceChanged(holder, PixelFormat.RGBA_8888, 640, 360)
        }
        return game
    }

    /** The game's surface under the Compose layer of the controls. */
    private fun layers(game: GameActivity) = game.findViewById<FrameLayout>(android.R.id.content)!!.getChildAt(0) as FrameLayout

    /** The input the engine was handed while [touches] ran. */
    private fun inputOf(touches: () -> Unit): List<String> {
        val before = GalravoEngineApi.calls.size
        touches()
        ShadowLooper.idleMainLooper()
        return GalravoEngineApi.calls.subList(before, GalravoEngineApi.calls.size).toList()
    }

    private fun tap(view: View, x: Float, y: Float) {
        touch(view, MotionEvent.ACTION_DOWN, x, y)
        touch(view, MotionEvent.ACTION_UP, x, y)
    }

    private fun touch(view: View, action: Int, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        val event = MotionEvent.obtain(now, now, action, x, y, 0)
        view.dispatchTouchEvent(event)
        event.recycle()
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
    }
}
