package ru.galribex.android

import android.content.Intent
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import app.coroutine.ProfileCallback
import app.install.DoneState
import app.settings.DeviceState
import app.settings.QualityLevel
import java.io.File
import app.install.FailedState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import ru.galribex.android.install.InstallService
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.hasClickAction
import android.app.ActivityManager
import app.auth.AuthManager
import app.device.PhoneGpu
import app.engine.GameTest
import ru.galribex.engine.GalravoEngineApi
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowStatFs
import app.auth.DeviceKeys
import app.galravo.AuthSuccess
import kotlinx.coroutines.runBlocking
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.services.StubServices

/** The UI jobs J9 and J10: MainActivity as the app starts it, a player signed in, through the catalog tab and the home's play. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h1400dp", shadows = [PhoneGpu::class])
class CatalogScreenTest {
    @get:Rule val rule = createEmptyComposeRule()
    private lateinit var app: GalravoApp

    @Before fun start() {
        StubServices.start()
        DeviceKeys.install()
        GalravoStart.phone()
        app = RuntimeEnvironment.getApplication() as GalravoApp
    }

    private fun signIn() = runBlocking { AuthManager(app.accounts()).login("stepan@mail.example", "korova-2024") as AuthSuccess }

    private fun waitFor(text: String) = rule.waitUntil(20_000) { rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    private fun gone(text: String) = rule.onNodeWithText(text, substring = true).assertDoesNotExist()

    private fun click(text: String) {
        rule.onNodeWithText(text).performClick()
        rule.waitForIdle()
    }

    /** A 64-bit phone with an Adreno 740 and 12 GB, as the device check rates it strong. */
    private fun strongPhone() {
        for ((name, value) in listOf("renderer" to "Adreno (TM) 740", "version" to "OpenGL ES 3.2 V@0615.0")) {
            PhoneGpu::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, value)
        }
        shadowOf(app.getSystemService(ActivityManager::class.java)).setMemoryInfo(ActivityManager.MemoryInfo().apply { totalMem = 12_000L * 1048576 })
        ShadowStatFs.registerStats(app.filesDir, 1 shl 20, 1 shl 20, 1 shl 20)
        ShadowBuild.setSupported64BitAbis(arrayOf("arm64-v8a"))
    }

    private fun openCatalog(): MainActivity {
        strongPhone()
        signIn()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor("Привет, Stepan")
        rule.onNode(hasText("Каталог") and isSelectable()).performClick()
        rule.waitForIdle()
        return activity
    }

    /** Runs the install the screen started, as the system would run its service, until it ends. */
    private fun runInstall() {
        // A catalog build's source is looked up first (on Modrinth), then the service is started.
        rule.waitUntil(20_000) { shadowOf(app).peekNextStartedService() != null }
        val intent = shadowOf(app).nextStartedService
        assertEquals(InstallService::class.java.name, intent.component!!.className)
        val before = InstallService.stateFlow.value
        Robolectric.buildService(InstallService::class.java, intent).create().startCommand(0, 1)
        rule.waitUntil(60_000) { InstallService.stateFlow.value.let { it !== before && (it is DoneState || it is FailedState) } }
        assertTrue(InstallService.stateFlow.value.toString(), InstallService.stateFlow.value is DoneState)
        rule.waitForIdle()
    }

    /** A build installed from the catalog (its manifest counts its shader mods) is on the next start's home, and Play runs it. */
    @Test(timeout = 240_000) fun anInstalledBuildPlaysFromTheHome() {
        openCatalog()
        click("Vanilla Plus")
        clickInSheet("Установить")
        runInstall()
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The build, installed first, is the home's: under the title its pack gives it.
        waitFor("Pocket Pack")
        rule.onNode(hasText("Pocket Pack") and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.RadioButton)).performScrollTo().performClick()
        waitFor("1.20.1 · Fabric")
        GalravoStart.capture(home.window.decorView, "target/galravo-home-pack")
        rule.onNode(hasText("Играть") and hasClickAction() and !isSelectable()).performScrollTo().performClick()
        val intent = shadowOf(home).nextStartedActivity
        assertEquals("vanilla-plus", intent.getStringExtra("instance"))
        val game = GameTest.play(intent)
        val log = File(app.filesDir, "game/engine/game.log")
        val folder = File(app.filesDir, "instances/" + intent.getStringExtra("instance")).canonicalPath
        rule.waitUntil(60_000) { log.isFile && log.readText().contains("Game directory: $folder") }
        GalravoEngineApi.quit()
        rule.waitUntil(60_000) { ShadowLooper.idleMainLooper(); game.get().isFinishing }
    }

    /** The same text inside the build's bottom sheet (a dialog over the list). */
    private fun inSheet(text: String) = hasText(text) and hasAnyAncestor(isDialog())

    private fun waitInSheet(text: String) = rule.waitUntil(20_000) { rule.onAllNodes(inSheet(text)).fetchSemanticsNodes().isNotEmpty() }

    private fun clickInSheet(text: String) {
        rule.onNode(inSheet(text)).performClick()
        rule.waitForIdle()
    }

    /** Closes the build's sheet as its drag handle does, and waits until it is gone. */
    private fun closeSheet() {
        rule.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.Dismiss)).performSemanticsAction(SemanticsActions.Dismiss)
        rule.waitUntil(20_000) { rule.onAllNodes(isDialog()).fetchSemanticsNodes().isEmpty() }
    }

    /**
     * J10: the builds that fit a strong phone, their cards, one's details in its sheet and its install;
     * the CurseForge search, where a pack its author keeps to CurseForge's app cannot be installed; the
     * Modrinth search, which finds nothing for a word no build has, typed on while it runs, one of its
     * builds installed and removed; a build installed from the list, then updated, shared and removed
     * from its details; the Bedrock side.
     */
    @Test(timeout = 240_000) fun catalogBrowsedInstalledAndRemoved() {
        val activity = openCatalog()
        waitFor("Vanilla Plus")
        rule.onNodeWithText("Телефон: сильный · 12 ГБ", substring = true).assertExists()
        // Galravo's own build under its banner, with its Bedrock tag; a community build with its version line.
        rule.onNodeWithText("Сборка KESTREL").assertExists()
        rule.onNodeWithText("+ Bedrock").assertExists()
        rule.onNodeWithText("1.20.1 · 9 тыс. скач.").assertExists()
        rule.onAllNodes(hasScrollToIndexAction())[0].performScrollToNode(hasText("Night Boost"))
        click("Vanilla Plus")
        waitInSheet("Small mods the game leaves out")
        rule.onNode(inSheet("НА ЭТОМ ТЕЛЕФОНЕ")).assertExists()
        rule.onNode(inSheet("8 модов — лёгкая сборка.")).assertExists()
        // Installed under the id the list gives it, so the list knows it installed.
        clickInSheet("Установить")
        runInstall()
        waitInSheet("Обновить")
        closeSheet()

        rule.onAllNodes(hasScrollToIndexAction())[0].performScrollToIndex(0)
        click("CurseForge")
        waitFor("Sky Islands")
        rule.onNodeWithText("Cave Map Pack").assertExists()
        val installs = rule.onAllNodes(hasText("Установить"))
        installs[0].assertIsEnabled()
        installs[1].assertIsNotEnabled()

        click("Modrinth")
        // Typed on while the search of the first letters runs: that one is dropped, not shown as an error.
        val typed = rule.onNode(hasSetTextAction()).fetchSemanticsNode().config[SemanticsActions.SetText].action!!
        typed(AnnotatedString("zzzz"))
        waitFor("Ничего не нашлось")
        typed(AnnotatedString("pock"))
        ShadowLooper.idleMainLooper()
        typed(AnnotatedString("pocket"))
        waitFor("Pocket Pack")
        waitFor("Modrinth · 1.20.1")
        gone("Sky Islands")
        gone("Повторить")
        gone("Ничего не нашлось")
        // A build found by search, installed and removed: its details and the list offer to install it again.
        click("Pocket Pack")
        clickInSheet("Установить")
        runInstall()
        waitInSheet("Обновить")
        clickInSheet("Удалить")
        waitInSheet("Установить")
        closeSheet()
        gone("Обновить")
        click("Pocket Pack")
        waitInSheet("Установить")
        closeSheet()

        // The text stays with the source and filters its builds by name: emptied, the list is whole again.
        click("Для телефона")
        typed(AnnotatedString(""))
        waitFor("Ванила 1.21.4")
        click("Ванила 1.21.4")
        clickInSheet("Установить")
        runInstall()
        waitInSheet("Обновить")
        rule.onNode(inSheet("Удалить")).assertExists()
        clickInSheet("Поделиться")
        val shared = shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertTrue(shared.toString(), shared.action == Intent.ACTION_CHOOSER || shared.action == Intent.ACTION_SEND)
        clickInSheet("Удалить")
        waitInSheet("Установить")
        gone("Обновить")
        closeSheet()

        // The Bedrock side: Bedrock's status card, a saved server handed to it as the servers list's Bedrock does.
        app.settings().update({ state: DeviceState ->
            DeviceState.copy(state, 0, null, 0, null, null, false, false, 0, 0, null, null, null, listOf("mc.example.org"), null, false, false, null, 262143 and 8192.inv())
        })
        rule.onNode(hasText("Bedrock") and isSelectable()).performClick()
        waitFor("Minecraft не установлен")
        click("В Bedrock")
        waitFor("Minecraft Bedrock не установлен.")
    }

    /**
     * J10's search of more than a page (the Modrinth stand-in lists its pack 23 more times): the first
     * page with "Показать ещё" under it, whose tap adds the next page to the list, the last, under
     * which there is none.
     */
    @Test(timeout = 240_000) fun aSearchOfMorePagesLoadsTheNextOnATap() {
        System.setProperty("stubs.modrinth.copies", "23")
        try {
            val activity = openCatalog()
            waitFor("Vanilla Plus")
            click("Modrinth")
            val typed = rule.onNode(hasSetTextAction()).fetchSemanticsNode().config[SemanticsActions.SetText].action!!
            typed(AnnotatedString("pocket"))
            waitFor("Pocket Pack")
            val list = rule.onAllNodes(hasScrollToIndexAction())[0]
            list.performScrollToNode(hasText("Показать ещё"))
            rule.onNodeWithText("Pocket Pack 20").assertExists()
            gone("Pocket Pack 21")
            GalravoStart.capture(activity.window.decorView, "target/galravo-catalog-more")
            click("Показать ещё")
            rule.waitUntil(20_000) {
                runCatching { list.performScrollToNode(hasText("Pocket Pack 24")) }.isSuccess
            }
            list.performScrollToNode(hasText("Что ставится на телефон"))
            gone("Показать ещё")
            list.performScrollToNode(hasText("Pocket Pack"))
        } finally {
            System.clearProperty("stubs.modrinth.copies")
        }
    }

    /**
     * J15 from the catalog: the fit card of a build installed with shaders offers "Подобрать настройки
     * автоматически"; a tap puts the build's memory, frame limit and light graphics into the settings,
     * switches its shaders off in its iris.properties, and the catalog says what it did.
     */
    @Test(timeout = 240_000) fun fitCardTunesTheSettings() {
        openCatalog()
        waitFor("Vanilla Plus")
        click("Vanilla Plus")
        clickInSheet("Установить")
        runInstall()
        waitInSheet("Обновить")
        // The stand-in packs hold no shader mod: the installed build's manifest is marked as one with them.
        val meta = ProfileCallback.getMetaFile(app.filesDir, "vanilla-plus")
        meta.writeText(meta.readText().replace(Regex("\"shaders\"\\s*:\\s*0"), "\"shaders\":1"))
        rule.runOnIdle { app.refresh() }
        waitInSheet("Может лагать — советуем: выключить шейдеры, закрыть другие приложения перед игрой")
        rule.onNode(inSheet("Шейдеры сильно грузят видеочип телефона.")).assertExists()
        clickInSheet("Подобрать настройки автоматически")
        val settings = app.gameSession().settings.value as DeviceState
        assertEquals(60, settings.maxFps)
        assertEquals(QualityLevel.LOW, settings.quality)
        assertEquals(4096, settings.memory)
        assertEquals("enableShaders=false\n", File(app.filesDir, "instances/vanilla-plus/config/iris.properties").readText())
        closeSheet()
        waitFor("Настройки подобраны: 4 ГБ памяти, графика «авто», лёгкая графика и короткая дальность прорисовки, шейдеры выключены. Меняется в Профиле.")
    }
}
