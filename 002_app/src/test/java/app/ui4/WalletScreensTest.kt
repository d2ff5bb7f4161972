package app.ui4

import android.content.pm.FeatureInfo
import android.content.pm.PackageManager
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.assertIsNotEnabled
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performScrollTo
import app.auth.AuthManager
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import ru.galribex.android.GalravoApp
import ru.galribex.android.GalravoStart
import ru.galribex.android.MainActivity
import java.util.concurrent.TimeUnit
import stubs.services.StubServices

/**
 * The UI jobs J20 to J23: MainActivity as the app starts it, a player signed in, the settings tab's
 * chips into the own server, the wallet and Plus, the workshop and the quests, on the stand-in
 * services (their state lasts the run: no test counts on another's changes).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h1400dp")
class WalletScreensTest {
    @get:Rule val rule = createEmptyComposeRule()
    private lateinit var app: GalravoApp

    @Before fun start() {
        StubServices.start()
        DeviceKeys.install()
        // The phone as GalravoStart.phone() makes it: Vulkan 1.1 and the app's (empty) native library folder.
        val vulkan = FeatureInfo()
        vulkan.name = PackageManager.FEATURE_VULKAN_HARDWARE_VERSION
        vulkan.version = 0x401000
        shadowOf(RuntimeEnvironment.getApplication().packageManager).addSystemAvailableFeature(vulkan)
        java.io.File(RuntimeEnvironment.getApplication().filesDir, "../lib").also { it.mkdirs(); RuntimeEnvironment.getApplication().applicationInfo.nativeLibraryDir = it.absolutePath }
        app = RuntimeEnvironment.getApplication() as GalravoApp
        runBlocking { AuthManager(app.accounts()).login("stepan@mail.example", "korova-2024") as AuthSuccess }
    }

    private fun waitFor(text: String) {
        repeat(100) {
            if (rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()) return
            Thread.sleep(100)
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
            rule.mainClock.advanceTimeBy(500)
        }
        rule.onNodeWithText(text, substring = true).assertExists()
    }

    private fun dump(what: String) {
        repeat(10) { Thread.sleep(100); ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS) }
        val texts = rule.onAllNodes(androidx.compose.ui.test.hasText("", substring = true), useUnmergedTree = true).fetchSemanticsNodes()
            .map { (if (it.config.contains(androidx.compose.ui.semantics.SemanticsProperties.Text)) it.config[androidx.compose.ui.semantics.SemanticsProperties.Text].joinToString("|") else "") + (if (it.config.contains(androidx.compose.ui.semantics.SemanticsProperties.EditableText)) "[edit:" + it.config[androidx.compose.ui.semantics.SemanticsProperties.EditableText] + "]" else "") + (if (it.config.contains(androidx.compose.ui.semantics.SemanticsProperties.Disabled)) "[off]" else "") + " @" + it.boundsInRoot.top.toInt() + "," + it.boundsInRoot.left.toInt() + "-" + it.boundsInRoot.right.toInt() }
        println("==== $what\n" + texts.joinToString("\n"))
    }

    private fun click(text: String) {
        val node = rule.onAllNodes(hasText(text)).onLast()
        runCatching { node.performScrollTo() }
        node.performClick()
        rule.waitForIdle()
    }

    /** Ticks the new-server form's EULA box (the checkbox nearest its text). */
    private fun acceptEula() {
        val eula = rule.onNodeWithText("Принимаю EULA Minecraft").fetchSemanticsNode().boundsInRoot.center.y
        val checkbox = isToggleable() and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Checkbox)
        val boxes = rule.onAllNodes(checkbox).fetchSemanticsNodes().map { Math.abs(it.boundsInRoot.center.y - eula) }
        val box = rule.onAllNodes(checkbox)[boxes.indices.minBy { boxes[it] }]
        if (box.fetchSemanticsNode().config[SemanticsProperties.ToggleableState] != ToggleableState.On) box.performClick()
        rule.waitForIdle()
    }

    private fun count(text: String) = rule.onAllNodes(hasText(text)).fetchSemanticsNodes().size

    /** The section behind a chip of the settings tab, as the player opens it. */
    private fun open(chip: String, shows: String): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor("Привет, Stepan")
        rule.onNode(hasText("Настройки") and isSelectable()).performClick()
        waitFor(chip)
        // The chip comes first: "Сервер 24/7" also heads the own servers' rows below.
        rule.onAllNodes(hasText(chip, substring = true))[0].performScrollTo().performClick()
        waitFor(shows)
        return activity
    }

    private fun <T> traced(body: () -> T): T = try { body() } catch (e: Throwable) { dump("at failure"); throw e }

    /** J20: the own server: its state, the console and a command, off and on, its deletion asked again and done, the list with none, the form of a new one (versions, core, plans, hours) and one made. */
    @Config(qualifiers = "w411dp-h3000dp")
    @Test fun ownServer() = traced {
        open("Сервер 24/7", "Консоль")
        waitFor("Работает · 2 в игре")
        click("Консоль")
        waitFor("Done! For help")
        waitFor("Команда, например: say Привет")
        rule.onAllNodes(hasSetTextAction()).onLast().performTextInput("say Привет всем")
        click("Отправить")
        waitFor("[Server] Привет всем")
        // The keyboard's send goes by the button's rule: the command without its leading "/".
        rule.onAllNodes(hasSetTextAction()).onLast().performTextInput("/say Снова привет")
        rule.onAllNodes(hasSetTextAction()).onLast().performImeAction()
        waitFor("[Server] Снова привет")
        click("Выключить")
        waitFor("Спит — не тратит ворды")
        click("Включить")
        waitFor("Работает · 2 в игре")
        // Deleting (a stopped server) asks for a second tap; with no server left the list says so until the form opens.
        waitFor("Выключить")
        click("Выключить")
        waitFor("Спит — не тратит ворды")
        click("Удалить сервер")
        click("Точно удалить «Речной город» и мир? Нажми ещё раз")
        waitFor("Серверов пока нет")
        click("Создать сервер")
        waitFor("Новый сервер")
        assertEquals(0, count("Серверов пока нет"))
        waitFor("1.20.1")
        waitFor("С плагинами")
        waitFor("2 ГБ · до 5 игроков · 3 ворда в час игры")
        waitFor("Часов игры сразу")
        // A plan too dear for the wallet is refused as every paid call is ("Не хватает вордов…"); with the EULA accepted (its
        // box: the row's text is no switch) a cheaper one is built. The refusal's notice comes in
        // above the form, which may then start afresh (the list's items have no keys), EULA unticked.
        click("Валун")
        click("24 ч")
        waitFor("Сразу спишем 216 вордов")
        acceptEula()
        click("Создать")
        waitFor("Не хватает вордов — пополни баланс (Профиль → Ворды и GALRAVO+).")
        click("Галька")
        acceptEula()
        click("Создать")
        waitFor("Готово: сервер строится")
        waitFor("Minecraft 1.21.4 · Галька · 3 ворда в час игры")
    }

    /**
     * J21: the wallet: its card (the total, own and bonus units; no paid units ever arrive) and history,
     * the top-up's bonus rule, a top-up left pending on its payment page, Plus refused for want of paid units.
     */
    @Test fun walletAndPlus() = traced {
        val activity = open("Ворды и GALRAVO+", "На балансе")
        waitFor("1 ворд = 1 ₽")
        val parts = rule.onNode(hasText("Свои: ", substring = true)).fetchSemanticsNode().config[SemanticsProperties.Text].first().text
        val bonus = Regex("Свои: 0 вордов · бонусные: ([\\d ]+ ворд\\S*)\\. Бонусные покрывают до половины цены\\.").matchEntire(parts)!!.groupValues[1]
        // The total: what is own (none) and bonus together.
        assertTrue(bonus, count(bonus) > 0)
        waitFor("Подарок за вход")
        waitFor("Задание: построй дом")
        // The top-up card under its own heading, the Plus card under Plus's, the history last.
        val top = { text: String -> rule.onAllNodes(hasText(text)).onFirst().fetchSemanticsNode().boundsInRoot.top }
        assertTrue(listOf("Пополнить", "100 вордов", "GALRAVO+", "Месяц — 199 вордов", "История").map(top).zipWithNext().all { it.first < it.second })
        click("100 вордов")
        waitFor("Пополнить на 100 ₽")
        assertEquals(0, rule.onAllNodes(hasText("+5 % бонусом", substring = true)).fetchSemanticsNodes().size)
        click("500 вордов")
        waitFor("+5 % бонусом: получишь 525 вордов")
        click("Карта")
        click("Пополнить на 500 ₽")
        rule.waitUntil(10_000) { shadowOf(activity).peekNextStartedActivity() != null }
        assertTrue(shadowOf(activity).nextStartedActivity.dataString!!.startsWith("https://launcher-site.example/pay/"))
        click("Месяц — 199 вордов")
        waitFor("Спишем 199 вордов с баланса.")
        click("Подключить")
        waitFor("Не хватает вордов — пополни баланс (Профиль → Ворды и GALRAVO+).")
        waitFor("не подключён")
    }

    /** J22: the workshop: its tabs (those that hold items) while its shop is not open yet, what the player owns, a slot's items, one too dear to buy (the workshop drawn with its sheet), one bought only on the site, one put on. */
    @Test fun workshop() = traced {
        System.setProperty("stubs.galravo.shop", "closed")
        val activity = try { open("Мастерская", "Аврора") } finally { System.clearProperty("stubs.galravo.shop") }
        waitFor("Витрина скоро откроется")
        assertEquals(listOf(1, 1, 1, 1, 0, 0, 0, 0), listOf("Мои", "Плащи", "Крылья", "Ауры", "Скины", "Эмоции", "Граффити", "Питомцы").map(::count))
        waitFor("Угольки")
        assertEquals(0, count("Драконьи крылья"))
        assertEquals(0, count("Корона"))
        click("Крылья")
        waitFor("Драконьи крылья")
        waitFor("Мотылёк")
        // Two items a line (Угольки, then these two), as the header and the tabs' row span two.
        val bounds = { text: String -> rule.onAllNodes(hasText(text)).onFirst().fetchSemanticsNode().boundsInRoot }
        assertTrue(bounds("Мотылёк").top > bounds("Драконьи крылья").bottom)
        assertEquals(0, count("Аврора"))
        click("Драконьи крылья")
        waitFor("Цена: 500 · на счету ")
        // Its rarity and slot as the grid and the tab name them.
        waitFor("Легендарное · Крылья")
        GalravoStart.capture(activity.window.decorView, "target/galravo-workshop")
        GalravoStart.capture(ShadowDialog.getLatestDialog().window!!.decorView, "target/galravo-workshop-sheet")
        rule.onAllNodes(hasText("Купить")).onLast().assertIsNotEnabled()
        click("Закрыть")
        click("Мотылёк")
        click("Купить")
        waitFor("Купить можно на сайте")
        assertEquals(0, count("Надето"))
        click("Угольки")
        click("Надеть")
        waitFor("Готово: надето")
        rule.waitUntil(10_000) { count("Надето") == 1 }
    }

    /** J23: the quests: progress, the finished one's reward claimed, the unfinished one not claimable. */
    @Test fun quests() = traced {
        open("Задания", "Построй дом")
        waitFor("200 из 200")
        waitFor("12 из 64")
        // The finished one's reward, claimed (the stand-in's data leaves it unclaimed).
        click("Забрать 15 вордов")
        waitFor("Готово: награда получена.")
        waitFor("получено 15 вордов")
        waitFor("Награда получена: +15 вордов")
        assertEquals(0, count("Забрать 15 вордов"))
    }
}
