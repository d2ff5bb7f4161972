package ru.galribex.android

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.platform.ViewRootForTest
import android.view.View
import android.view.ViewGroup
import org.robolectric.shadows.ShadowDialog
import androidx.core.content.pm.ShortcutManagerCompat
import app.auth.AuthManager
import app.auth.DeviceKeys
import app.galravo.AuthSuccess
import app.settings.DeviceState
import app.settings.ThemeMode
import app.theme.PatinaColors
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.concurrent.TimeUnit
import stubs.services.StubGalravoUpdates
import stubs.services.StubServices

/** The UI jobs J1 to J7: MainActivity as the app starts it, with the stand-in services, through its screens. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h1400dp")
class MainScreenTest {
    @get:Rule val rule = createEmptyComposeRule()
    private lateinit var app: GalravoApp

    @Before fun start() {
        StubServices.start()
        DeviceKeys.install()
        GalravoStart.phone()
        app = RuntimeEnvironment.getApplication() as GalravoApp
    }

    private fun signIn() = runBlocking { AuthManager(app.accounts()).login("stepan@mail.example", "korova-2024") as AuthSuccess }

    private fun settings(change: (DeviceState) -> DeviceState) = app.gameSession().update(change)

    private fun launch(): ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup()

    /** Waits for a text, the services answering in real time and the app's own waits (its delays) in the phone's time. */
    private fun waitFor(text: String) {
        waitUntil { rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }
    }

    /** Waits, as waitFor does, until [done]; an open dialog is laid out. */
    private fun waitUntil(done: () -> Boolean) {
        repeat(100) {
            rule.waitForIdle()
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { layOut(it.window!!.decorView) }
            if (done()) return
            Thread.sleep(100)
            rule.mainClock.advanceTimeBy(500)
        }
        assertTrue(done())
    }

    /** Runs the phone's main thread and Compose's frames for a quarter of a second, the clock moved by hand; an open dialog is laid out. */
    private fun frames() = repeat(15) {
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
        rule.mainClock.advanceTimeByFrame()
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { layOut(it.window!!.decorView) }
    }

    private fun layOut(view: View) {
        if (view is ViewRootForTest) view.measureAndLayoutForTest()
        if (view is ViewGroup) for (i in 0 until view.childCount) layOut(view.getChildAt(i))
    }

    private fun tab(name: String) = rule.onNode(hasText(name) and isSelectable())

    private fun gone(text: String) = rule.onNodeWithText(text, substring = true).assertDoesNotExist()

    private fun back(activity: MainActivity) {
        activity.onBackPressedDispatcher.onBackPressed()
        rule.waitForIdle()
    }

    private fun pixel(activity: MainActivity, x: Int, y: Int): Int {
        rule.waitForIdle()
        val decor = activity.window.decorView
        val screen = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(screen))
        return screen.getPixel(x, y)
    }

    /** J1: the main screen in the theme the settings ask for (dark, light) and its large text. */
    @Test fun themedMainScreen() {
        signIn()
        settings { DeviceState.copy(it, 0, null, 0, null, ThemeMode.DARK, false, false, 0, 0, null, null, null, null, null, false, false, null, 262143 and 32.inv()) }
        val activity = launch().get()
        waitFor("Привет, Stepan")
        val dark = PatinaColors(0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 2097151)
        assertEquals(Color(dark.bg.toULong()).toArgb(), pixel(activity, 2, 600))
        val normal = rule.onNodeWithText("Привет, Stepan", useUnmergedTree = true).fetchSemanticsNode().size.width

        settings { DeviceState.copy(it, 0, null, 0, null, ThemeMode.LIGHT, true, false, 0, 0, null, null, null, null, null, false, false, null, 262143 and 96.inv()) }
        rule.waitForIdle()
        assertEquals(Color(PatinaColors.DEFAULT.bg.toULong()).toArgb(), pixel(activity, 2, 600))
        assertNotEquals(dark.bg, PatinaColors.DEFAULT.bg)
        val large = rule.onNodeWithText("Привет, Stepan", useUnmergedTree = true).fetchSemanticsNode().size.width
        assertTrue("$normal -> $large", large > normal * 1.1f && large < normal * 1.2f)
    }

    /** J2: a launcher shortcut or OPEN_TAB opens its tab in the running app; an unknown tab changes nothing. */
    @Test fun shortcutsOpenTheirTabs() {
        signIn()
        val controller = launch()
        val activity = controller.get()
        waitFor("Привет, Stepan")
        tab("Играть").assertIsSelected()

        val shortcuts = ShortcutManagerCompat.getDynamicShortcuts(activity).associate { it.id to it.intent }
        assertEquals(setOf("tab-home", "tab-friends", "tab-catalog"), shortcuts.keys)
        controller.newIntent(shortcuts.getValue("tab-catalog"))
        rule.waitForIdle()
        tab("Каталог").assertIsSelected()
        tab("Играть").assertIsNotSelected()
        gone("Привет, Stepan")
        // The request is handed back once the tab is open.
        assertNull(activity.tabState.value)

        controller.newIntent(Intent(MainActivity.ACTION_OPEN_TAB).putExtra("tab", "FRIENDS"))
        rule.waitForIdle()
        tab("Друзья").assertIsSelected()
        controller.newIntent(Intent(MainActivity.ACTION_OPEN_TAB).putExtra("tab", "PROFILE"))
        rule.waitForIdle()
        tab("Друзья").assertIsSelected()
        controller.newIntent(shortcuts.getValue("tab-home"))
        waitFor("Привет, Stepan")
        tab("Играть").assertIsSelected()
    }

    /**
     * J3: an invite's link opens that invite's card (the Friends tab's, with its countdown): Accept
     * without a build says so and stays, with one it joins the world through Link and the game
     * starts; Decline closes it, and so does the end of its countdown; an invite no longer pending
     * opens nothing. Another app link asks first and opens its tab; a server's link joins it from
     * Java as the servers list does (without a build it says so and stays); a link not the app's, nothing.
     */
    @Test fun inviteLinkOpensItsCard() {
        signIn()
        val controller = launch()
        val activity = controller.get()
        waitFor("Привет, Stepan")
        val join = Intent(Intent.ACTION_VIEW, Uri.parse("galravo:join:play.example.ru:25570"))
        controller.newIntent(join)
        waitFor("Зайти на play.example.ru:25570?")
        rule.onNodeWithText("Открыть").performClick()
        waitFor("Сначала установи сборку Minecraft в каталоге.")
        rule.onNodeWithText("Не сейчас").performClick()
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("galravo:invite:inv-4")))
        waitFor("Dima зовёт в свой мир")
        waitFor("Приглашение · ")
        rule.onNodeWithText("Принять").performClick()
        waitFor("Сначала установи сборку Minecraft")
        File(app.filesDir, "meta").mkdirs()
        File(app.filesDir, "meta/old-caves.json").writeText("{\"minecraft\":\"1.19.2\",\"version\":\"fabric-loader-1.19.2\",\"java\":21,\"title\":\"old-caves\"}")
        rule.onNodeWithText("Принять").performClick()
        waitUntil { activity.deepLinkState.value == null }
        val game = shadowOf(app).nextStartedActivity
        assertEquals("old-caves", game.getStringExtra("instance"))
        assertEquals(listOf("--server", "nexus.example"), game.getStringArrayListExtra("join")!!.take(2))
        gone("зовёт в свой мир")

        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("galravo:invite:inv-1")))
        waitFor("Olya зовёт в свой мир")
        rule.onNodeWithText("Night Boost").assertExists()
        rule.onNodeWithText("Отклонить").performClick()
        rule.waitForIdle()
        gone("зовёт в свой мир")
        assertNull(activity.deepLinkState.value)

        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("galravo:invite:inv-3")))
        waitUntil { activity.deepLinkState.value == null }
        gone("зовёт в свой мир")

        // Unanswered, the card closes when its invite runs out (in 30 minutes).
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("galravo:invite:inv-1")))
        waitFor("Olya зовёт в свой мир")
        rule.mainClock.advanceTimeBy(30 * 60_000L)
        gone("зовёт в свой мир")
        assertNull(activity.deepLinkState.value)

        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("galravo:pack:pocket-pack")))
        waitFor("Открыть сборку pocket-pack?")
        rule.onNodeWithText("Открыть").performClick()
        rule.waitForIdle()
        gone("Открыть сборку")
        assertNull(activity.deepLinkState.value)
        tab("Каталог").assertIsSelected()

        controller.newIntent(join)
        waitFor("Зайти на play.example.ru:25570?")
        rule.onNodeWithText("Открыть").performClick()
        waitUntil { activity.deepLinkState.value == null }
        assertEquals(listOf("--server", "play.example.ru", "--port", "25570"), shadowOf(app).nextStartedActivity.getStringArrayListExtra("join"))
        tab("Друзья").assertIsSelected()

        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://launcher.example/invite/inv-1")))
        rule.waitForIdle()
        assertNull(activity.deepLinkState.value)

        // An invite that can't be loaded says so instead of closing unseen.
        StubGalravoUpdates.outage("network")
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("galravo:invite:inv-1")))
        waitFor("Не удалось загрузить приглашения")
        StubGalravoUpdates.outage(null)
    }

    /** The app's link form, galravo:<kind>:<value> as ActionLink writes it (kind in any case, a value that may hold colons); anything else is refused. */
    @Test fun linkForm() {
        val join = z1.c_2.g0("GALRAVO:Join:play.example:25565")
        assertEquals(4 to "join:play.example:25565", join.type to join.toString())
        for (bad in listOf("galravo:invite", "galravo:invite:", "galravo:invite:a b", "galravo:party:x", "galravo:invite:" + "x".repeat(257), "https://launcher.example/invite/x")) {
            assertThrows(bad, IllegalArgumentException::class.java) { z1.c_2.g0(bad) }
        }
    }

    /** J4: the first start without an account: the onboarding pages, the phone's tier and report, then the sign-in. */
    @Test fun firstStartPagesThenTier() {
        launch()
        waitFor("Minecraft: Java Edition на телефоне")
        rule.onNodeWithText("Дальше").performClick()
        waitFor("Одно касание — и играешь")
        rule.onNodeWithText("Дальше").performClick()
        waitFor("Управление как в Bedrock")
        rule.onNodeWithText("Дальше").performClick()
        waitFor("Твой телефон")
        // The phone's report: the Vulkan 1.1 this phone has among its rows.
        for (row in listOf("Процессор", "Видеочип", "OpenGL ES", "Vulkan", "Память", "Android", "1.1")) rule.onNodeWithText(row).assertExists()
        assertEquals("tier", (app.gameSession().settings.value as DeviceState).onboarding)
        rule.onNodeWithText("Дальше").performClick()
        waitFor("Войти через сайт")
        assertNull((app.gameSession().settings.value as DeviceState).onboarding)
        gone("Твой телефон")
    }

    /**
     * J5: the sign-in screen (an empty login is not sent, a wrong password is refused, the right one
     * opens the main screen), then Ely.by in the settings with its second factor.
     */
    @Test fun signInThenElyby() {
        settings { DeviceState.copy(it, 0, null, 0, null, null, false, false, 0, 0, null, null, null, null, null, false, false, null, 131071) }
        launch()
        waitFor("Войти по логину и паролю")
        rule.onNodeWithText("Войти по логину и паролю").performClick()
        rule.onNodeWithText("Войти").assertIsNotEnabled()
        rule.onNode(hasText("Email") and hasSetTextAction()).performTextInput("stepan@mail.example")
        rule.onNode(hasText("Пароль") and hasSetTextAction()).performTextInput("korova")
        rule.onNodeWithText("Войти").performClick()
        waitFor("Неверный логин или пароль.")
        rule.onNode(hasText("Пароль") and hasSetTextAction()).performTextClearance()
        rule.onNode(hasText("Пароль") and hasSetTextAction()).performTextInput("korova-2024")
        rule.onNodeWithText("Войти").performClick()
        waitFor("Привет, Stepan")
        assertEquals("Stepan", app.accounts().currentUser.value?.nickname)

        tab("Настройки").performClick()
        // Ely.by is in the game accounts' card, which opens on a tap once the list is whole (the own servers' rows move it).
        waitFor("Речной город")
        rule.onAllNodes(hasScrollToNodeAction())[0].performScrollToNode(hasText("Игровые аккаунты"))
        rule.onNodeWithText("Игровые аккаунты").performClick()
        waitFor("Войти через Ely.by")
        rule.onNodeWithText("Войти через Ely.by").performClick()
        rule.onNode(hasText("Логин или e-mail") and hasSetTextAction()).performTextInput("olga_ely")
        rule.onNode(hasText("Пароль") and hasSetTextAction()).performTextInput("lisa-5")
        rule.onNodeWithText("Войти").performScrollTo().performClick()
        waitFor("Введи код из приложения-аутентификатора.")
        rule.onNode(hasText("Код 2FA") and hasSetTextAction()).performTextInput("204816")
        rule.onNodeWithText("Войти").performScrollTo().performClick()
        waitFor("Ely.by: OlgaMC")
        assertEquals("OlgaMC", app.gameBridge?.name)
    }

    /**
     * J5, the other way in: through the site, opened in the browser, while the pending card shows the
     * device's code to compare with the site's; once approved there it is signed in.
     */
    @Test fun signInThroughTheSite() {
        settings { DeviceState.copy(it, 0, null, 0, null, null, false, false, 0, 0, null, null, null, null, null, false, false, null, 131071) }
        val activity = launch().get()
        waitFor("Войти через сайт")
        rule.onNodeWithText("Войти через сайт").performClick()
        waitFor("Подтверди вход на сайте")
        rule.onNodeWithText("Проверь, что код на сайте такой же. Окно браузера можно закрыть после подтверждения.").assertExists()
        val code = rule.onNode(hasText("Код: ", substring = true)).fetchSemanticsNode()
            .config[androidx.compose.ui.semantics.SemanticsProperties.Text].first().text.removePrefix("Код: ")
        assertTrue(shadowOf(activity).nextStartedActivity.dataString!!.endsWith("#link=$code"))
        // A browser on the site, signed in there, approves the code.
        val site = post("https://launcher.example/api/auth/login", "{\"login\":\"stepan@mail.example\",\"password\":\"korova-2024\"}", null)
        val token = Regex("\"token\":\"([0-9a-f]+)\"").find(site)!!.groupValues[1]
        post("https://launcher-site.example/api/device/approve", "{\"code\":\"$code\"}", token)
        waitFor("Привет, Stepan")
        gone("Подтверди вход на сайте")
    }

    private fun post(url: String, json: String, token: String?): String {
        val connection = java.net.URL(url).openConnection() as javax.net.ssl.HttpsURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        if (token != null) connection.setRequestProperty("Authorization", "Bearer $token")
        connection.outputStream.use { it.write(json.toByteArray()) }
        return connection.inputStream.use { String(it.readBytes()) }
    }

    /** J6: the gamertag editor from the settings: an empty name is refused, a name is saved and shown. */
    @Test fun nicknameSaved() {
        signIn()
        launch()
        waitFor("Привет, Stepan")
        tab("Настройки").performClick()
        rule.waitUntil(20_000) { rule.onAllNodes(hasScrollToNodeAction()).fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodes(hasScrollToNodeAction())[0].performScrollToNode(hasText("Ник Xbox не указан"))
        // Robolectric does not draw a dialog's window, and Compose measures a changed dialog when it
        // draws it: the test moves the clock and lays the dialog out itself (frames).
        rule.mainClock.autoAdvance = false
        rule.onNodeWithText("Указать").performClick()
        frames()
        rule.onNodeWithText("Ник в игре").assertExists()
        rule.onNodeWithText("Сохранить").performClick()
        frames()
        rule.onNodeWithText("Введи ник").assertExists()
        rule.onNode(hasSetTextAction()).performSemanticsAction(SemanticsActions.SetText) { it(AnnotatedString("  StepanXbox ")) }
        frames()
        rule.onNodeWithText("Сохранить").performClick()
        frames()
        rule.mainClock.autoAdvance = true
        waitFor("Ник Xbox: StepanXbox")
        gone("Ник в игре")
        assertEquals("StepanXbox", (app.gameSession().settings.value as DeviceState).gamertag)
    }

    /** J7: the tabs, a section over a tab, and back: out of the section, then to the home tab, then out of the app. */
    @Test fun tabsSectionsAndBack() {
        signIn()
        val activity = launch().get()
        waitFor("Привет, Stepan")
        for (name in listOf("Каталог", "Друзья", "Настройки")) {
            tab(name).performClick()
            rule.waitForIdle()
            tab(name).assertIsSelected()
            gone("Привет, Stepan")
        }
        // The player's servers come in above the sections first, or the list moves under the tap.
        waitFor("Речной город")
        rule.onAllNodes(hasScrollToNodeAction())[0].performScrollToNode(hasText("Лицензии и исходники"))
        rule.onNodeWithText("Лицензии и исходники").performClick()
        rule.waitForIdle()
        rule.onNodeWithText("←").assertExists()
        back(activity)
        rule.onNodeWithText("←").assertDoesNotExist()
        tab("Настройки").assertIsSelected()
        back(activity)
        tab("Играть").assertIsSelected()
        waitFor("Привет, Stepan")
        assertTrue(!activity.isFinishing)
        back(activity)
        assertTrue(activity.isFinishing)
    }
}
