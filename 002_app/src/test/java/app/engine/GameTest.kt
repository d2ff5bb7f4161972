package app.engine

import android.app.ActivityManager
import android.content.Intent
import android.content.pm.FeatureInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PixelFormat
import android.os.Looper
import android.graphics.SurfaceTexture
import android.view.MotionEvent
import android.view.Surface
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import app.auth.AuthManager
import app.auth.DeviceKeys
import app.coroutine.ProfileCallback
import app.install.DoneState
import app.install.FailedState
import app.install.VanillaSource
import app.input.LocalSockets
import app.galravo.checkInstallation
import app.launch.LaunchUtils
import app.launcher.state.LaunchState
import app.launcher2.InstanceCatalog
import app.settings.DeviceState
import app.ui4.ServerScreens
import java.io.File
import java.time.Instant
import java.time.ZoneId
import java.util.concurrent.TimeUnit
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowSurfaceView
import org.robolectric.shadows.ShadowToast
import ru.galribex.android.GalravoApp
import ru.galribex.android.MainActivity
import ru.galribex.android.game.GameActivity
import ru.galribex.android.install.InstallService
import ru.galribex.engine.GalravoEngineApi
import stubs.services.StubServices

/** The game (J11, J12): Play on an installed build, the game on the stand-in engine, and the next start after it. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [LocalSockets.Server::class, LocalSockets.Socket::class])
class GameTest {
    @get:Rule val rule = createEmptyComposeRule()
    private lateinit var app: GalravoApp

    @Before fun start() {
        StubServices.start()
        DeviceKeys.install()
        // The phone's features, which Robolectric leaves empty: Vulkan 1.1.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).addSystemAvailableFeature(FeatureInfo().apply {
            name = PackageManager.FEATURE_VULKAN_HARDWARE_VERSION
            version = 0x401000
        })
        app = RuntimeEnvironment.getApplication() as GalravoApp
        GalravoEngineApi.calls.clear()
        // The renderers' native libraries, as the installed app has them.
        val libs = File(app.filesDir.parentFile, "lib").apply { mkdirs() }
        GalravoEngineApi.LIBRARIES.forEach { File(libs, it).writeText("") }
        app.applicationInfo.nativeLibraryDir = libs.path
    }

    @After fun noCrash() {
        System.clearProperty("stubs.game.crash")
    }

    /**
     * J11: Play starts the game with the build's profile, the player, the join; input reaches it, and
     * the in-game mod's (J15) on the window's socket: it asks for the keyboard, a touch and a typed
     * text reach it; quitting leaves CLEAN; the next start tells when it was last played.
     */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test(timeout = 120_000) fun playRunsTheGameUntilThePlayerQuits() {
        signIn()
        // Installed as the catalog starts it (on a phone with 4 GB free): the install service lays the build out from the stand-in hosts.
        ShadowStatFs.registerStats(app.filesDir, 1 shl 20, 1 shl 20, 1 shl 20)
        ProfileCallback.startInstall(app, VanillaSource("vanilla-1.21.1", "1.21.1"), false)
        Robolectric.buildService(InstallService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        while (InstallService.stateFlow.value.let { it !is DoneState && it !is FailedState }) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(InstallService.stateFlow.value.toString(), InstallService.stateFlow.value is DoneState)
        val home = Robolectric.buildActivity(MainActivity::class.java).create().get()
        assertNull(InstanceCatalog.launchInstance(home, app, "vanilla-1.21.1", listOf("--quickPlayMultiplayer", "play.example:25565")))
        val intent = shadowOf(home).nextStartedActivity
        assertTrue(File(app.filesDir, "instances/vanilla-1.21.1/options.txt").readText().contains("maxFps:260"))
        val game = play(intent)
        val log = File(app.filesDir, "game/engine/game.log")
        // The game joined the server and holds the cursor.
        waitFor { GameEngineHolder.engine.cursorGrabbed() }
        val started = log.readText()
        assertTrue(started.contains("Setting user: Stepan"))
        assertTrue(started.contains("Game directory: " + File(app.filesDir, "instances/vanilla-1.21.1").canonicalPath))
        assertTrue(started.contains("Renderer: " + intent.getStringExtra("renderer")))
        assertTrue(started.contains("Connecting to play.example:25565"))
        // The runtime came from the app's assets; the engine was asked for the build's runtime, renderer and heap.
        assertTrue(GalravoEngineApi.calls.contains("installRuntime jre21-arm64"))
        assertTrue(GalravoEngineApi.calls.any { it.startsWith("launch jre21-arm64 " + intent.getStringExtra("renderer") + " " + intent.getIntExtra("heap", 0) + " ") })
        assertTrue(launchState().startsWith(intent.getStringExtra("renderer") + "|") && launchState().contains("|STARTING|"))
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS)
        assertTrue(launchState().contains("|RUNNING|"))
        val keyboard = shadowOf(game.get().getSystemService(InputMethodManager::class.java))
        waitFor { ShadowLooper.idleMainLooper(); keyboard.isSoftInputVisible }
        val window = game.get().window.decorView
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            game.get().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, window.width / 2f, window.height / 4f, 0))
        }
        game.get().touchInput.onCreateInputConnection(EditorInfo()).commitText("hi", 1)
        waitFor { log.readText().contains("Touch: text") }
        assertEquals(listOf("pointer 0 at 0.5 0.25", "pointer 0 up", "text hi"), log.readLines().filter { "Touch: " in it }.map { it.substringAfter("Touch: ") })
        game.pause().stop()
        waitFor { log.readText().contains("Input: key 256 up") }
        assertTrue(launchState().contains("|PAUSED|"))
        game.start().resume()
        assertTrue(launchState().contains("|RUNNING|"))
        GalravoEngineApi.quit()
        waitFor { ShadowLooper.idleMainLooper(); game.get().isFinishing }
        assertTrue(launchState().contains("|CLEAN|"))
        assertNull(runBlocking { app.checkInstallation(app) })
        // The next start's home tells when the build was last played: at the start the launch recorded.
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup().get().window.decorView
        waitForLastStart("1.21.1")
        screen.draw(Canvas(Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)))
    }

    /** Two builds played from the home, one after the other: the home tells each its own last start, at once. */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h1400dp")
    @Test(timeout = 120_000) fun eachBuildTellsItsOwnLastStart() {
        signIn()
        install("vanilla-1.21.1")
        install("vanilla-1.21.4")
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        for (version in listOf("1.21.1", "1.21.4")) {
            select(version)
            rule.onNode(hasText("Играть") and hasClickAction() and !isSelectable()).performScrollTo().performClick()
            assertEquals("vanilla-$version", shadowOf(home).nextStartedActivity.getStringExtra("instance"))
            waitForLastStart(version)
        }
        select("1.21.1")
        waitForLastStart("1.21.1")
        home.window.decorView.let { it.draw(Canvas(Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888))) }
    }

    /**
     * J12: the game crashes as it starts; the next start's home tells the player, with the game's log
     * a tap away ("Журнал игры") and "Понятно" to close it, and Play takes the next renderer.
     */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h1400dp")
    @Test(timeout = 120_000) fun aCrashAtTheStartSwitchesTheRenderer() {
        signIn()
        install("vanilla-1.21.1")
        System.setProperty("stubs.game.crash", "true")
        val home = Robolectric.buildActivity(MainActivity::class.java).create().get()
        InstanceCatalog.launchInstance(home, app, "vanilla-1.21.1", emptyList<String>())
        val intent = shadowOf(home).nextStartedActivity
        val first = intent.getStringExtra("renderer")!!
        val game = play(intent)
        waitFor { ShadowLooper.idleMainLooper(); game.get().isFinishing }
        assertTrue(launchState().contains("|CRASHED|"))
        assertTrue(File(app.filesDir, "game/engine/game.log").readText().contains("Could not create the game window"))
        System.clearProperty("stubs.game.crash")

        val screen = Robolectric.buildActivity(MainActivity::class.java).setup().get().window.decorView
        rule.waitUntil(20_000) { rule.onAllNodes(hasText("Журнал игры")).fetchSemanticsNodes().isNotEmpty() }
        val message = rule.onNode(hasText("Игра закрылась", substring = true)).fetchSemanticsNode().config[SemanticsProperties.Text].first().text
        screen.draw(Canvas(Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)))
        rule.onNodeWithText("Журнал игры").performClick()
        rule.onNode(hasText("Could not create the game window", substring = true) and hasAnyAncestor(isDialog())).assertExists()
        rule.onNode(hasText("Закрыть") and hasAnyAncestor(isDialog())).performClick()
        rule.onNodeWithText("Понятно").performClick()
        rule.onNodeWithText(message).assertDoesNotExist()
        val next = app.gameSession().describe(app.gameSession().settings.value as DeviceState)
        assertNotEquals(first, next)
        assertTrue(message, message.startsWith("Игра закрылась при запуске на графике «"))
        assertTrue(message, message.endsWith("» — просто нажми «Играть»."))
        assertTrue(launchState().contains("|SEEN|"))
        assertNull(runBlocking { app.checkInstallation(home) })
        InstanceCatalog.launchInstance(home, app, "vanilla-1.21.1", emptyList<String>())
        assertEquals(next, shadowOf(home).nextStartedActivity.getStringExtra("renderer"))
    }

    /** Play's checks and their messages: not installed, signed out, mods the catalog did not install, no engine; the game window's own. */
    @Test fun theLaunchChecksTellWhyTheGameDoesNotStart() {
        val home = Robolectric.buildActivity(MainActivity::class.java).create().get()
        assertEquals("Сборка ещё не установлена.", InstanceCatalog.launchInstance(home, app, "vanilla-1.21.1", emptyList<String>()))
        install("vanilla-1.21.1")
        assertEquals("Сначала войди в аккаунт NOVA.", InstanceCatalog.launchInstance(home, app, "vanilla-1.21.1", emptyList<String>()))
        signIn()
        File(app.filesDir, "instances/vanilla-1.21.1/mods/xray.jar").writeText("")
        assertEquals("В сборке есть моды не из каталога: xray.jar. Переустанови сборку.",
            InstanceCatalog.launchInstance(home, app, "vanilla-1.21.1", emptyList<String>()))
        File(app.filesDir, "meta/vanilla-1.21.1.files.json").writeText("[\"mods/xray.jar\"]")
        assertNull(InstanceCatalog.launchInstance(home, app, "vanilla-1.21.1", emptyList<String>()))
        val good = shadowOf(home).nextStartedActivity

        for (bad in listOf(Intent(good).putExtra("heap", 256), Intent(good).putExtra("session", "short"),
                Intent(good).putExtra("instance", ".."), Intent(good).putStringArrayListExtra("join", arrayListOf("--server", "play.example")))) {
            val refused = Robolectric.buildActivity(GameActivity::class.java, bad).setup().get()
            assertEquals("Неверные параметры запуска.", ShadowToast.getTextOfLatestToast())
            assertTrue(refused.isFinishing)
        }
        GameEngineHolder.engine = UnsupportedGameEngine.INSTANCE
        assertEquals("В этой сборке приложения пока нет движка Java Edition (прототип). Установка и проверки уже работают.",
            InstanceCatalog.launchInstance(home, app, "vanilla-1.21.1", emptyList<String>()))
        assertTrue(Robolectric.buildActivity(GameActivity::class.java, good).setup().get().isFinishing)
        assertEquals("В этой сборке приложения нет движка Java Edition. Установи полную версию GALRAVO с сайта или RuStore.",
            ShadowToast.getTextOfLatestToast())
    }

    /** J12's states: what the last game left, read at the next start, and told once. */
    @Test fun theNextStartTellsWhatTheLastGameLeft() {
        val home = Robolectric.buildActivity(MainActivity::class.java).create().get()
        val now = System.currentTimeMillis()
        fun left(state: Int, renderer: String, at: Long): String? {
            LaunchUtils.saveLaunchMeta(app, LaunchState(state, 0, at, renderer))
            return runBlocking { app.checkInstallation(home) }
        }
        val session = app.gameSession()
        val first = session.describe(session.settings.value as DeviceState)
        // A launch that never came up: the window's process is gone while the game was starting.
        val second = left(1, first, now)!!.substringAfter("В следующий раз возьмём «").substringBefore("»")
        assertNotEquals(ServerScreens.driverDisplayName(first), second)
        assertNull(runBlocking { app.checkInstallation(home) })
        // The game's process still runs: nothing to tell yet.
        shadowOf(app.getSystemService(ActivityManager::class.java)).setProcesses(listOf(
            ActivityManager.RunningAppProcessInfo(app.packageName + ":game", 4242, null)))
        assertNull(left(1, "zink", now))
        assertTrue(launchState().contains("|STARTING|"))
        shadowOf(app.getSystemService(ActivityManager::class.java)).setProcesses(emptyList())
        assertEquals("Игра вылетела. Если повторяется — включи «Экономию батареи», уменьши дальность прорисовки или выдели больше памяти.",
            left(5, "zink", now - 600_000L))
        assertNull(left(5, "zink", now - 2 * 86_400_000L))
        assertNull(left(4, "zink", now))
        assertNull(left(3, "zink", now))
        // Every renderer failed to start.
        left(5, session.describe(session.settings.value as DeviceState), now)
        assertEquals("Игра не запустилась ни на одной графике. Попробуй ванилу без модов или уменьши память в Профиле.",
            left(5, session.describe(session.settings.value as DeviceState), now))
        // A renderer the player chose is not switched: the player is asked to choose another.
        session.update({ state: DeviceState -> state.copy(state.memory, "zink", state.maxFps, state.quality) })
        assertEquals("Игра закрылась при запуске на графике «Vulkan (Zink)». Выбери другую: Профиль → Графический рендерер (или «авто»).",
            left(1, "zink", now))
    }

    /** Picks the vanilla build of [version] in the home's row of builds. */
    private fun select(version: String) {
        rule.onNode(hasText("Ванила $version") and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.RadioButton)).performScrollTo().performClick()
        rule.waitForIdle()
    }

    /** Waits for the home's card of the vanilla build of [version] to tell its last start, as its launch recorded it. */
    private fun waitForLastStart(version: String) {
        val start = Instant.ofEpochMilli((app.gameSession().settings.value as DeviceState).experimental.getValue("vanilla-$version"))
            .atZone(ZoneId.systemDefault())
        rule.waitUntil(20_000) { rule.onAllNodes(hasText("$version · Без модов")).fetchSemanticsNodes().isNotEmpty() &&
            rule.onAllNodes(hasText("Последний запуск ", substring = true) and
                hasText(String.format(" в %02d:%02d", start.hour, start.minute), substring = true)).fetchSemanticsNodes().isNotEmpty() }
    }

    /** J5 after a restart: the stored Ely.by session, picked up where the settings show it, is the player Play starts the game with. */
    @Config(qualifiers = "w411dp-h1400dp")
    @Test fun anElyByLaunchAfterARestartPlaysAsTheElyByPlayer() {
        signIn()
        install("vanilla-1.21.1")
        app.signInEly("stepan_ely", "grib-77", null)
        // The app started anew: the session is only stored.
        app.gameBridge = null
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        rule.waitUntil(20_000) { rule.onAllNodes(hasText("Привет, Stepan")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasText("Настройки") and isSelectable()).performClick()
        rule.waitUntil(20_000) { rule.onAllNodes(hasText("Речной город")).fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodes(hasScrollToNodeAction())[0].performScrollToNode(hasText("Игровые аккаунты"))
        rule.onNodeWithText("Игровые аккаунты").performClick()
        rule.waitUntil(20_000) { rule.onAllNodes(hasText("Ely.by: StepanMC")).fetchSemanticsNodes().isNotEmpty() }
        assertNull(InstanceCatalog.launchInstance(home, app, "vanilla-1.21.1", emptyList<String>()))
        assertEquals("StepanMC", shadowOf(home).nextStartedActivity.getStringExtra("player"))
    }

    private fun signIn() = runBlocking {
        AuthManager(app.accounts()).login("stepan@mail.example", "korova-2024")
    }

    /** What an install leaves: the stand-in game's jar, the launch profile, the file list and the instance folder. */
    private fun install(slug: String) {
        val jar = File(app.filesDir, "game/versions/1.21.1/1.21.1.jar")
        jar.parentFile.mkdirs()
        ZipOutputStream(jar.outputStream()).use { zip ->
            zip.putNextEntry(ZipEntry("net/minecraft/client/main/Main.class"))
            javaClass.classLoader!!.getResourceAsStream("net/minecraft/client/main/Main.class")!!.use { it.copyTo(zip) }
        }
        File(app.filesDir, "meta").mkdirs()
        File(app.filesDir, "meta/$slug.json").writeText("{\"schema\":1,\"minecraft\":\"1.21.1\",\"version\":\"1.21.1\",\"java\":21," +
            "\"mainClass\":\"net.minecraft.client.main.Main\",\"classpath\":[\"versions/1.21.1/1.21.1.jar\"],\"assetIndex\":\"17\"}")
        File(app.filesDir, "meta/$slug.files.json").writeText("[]")
        File(app.filesDir, "instances/$slug/mods").mkdirs()
    }

    companion object {
        /** The game's window as the system shows it: created, then its surface ready at 1280x720. */
        fun play(intent: Intent): ActivityController<GameActivity> {
            val game = Robolectric.buildActivity(GameActivity::class.java, intent).setup()
            val view = surfaceView(game.get().window.decorView)!!
            val holder = object : ShadowSurfaceView.FakeSurfaceHolder() {
                val ready = Surface(SurfaceTexture(0))
                override fun getSurface() = ready
            }
            (shadowOf(view) as ShadowSurfaceView).fakeSurfaceHolder.callbacks.toList().forEach {
                it.surfaceCreated(holder)
                it.surfaceChanged(holder, PixelFormat.RGBA_8888, 1280, 720)
            }
            return game
        }

        private fun surfaceView(view: View): SurfaceView? = view as? SurfaceView
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { surfaceView(group.getChildAt(it)) } }
    }

    private fun launchState() = File(app.filesDir, "meta/launch.txt").readText()

    private fun waitFor(done: () -> Boolean) {
        while (!done()) Thread.sleep(100)
    }
}
