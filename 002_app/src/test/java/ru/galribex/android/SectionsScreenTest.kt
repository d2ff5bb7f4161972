package ru.galribex.android

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import app.auth.AuthManager
import app.auth.DeviceKeys
import app.coroutine.ProfileCallback
import app.device.PhoneGpu
import app.install.DoneState
import app.install.VanillaSource
import app.launcher2.InstanceCatalog
import app.settings.InputMode
import app.galravo.AuthSuccess
import app.settings.DeviceState
import app.settings.QualityLevel
import app.settings.ThemeMode
import java.io.File
import kotlinx.coroutines.runBlocking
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
import ru.galribex.android.install.InstallService
import ru.galribex.engine.GalravoEngineApi
import stubs.services.StubServices

/** The UI jobs J13 to J18 and J25: MainActivity as the app starts it, a player signed in, through the settings tab and its sections. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h1400dp")
class SectionsScreenTest {
    @get:Rule val rule = createEmptyComposeRule()
    private lateinit var app: GalravoApp

    @Before fun start() {
        StubServices.start()
        DeviceKeys.install()
        GalravoStart.phone()
        app = RuntimeEnvironment.getApplication() as GalravoApp
    }

    private fun signIn() = runBlocking { AuthManager(app.accounts()).login("stepan@mail.example", "korova-2024") as AuthSuccess }

    private fun settings() = app.gameSession().settings.value as DeviceState

    private fun waitFor(text: String) = rule.waitUntil(20_000) { rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    private fun gone(text: String) = rule.onNodeWithText(text, substring = true).assertDoesNotExist()

    /** Scrolls the screen's list to [text] (a lazy list draws only what is in view). */
    private fun show(text: String) {
        rule.waitUntil(20_000) { rule.onAllNodes(hasScrollToNodeAction()).fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodes(hasScrollToNodeAction())[0].performScrollToNode(hasText(text, substring = true))
        rule.waitForIdle()
    }

    private fun click(text: String) {
        if (rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isEmpty()) show(text)
        rule.onNodeWithText(text).performScrollTo().performClick()
        rule.waitForIdle()
    }

    /** The settings tab of a signed-in player, as the app opens it. */
    private fun openSettings(): MainActivity {
        signIn()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor("Привет, Stepan")
        rule.onNode(hasText("Настройки") and isSelectable()).performClick()
        // The list is whole once the own servers are in: their rows move the items below them.
        waitFor("Речной город")
        show("Производительность")
        return activity
    }

    private fun back(activity: MainActivity) {
        activity.onBackPressedDispatcher.onBackPressed()
        rule.waitForIdle()
    }

    /**
     * J13: the player's profile at the top of the settings: level and experience, the streak, the
     * balance; the tab drawn with its header (skin, badges), and its button layout's row seen.
     */
    @Test fun profileShown() {
        val activity = openSettings()
        show("Уровень 5")
        rule.onNodeWithText("50 / 300 опыта до уровня 6", substring = true).assertExists()
        rule.onNodeWithText("4 дня").assertExists()
        rule.onNodeWithText("Костёр").assertExists()
        GalravoStart.capture(activity.window.decorView, "target/galravo-settings")
        show("Раскладка кнопок")
        assertTrue(rule.textAlpha("Раскладка кнопок") > 0f)
    }

    /** J14: the settings store what the player picks: theme, input mode, large text, vibration. */
    @Test fun settingsChanged() {
        openSettings()
        click("Тёмная")
        assertEquals(ThemeMode.DARK, settings().themeMode)
        click("Геймпад")
        assertEquals(InputMode.GAMEPAD, settings().inputMode)
        show("Крупный шрифт")
        val largeText = rule.onNode(isToggleable() and hasAnySibling(hasText("Крупный шрифт")))
        largeText.performScrollTo().assertIsOff().performClick()
        rule.waitForIdle()
        show("Крупный шрифт")
        largeText.performScrollTo().assertIsOn()
        assertTrue(settings().largeFont)

        // The vibration and the automatic switch share a card: vibration's switch is the first.
        show("Вибрация")
        rule.onAllNodes(isToggleable() and hasAnySibling(hasText("Вибрация")))[0].performScrollTo().performClick()
        rule.waitForIdle()
        assertTrue(!settings().vibration)
    }

    /**
     * J14: the performance card opens on a tap; under "О приложении" the app's update the update
     * service offers, and sign out, asked twice.
     */
    @Test fun aboutTheApp() {
        openSettings()
        click("Производительность")
        waitFor("Подобрать сам")
        show("Обновить до 1.4.2")
        click("Выйти из аккаунта")
        click("Точно выйти? Нажми ещё раз")
        rule.waitUntil(20_000) { app.accounts().currentUser.value == null }
        gone("Производительность")
    }

    /** J15: the device check names what the game gets, why (the profile's reasons under "Почему так") and the phone; the automatic tuning resets the choice and closes the check. */
    @Config(shadows = [PhoneGpu::class])
    @Test fun deviceCheckTunes() {
        // A 64-bit phone with an Adreno 740 and 12 GB, which the check rates strong.
        for ((name, value) in listOf("renderer" to "Adreno (TM) 740", "version" to "OpenGL ES 3.2 V@0615.0")) {
            PhoneGpu::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, value)
        }
        shadowOf(app.getSystemService(ActivityManager::class.java)).setMemoryInfo(ActivityManager.MemoryInfo().apply { totalMem = 12_000L * 1048576 })
        ShadowBuild.setSupported64BitAbis(arrayOf("arm64-v8a"))
        signIn()
        app.gameSession().update({ s: DeviceState -> DeviceState.copy(s, 2048, "gl4es", 60, null, null, false, false, 0, 0, null, null, null, null, null, false, false, null, 262136) })
        val activity = openSettingsSignedIn()
        click("Производительность")
        click("Потянет ли")
        waitFor("Твой телефон")
        for (row in listOf("Что включим", "MobileGlues (OpenGL → GLES)", "4 ГБ", "Дальность прорисовки", "10 чанков", "Процессор", "Adreno (TM) 740", "3.2", "12 ГБ", "Android")) {
            rule.onNodeWithText(row).assertExists()
        }
        // The lowest of a text's nodes: the settings under the check keep their renderer chip ("MobileGlues") unplaced at 0.
        val top = { text: String -> rule.onAllNodes(hasText(text)).fetchSemanticsNodes().maxOf { it.boundsInRoot.top } }
        // The builds' caption over the card, which names its renderer and its reasons; the header's ring drawn.
        assertTrue(listOf("КАКИЕ СБОРКИ ПОЙДУТ", "Minecraft: Java Edition", "MobileGlues", "ПОЧЕМУ ТАК", "• Видеочип Adreno 740 — сильный.").map(top).zipWithNext().all { it.first < it.second })
        GalravoStart.capture(activity.window.decorView, "target/galravo-device-check")
        click("Подобрать настройки автоматически")
        gone("Твой телефон")
        show("Производительность")
        assertEquals(0, settings().memory)
        assertEquals("", settings().renderer)
        assertEquals(90, settings().maxFps)
        assertTrue(!activity.isFinishing)
    }

    /** J14: the frame rate and the renderer picked in the settings reach the launch, on a phone with the engine's renderer libraries; the memory picked is whole 256 MB. */
    @Test(timeout = 180_000) fun frameRateAndRendererReachTheLaunch() {
        GalravoEngineApi.LIBRARIES.forEach { File(app.applicationInfo.nativeLibraryDir, it).writeText("") }
        ShadowStatFs.registerStats(app.filesDir, 1 shl 20, 1 shl 20, 1 shl 20)
        val activity = openSettings()
        click("Производительность")
        click("90")
        click("Vulkan (Zink)")
        // The memory slider keeps whole 256 MB, rounded down.
        rule.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress)).performScrollTo().performSemanticsAction(SemanticsActions.SetProgress) { it(1200f) }
        rule.waitForIdle()
        assertEquals(1024, settings().memory)
        ProfileCallback.startInstall(app, VanillaSource("vanilla-1.21.1", "1.21.1"), false)
        Robolectric.buildService(InstallService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        rule.waitUntil(60_000) { InstallService.stateFlow.value is DoneState }
        assertEquals(null, InstanceCatalog.launchInstance(activity, app, "vanilla-1.21.1", emptyList<String>()))
        assertEquals("zink", shadowOf(activity).nextStartedActivity.getStringExtra("renderer"))
        assertTrue(File(app.filesDir, "instances/vanilla-1.21.1/options.txt").readText().contains("maxFps:90"))
    }

    private fun openSettingsSignedIn(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor("Привет, Stepan")
        rule.onNode(hasText("Настройки") and isSelectable()).performClick()
        // The list is whole once the own servers are in: their rows move the items below them.
        waitFor("Речной город")
        show("Производительность")
        return activity
    }

    /**
     * J16: without Bedrock the section's status card sends to the store; with it installed it opens
     * the game, the server card adds a server typed in to Bedrock, the add-ons card opens the picker.
     */
    @Test fun bedrockSection() {
        val activity = openSettings()
        show("Ник Xbox")
        click("Bedrock")
        waitFor("Minecraft не установлен")
        // The section's title and note over its cards, the PC card and the caption under them.
        val top = { text: String -> rule.onNodeWithText(text, substring = true).fetchSemanticsNode().boundsInRoot.top }
        assertTrue(listOf("Bedrock Edition", "Официальный Minecraft для телефона", "Minecraft не установлен", "Выбрать файл", "Почему GALRAVO не скачивает Bedrock").map(top).zipWithNext().all { it.first < it.second })
        click("Открыть в магазине")
        val store = shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertTrue(store.toString(), store.dataString.orEmpty().contains("com.mojang.minecraftpe"))
        back(activity)

        val pm = shadowOf(app.packageManager)
        pm.installPackage(PackageInfo().apply { packageName = "com.mojang.minecraftpe" })
        val game = ComponentName("com.mojang.minecraftpe", "com.mojang.minecraftpe.MainActivity")
        pm.addActivityIfNotPresent(game)
        pm.addIntentFilterForActivity(game, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        show("Ник Xbox")
        click("Bedrock")
        waitFor("Minecraft установлен")
        click("Открыть Minecraft")
        val started = shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals("com.mojang.minecraftpe", started.component?.packageName ?: started.`package`)
        rule.onNode(hasSetTextAction()).performSemanticsAction(SemanticsActions.SetText) { it(AnnotatedString("mc.example.org")) }
        click("Добавить в Minecraft")
        val server = shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals("minecraft://?addExternalServer=KESTREL|mc.example.org:19132", server.dataString)
        click("Выбрать файл")
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, shadowOf(activity).nextStartedActivityForResult.intent.action)
    }

    /** J17: the licences listed from the app's files, one read and closed again; J14's legal links above them. */
    @Test fun licencesRead() {
        val activity = openSettings()
        click("Лицензии и исходники")
        waitFor("apache-2.0")
        rule.onNodeWithText("dejavu-fonts").assertExists()
        // The legal links (J14) head the list.
        rule.onNodeWithText("Политика конфиденциальности").assertExists()
        rule.onNodeWithText("Пользовательское соглашение").assertExists()
        click("apache-2.0")
        waitFor("Apache License")
        back(activity)
    }

    /** J18: the home's Bedrock row opens the crossplay guide: its steps, and on to the Bedrock section. */
    @Test fun crossplayGuide() {
        signIn()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor("Привет, Stepan")
        click("серверы и друзья")
        waitFor("Друг запустил Minecraft на ПК")
        rule.onNodeWithText("Укажи ник Xbox").assertExists()
        rule.onNodeWithText("Указать ник Xbox").assertExists()
        click("Раздел Bedrock")
        waitFor("Minecraft не установлен")
        gone("Друг запустил Minecraft на ПК")
        back(activity)
        rule.onNode(hasText("Играть") and isSelectable()).assertIsSelected()
    }
}
