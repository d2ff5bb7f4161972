package app.engine

import android.content.Intent
import android.content.pm.FeatureInfo
import android.content.pm.PackageManager
import android.graphics.PixelFormat
import android.hardware.Sensor
import android.hardware.SensorManager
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
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.input.LocalSockets
import org.junit.After
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSurfaceView
import ru.galribex.android.GalravoApp
import ru.galribex.android.game.GameActivity
import ru.galribex.engine.GalravoEngineApi

/** J13: the touch controls over a running game, on a 640x360 phone held sideways, each touch as the engine gets it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi", shadows = [LocalSockets.Server::class, LocalSockets.Socket::class])
class TouchControlsTest {
    @get:Rule val rule = createEmptyComposeRule()
    private val app = RuntimeEnvironment.getApplication() as GalravoApp

    private val earlier = ProcessHandle.current().children().toList()

    /** The game this test started ends with it. */
    @After fun endTheGame() {
        ProcessHandle.current().children().filter { it !in earlier }.forEach { it.destroy(); it.onExit().get() }
        while (GalravoEngineApi.grabbing()) Thread.sleep(10)
    }

    @Test(timeout = 120_000) fun touchesReachTheGame() {
        val game = inWorld(open())
        val controls = layers(game).getChildAt(1)
        val log = File(app.filesDir, "game/engine/game.log")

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
        // A finger held still past the hold time (300 ms, no attack button on the screen) breaks: the left button until it leaves.
        assertEquals(listOf("mouse 0 down", "mouse 0 up"), inputOf {
            touch(controls, MotionEvent.ACTION_DOWN, 400f, 150f)
            rule.mainClock.advanceTimeBy(500)
            ShadowLooper.idleMainLooper()
            touch(controls, MotionEvent.ACTION_UP, 400f, 150f)
        })
        // Held with a tremble under the slop, it breaks all the same once the hold time has passed since it went down.
        assertEquals(listOf("mouse 0 down", "mouse 0 up"), inputOf {
            touch(controls, MotionEvent.ACTION_DOWN, 400f, 150f)
            for (x in listOf(401f, 400f, 401f, 400f)) {
                rule.mainClock.advanceTimeBy(100)
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
                touch(controls, MotionEvent.ACTION_MOVE, x, 150f)
            }
            touch(controls, MotionEvent.ACTION_UP, 400f, 150f)
        }.filter { it.startsWith("mouse") })
        // The chat button opens the game's chat (T) and the input panel; what is sent is typed in the game, then Enter.
        assertEquals(listOf("key 84 down", "key 84 up"), inputOf { tap(controls, 486f, 29f) })
        rule.onNode(hasSetTextAction()).performTextInput("hi")
        assertEquals(listOf("char 104", "char 105", "key 257 down", "key 257 up"), inputOf { rule.onNodeWithText("Отправить").performClick() })
        rule.onNodeWithText("Отправить").assertDoesNotExist()
        assertEquals(listOf("key 256 down", "key 256 up"), inputOf { game.onBackPressedDispatcher.onBackPressed() })
        // The game gets them as the engine hands them on.
        while (!log.readText().contains("Input: key 51 down")) Thread.sleep(100)
        assertTrue(log.readText().contains("Input: key 32 down"))
    }

    /**
     * Before the game holds the cursor the screen is its mouse: the game's cursor under the finger,
     * the left button held while it is down. In the world, with gyro aim on, the phone's turn aims.
     */
    @Test(timeout = 120_000) fun theMenuTheHoldAndTheGyro() {
        File(app.filesDir, "controls").mkdirs()
        File(app.filesDir, "controls/layout.json").writeText("{\"v\":1,\"gyro\":true,\"controls\":[]}")
        val sensors = app.getSystemService(SensorManager::class.java)!!
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE))
        val window = open()
        val menu = layers(window.get()).getChildAt(1)
        assertEquals(listOf("cursor 200.0 100.0", "mouse 0 down", "cursor 220.0 110.0", "mouse 0 up"), inputOf {
            touch(menu, MotionEvent.ACTION_DOWN, 200f, 100f)
            touch(menu, MotionEvent.ACTION_MOVE, 220f, 110f)
            touch(menu, MotionEvent.ACTION_UP, 220f, 110f)
        })

        inWorld(window)
        // Half a second turning left at a quarter turn a second: the cursor goes a quarter of the width left of the middle.
        val aim = inputOf {
            for (time in listOf(1_000_000_000L, 1_500_000_000L)) {
                shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(sensors.getDefaultSensor(Sensor.TYPE_GYROSCOPE)!!).setTimestamp(time)
                    .setValues(floatArrayOf((Math.PI / 2).toFloat(), 0f, 0f)).build())
            }
        }
        assertEquals(1, aim.size)
        val (x, y) = aim[0].removePrefix("cursor ").split(" ").map { it.toFloat() }
        assertEquals(160f, x, 0.01f)
        assertEquals(180f, y, 0f)
    }

    /** The game window as Play opens it for an installed build. */
    private fun open(): ActivityController<GameActivity> {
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
        return Robolectric.buildActivity(GameActivity::class.java, intent).setup()
    }

    /**
     * The window's surface ready at 640x360: the game starts and joins the server, holding the
     * cursor. The window is then made again (as after a turn of the phone), so its controls are
     * drawn for a game in the world from their first frame.
     */
    private fun inWorld(window: ActivityController<GameActivity>): GameActivity {
        val surface = layers(window.get()).getChildAt(0) as SurfaceView
        val holder = object : ShadowSurfaceView.FakeSurfaceHolder() {
            val ready = Surface(SurfaceTexture(0))
            override fun getSurface() = ready
        }
        (shadowOf(surface) as ShadowSurfaceView).fakeSurfaceHolder.callbacks.toList().forEach {
            it.surfaceCreated(holder)
            it.surfaceChanged(holder, PixelFormat.RGBA_8888, 640, 360)
        }
        // The game logs that it holds the cursor as it joins ("Grabbing mouse"), which the engine reads.
        while (!GalravoEngineApi.grabbing()) Thread.sleep(100)
        return window.recreate().get()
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
