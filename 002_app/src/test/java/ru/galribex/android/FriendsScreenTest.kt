package ru.galribex.android

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.compose.ui.text.AnnotatedString
import app.auth.AuthManager
import app.auth.DeviceKeys
import app.galravo.AuthSuccess
import app.settings.DeviceState
import java.io.File
import java.util.concurrent.TimeUnit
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import ru.galribex.android.game.GameActivity
import stubs.services.StubServices

/** The UI jobs J11 and J12: MainActivity as the app starts it, a player signed in, through the Friends tab. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h2000dp")
class FriendsScreenTest {
    @get:Rule val rule = createEmptyComposeRule()
    private lateinit var app: GalravoApp

    @Before fun start() {
        StubServices.start()
        DeviceKeys.install()
        GalravoStart.phone()
        app = RuntimeEnvironment.getApplication() as GalravoApp
        runBlocking { AuthManager(app.accounts()).login("stepan@mail.example", "korova-2024") as AuthSuccess }
    }

    /** A build as an install leaves it: its launch profile under meta. */
    private fun build(slug: String, minecraft: String) {
        File(app.filesDir, "meta").mkdirs()
        File(app.filesDir, "meta/$slug.json").writeText("{\"minecraft\":\"$minecraft\",\"version\":\"fabric-loader-$minecraft\",\"java\":21,\"title\":\"$slug\"}")
    }

    private fun waitFor(text: String) = rule.waitUntil(20_000) { rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    private fun gone(text: String) = rule.onNodeWithText(text, substring = true).assertDoesNotExist()

    /** The Friends tab of the signed-in player, as the app opens it. */
    private fun openFriends() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor("Привет, Stepan")
        rule.onNode(hasText("Друзья") and isSelectable()).performClick()
        waitFor("Сейчас играют")
    }

    /** Scrolls the tab's list to [text] (a lazy list draws only what is in view). */
    private fun show(text: String) {
        rule.onAllNodes(hasScrollToNodeAction())[0].performScrollToNode(hasText(text, substring = true))
        rule.waitForIdle()
    }

    /** The [button] of the card that starts with [name]: the first one below the name. */
    private fun button(name: String, button: String): SemanticsNodeInteraction {
        show(name)
        val top = rule.onAllNodes(hasText(name)).fetchSemanticsNodes().minOf { it.boundsInRoot.top }
        val buttons = rule.onAllNodes(hasText(button)).fetchSemanticsNodes().map { it.boundsInRoot.top }
        return rule.onAllNodes(hasText(button))[buttons.indices.filter { buttons[it] > top }.minBy { buttons[it] }]
    }

    /** The game the app started next (waited for), or fails. */
    private fun game(): Intent {
        rule.waitUntil(30_000) { shadowOf(app).peekNextStartedActivity() != null }
        return shadowOf(app).nextStartedActivity
    }

    /** Runs the main thread and Compose's frames with the clock moved by hand; an open dialog is laid out (Robolectric draws no dialog window). */
    private fun frames() = repeat(15) {
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
        rule.mainClock.advanceTimeByFrame()
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { layOut(it.window!!.decorView) }
    }

    private fun layOut(view: View) {
        if (view is ViewRootForTest) view.measureAndLayoutForTest()
        if (view is ViewGroup) for (i in 0 until view.childCount) layOut(view.getChildAt(i))
    }

    /**
     * J11: how many friends are online, the friends in a world (their build matched or not), in the launcher, offline (under the others' header); one
     * joined from Java through Link; an invite declined, one accepted; the Xbox gamertag set from
     * the crossplay card, then a friend joined from Bedrock, which is not installed (its store); the
     * catalog opened for a friend whose version is not installed.
     */
    @Test fun friends() {
        build("night-boost", "1.21.1")
        openFriends()
        waitFor("В игре · Night Boost")
        waitFor("Сборка установлена, версии совпадают")
        waitFor("У друга Minecraft 1.19.2, у тебя такой версии нет.")
        waitFor("в сети")
        // Four not offline (the three in a world, Dima in the launcher); Vera, offline, under the others' header.
        // (the line is drawn as a label, in capitals)
        rule.waitUntil(20_000) { rule.onAllNodes(hasText("4 друга в сети. Перед входом сверим версию игры и моды.", ignoreCase = true)).fetchSemanticsNodes().isNotEmpty() }
        waitFor("Остальные друзья")
        waitFor("Не в сети · 3 дня назад")
        assertTrue(rule.textAlpha("в сети") > 0f)
        assertTrue(rule.textAlpha("Не в сети · 3 дня назад") > 0f)
        gone("Gleb")
        button("Kirill", "Войти").assertIsNotEnabled()

        button("В игре · Night Boost", "Войти").performClick()
        val olya = game()
        assertEquals(GameActivity::class.java.name, olya.component!!.className)
        assertEquals("night-boost", olya.getStringExtra("instance"))
        assertEquals("--quickPlayMultiplayer", olya.getStringArrayListExtra("join")!![0])

        button("Olya зовёт в свой мир", "Отклонить").performClick()
        rule.waitForIdle()
        gone("Olya зовёт в свой мир")
        // Accepted, it joins the world it names (Kirill's, through Link), not its sender's (Dima is in none).
        button("Dima зовёт в свой мир", "Принять").performClick()
        assertEquals(listOf("--quickPlayMultiplayer", "nexus.example:25602"), game().getStringArrayListExtra("join"))
        gone("Dima зовёт в свой мир")

        show("Указать ник Xbox")
        rule.mainClock.autoAdvance = false
        rule.onNodeWithText("Указать ник Xbox").performClick()
        frames()
        rule.onAllNodes(hasSetTextAction()).onLast().performSemanticsAction(SemanticsActions.SetText) { it(AnnotatedString("StepanXbox")) }
        frames()
        rule.onNodeWithText("Сохранить").performClick()
        frames()
        rule.mainClock.autoAdvance = true
        waitFor("Сменить ник Xbox")
        assertEquals("StepanXbox", (app.gameSession().settings.value as DeviceState).gamertag)

        button("В игре · Night Boost", "Bedrock").performClick()
        waitFor("Minecraft Bedrock не установлен — открываю магазин.")
        assertEquals(Intent.ACTION_VIEW, game().action)

        button("Kirill", "Открыть каталог").performClick()
        rule.onNode(hasText("Каталог") and isSelectable()).assertIsSelected()
    }

    /**
     * J12: a server by address: a LAN address, and one the saved list would not keep, refused as the
     * field says, one added and kept; its card's Java waits for a build, the list pulled to refresh
     * once a build is there, joined from Java; Bedrock not installed; removed with "Убрать сервер".
     */
    @Test fun servers() {
        openFriends()
        show("Сервер по адресу")
        val field = rule.onNode(hasSetTextAction())
        field.performSemanticsAction(SemanticsActions.SetText) { it(AnnotatedString("192.168.1.20")) }
        waitFor("Такой адрес не подходит (локальная сеть и IP из неё не принимаются).")
        rule.onNodeWithText("Добавить").assertIsNotEnabled()
        // A port the saved list does not take (normalizeHostPort refuses the sign) is refused as well.
        field.performSemanticsAction(SemanticsActions.SetText) { it(AnnotatedString("play.example.ru:+25570")) }
        rule.waitForIdle()
        rule.onNodeWithText("Добавить").assertIsNotEnabled()
        field.performSemanticsAction(SemanticsActions.SetText) { it(AnnotatedString("play.example.ru:25570")) }
        rule.onNodeWithText("Добавить").performClick()
        waitFor("play.example.ru:25570")
        assertEquals(listOf("play.example.ru:25570"), (app.gameSession().settings.value as DeviceState).servers)

        // Java plays through an installed build: none yet.
        button("play.example.ru:25570", "Java").assertIsNotEnabled()
        build("night-boost", "1.21.1")
        show("Сейчас играют")
        rule.onAllNodes(hasScrollToNodeAction())[0].performTouchInput { swipeDown() }
        waitFor("Сборка установлена, версии совпадают")
        button("play.example.ru:25570", "Java").performClick()
        assertEquals(listOf("--quickPlayMultiplayer", "play.example.ru:25570"), game().getStringArrayListExtra("join"))

        button("play.example.ru:25570", "Bedrock").performClick()
        waitFor("Minecraft Bedrock не установлен.")
        rule.onNodeWithContentDescription("Убрать сервер").performClick()
        rule.waitForIdle()
        gone("play.example.ru:25570")
        assertEquals(emptyList<String>(), (app.gameSession().settings.value as DeviceState).servers)
    }
}
