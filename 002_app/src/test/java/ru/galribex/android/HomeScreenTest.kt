package ru.galribex.android

import android.app.ActivityManager
import android.content.Intent
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import app.auth.AuthManager
import app.auth.DeviceKeys
import app.device.PhoneGpu
import app.galravo.AuthSuccess
import app.install.DoneState
import app.install.PausedState
import app.install.RunningState
import app.launcher.MirrorHosts
import app.settings.DeviceState
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowStatFs
import ru.galribex.android.game.GameActivity
import ru.galribex.android.install.InstallService
import stubs.services.StubGalravoUpdates
import stubs.services.StubGameFiles
import stubs.services.StubServices

/** The UI jobs J8, J9 and J25: MainActivity as the app starts it, a player signed in on a strong phone, through the home tab. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h1400dp", shadows = [PhoneGpu::class])
class HomeScreenTest {
    @get:Rule val rule = createEmptyComposeRule()
    private lateinit var app: GalravoApp

    @Before fun start() {
        StubServices.start()
        DeviceKeys.install()
        GalravoStart.phone()
        app = RuntimeEnvironment.getApplication() as GalravoApp
        // A 64-bit phone with an Adreno 740 and 12 GB, as the device check rates it strong.
        for ((name, value) in listOf("renderer" to "Adreno (TM) 740", "version" to "OpenGL ES 3.2 V@0615.0")) {
            PhoneGpu::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, value)
        }
        shadowOf(app.getSystemService(ActivityManager::class.java)).setMemoryInfo(ActivityManager.MemoryInfo().apply { totalMem = 12_000L * 1048576 })
        ShadowStatFs.registerStats(app.filesDir, 1 shl 20, 1 shl 20, 1 shl 20)
        ShadowBuild.setSupported64BitAbis(arrayOf("arm64-v8a"))
    }

    @After fun mend() {
        StubGameFiles.down(null)
        StubGalravoUpdates.outage(null)
        MirrorHosts.extraHosts.clear()
    }

    private fun openHome(): MainActivity {
        runBlocking { AuthManager(app.accounts()).login("stepan@mail.example", "korova-2024") as AuthSuccess }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor("Привет, Stepan")
        return activity
    }

    private fun settings() = app.gameSession().settings.value as DeviceState

    private fun waitFor(text: String) = rule.waitUntil(60_000) { rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    private fun gone(text: String) = rule.onNodeWithText(text, substring = true).assertDoesNotExist()

    /** Scrolls the home's list to [text] (a lazy list draws only what is in view). */
    private fun show(text: String) {
        rule.onAllNodes(hasScrollToNodeAction())[0].performScrollToNode(hasText(text, substring = true))
        rule.waitForIdle()
    }

    private fun click(text: String) {
        rule.onNodeWithText(text).performScrollTo().performClick()
        rule.waitForIdle()
    }

    /** Runs the install the screen started, as the system would run its service. */
    private fun runService() {
        val intent = shadowOf(app).nextStartedService
        assertEquals(InstallService::class.java.name, intent.component!!.className)
        Robolectric.buildService(InstallService::class.java, intent).create().startCommand(0, 1)
    }

    /**
     * J8: the player, the chosen build, memory, renderer and frame rate with the recommendation, the
     * low battery's hint and eco mode switched on from it, another build chosen from the row (the
     * home drawn with it), the device report; too little memory for the build is named and leads
     * to the settings.
     */
    @Test fun homeShown() {
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 15).putExtra("scale", 100).putExtra("status", 3))
        val activity = openHome()
        assertTrue(rule.textAlpha("Привет, Stepan") > 0f)
        rule.onNodeWithText("Ванильный Minecraft и 9 модов", substring = true).assertExists()
        rule.onNodeWithText("1.21.4 · Fabric").assertExists()
        show("4 ГБ · GL4ES · без лимита")
        rule.onNodeWithText("сильный телефон").assertExists()
        rule.onNodeWithText("Рекомендуем: 4 ГБ памяти, MobileGlues, 90 кадров.").assertExists()
        // A friend in a world reads as such, as the Friends tab words it.
        show("Kirill")
        rule.onNode(hasText("Kirill") and hasText("В игре")).assertExists()

        val hint = "Заряд 15%. Экономия продлит игру примерно на треть."
        show(hint)
        rule.onNode(isToggleable() and hasAnySibling(hasText(hint))).performScrollTo().performClick()
        rule.waitForIdle()
        assertTrue(settings().batterySaver)
        waitFor("Экономия включена")
        gone(hint)

        show("МОИ СБОРКИ")
        // A build's card in the row (its title over "не установлена") chooses it.
        rule.onNode(hasText("Ванила 1.21.1") and hasText("не установлена") and hasClickAction()).performScrollTo().performClick()
        waitFor("1.21.1 · ")
        gone("1.21.4 · Fabric")
        GalravoStart.capture(activity.window.decorView, "target/galravo-home-build")
        // The row ends in "Ещё сборки", which opens the catalog.
        rule.onAllNodes(hasScrollToNodeAction() and hasAnyDescendant(hasText("Ванила 1.21.1"))).onLast().performScrollToNode(hasText("Ещё сборки"))
        rule.onNodeWithText("Ещё сборки").performClick()
        rule.onNode(hasText("Каталог") and isSelectable()).assertIsSelected()
        rule.onNode(hasText("Играть") and isSelectable()).performClick()
        waitFor("Привет, Stepan")

        show("Производительность")
        click("Производительность")
        waitFor("Уровень телефона: 4 из 4")
        rule.onNodeWithText("Закрыть").performClick()
        rule.waitForIdle()
        gone("Уровень телефона")

        app.gameSession().update({ s: DeviceState -> DeviceState.copy(s, 1024, null, 0, null, null, false, false, 0, 0, null, null, null, null, null, false, false, null, 262142) })
        show("выделено 1 ГБ.")
        click("Изменить память")
        rule.onNode(hasText("Настройки") and isSelected()).assertExists()
        assertTrue(!activity.isFinishing)
    }

    /**
     * J9: Play on a phone without the game: the first run's download, paused while a file is
     * retried, resumed, and then the game starts with the chosen build; Play refuses it once a
     * mod the catalog did not install lies in it.
     */
    @Test(timeout = 240_000) fun playDownloadsPausesResumesAndStarts() {
        val activity = openHome()
        // The game's host cannot give the client jar for now, and the mirror was found out of reach before.
        MirrorHosts.extraHosts.add("piston-data.mojang.com")
        StubGameFiles.down("/client.jar")
        rule.onNode(hasText("Первый запуск", substring = true) and hasClickAction()).performScrollTo().performClick()
        runService()
        waitFor("Можно свернуть приложение")
        rule.waitUntil(60_000) { (InstallService.stateFlow.value as? RunningState)?.progress?.stage == "Скачиваю игру и моды" }
        val slug = (InstallService.stateFlow.value as RunningState).slug
        // The pause takes hold once the file being fetched is done: the host is back.
        click("Пауза")
        StubGameFiles.down(null)
        rule.waitUntil(60_000) { InstallService.stateFlow.value is PausedState }
        with((InstallService.stateFlow.value as PausedState).progress) { assertTrue("$done / $total", done <= total) }
        waitFor("Пауза · ")
        gone("Можно свернуть приложение")

        click("Продолжить")
        runService()
        rule.waitUntil(180_000) { InstallService.stateFlow.value is DoneState }
        rule.waitForIdle()
        val game = shadowOf(activity).nextStartedActivity
        assertEquals(GameActivity::class.java.name, game.component!!.className)
        assertEquals(slug, game.getStringExtra("instance"))
        assertEquals("Stepan", game.getStringExtra("player"))
        waitFor("Играть")
        gone("Первый запуск")

        // A jar the catalog did not put there: Play refuses the build and says so.
        java.io.File(app.filesDir, "instances/$slug/mods/extra.jar").writeBytes(ByteArray(1))
        rule.onNode(hasText("Играть") and hasClickAction() and !isSelectable()).performScrollTo().performClick()
        waitFor("В сборке есть моды не из каталога")
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    /** J25: a load the service fails shows its error with a retry, a retry without network another (the error over its hint), and one after the outage the list. */
    @Test fun loadFailsAndIsRetried() {
        openHome()
        rule.onNode(hasText("Настройки") and isSelectable()).performClick()
        waitFor("Задания")
        StubGalravoUpdates.outage("server")
        rule.onNodeWithText("Задания", substring = true).performScrollTo().performClick()
        waitFor("Повторить")
        gone("Построй дом")
        StubGalravoUpdates.outage("network")
        click("Повторить")
        waitFor("Нет связи с launcher.example.")
        val top = { text: String -> rule.onNodeWithText(text).fetchSemanticsNode().boundsInRoot.top }
        assertTrue(top("Нет связи с launcher.example.") < top("Проверь интернет и нажми «Повторить»."))
        StubGalravoUpdates.outage(null)
        click("Повторить")
        waitFor("Построй дом")
        gone("Повторить")
    }
}
