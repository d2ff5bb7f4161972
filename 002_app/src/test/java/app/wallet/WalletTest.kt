package app.wallet

import android.app.Activity
import android.content.Intent
import androidx.compose.runtime.MutableState
import app.auth.AuthManager
import app.auth.DeviceKeys
import app.badge.ButtonStyle
import app.badge.ErrorInfo
import app.badge.ReadyState
import app.coroutine.BillingTask
import app.coroutine.HandlerTask
import app.launcher2.Cosmetic
import app.launcher2.PlusTerm
import app.launcher2.QuestBoard
import app.launcher2.Streak
import app.ui4.BillingDialogAction
import app.ui4.LaunchLoadAction
import app.ui4.ServerActionHandler
import app.ui4.ServerScreens
import app.ui4.WalletState
import app.ui4.loadClaims
import elements.ItemResultHandler
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.galribex.android.GalravoApp
import stubs.services.StubServices

/** The wallet, its payments, Plus, cosmetics and quests, through the jobs the screens launch. */
@RunWith(RobolectricTestRunner::class)
class WalletTest {
    private lateinit var app: GalravoApp
    private val wallet = d0.b_2.r(null)
    private val pending = d0.b_2.r(null)
    private val message = d0.b_2.r(null)
    private val busy = d0.b_2.r(false)

    @Before fun start() = runBlocking {
        StubServices.start()
        DeviceKeys.install()
        app = RuntimeEnvironment.getApplication() as GalravoApp
        AuthManager(app.accounts()).login("stepan@mail.example", "korova-2024")
        Unit
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> state(value: T) = d0.b_2.r(value) as MutableState<T>

    /** The paywall's load (GalravoPlusScreen's BillingTask): the wallet, then the pending payment's poll. */
    private suspend fun loadWallet(): Any? {
        @Suppress("UNCHECKED_CAST")
        BillingTask(app, wallet as MutableState<Any?>, pending as MutableState<String?>, message as MutableState<String?>, null).invoke(CoroutineScope(kotlin.coroutines.coroutineContext))
        return wallet.value
    }

    private fun walletState() = (wallet.value as ReadyState).data as WalletState

    /** J20: the balance (no paid units, the bonus spendable), its history and the offer as the service sends it. */
    @Test fun walletWithHistoryAndOffer() = runBlocking {
        loadWallet()
        val balance = walletState().balance
        assertEquals(0L, balance.paidKop)
        assertEquals(balance.bonusKop, balance.spendableKop)
        assertTrue(balance.history.any { it.amountKop == 5000L && it.kind == "bonus" && it.note == "Подарок за вход" })
        assertEquals(false, balance.plus.active)
        val offer = walletState().config!!
        assertEquals(listOf("pebble", "boulder"), offer.plans.map { it.id })
        assertEquals("trial", offer.trial!!.id)
        assertEquals(listOf(PlusTerm(1, 30, 19900), PlusTerm(12, 365, 199000)), offer.plusTerms)
        assertEquals(setOf("card", "sbp"), offer.methods)
        assertEquals(50 to 10000, offer.topupMin to offer.topupMax)
        assertNull(message.value)
    }

    /** J21: a sum under the minimum refused; a top-up opens its payment page and stays pending on every poll. */
    @Test fun topUpLeftPending() = runBlocking {
        val screen = Robolectric.buildActivity(Activity::class.java).setup().get()
        val topUp = { scope: CoroutineScope, amount: Int, method: String -> BillingDialogAction(scope, busy, message, screen, app, pending).g(amount, method) }
        coroutineScope { topUp(this, 30, "card") }
        assertEquals("Сумма — от 50 до 10000.", message.value)
        assertNull(pending.value)
        assertNull(shadowOf(screen).nextStartedActivity)

        coroutineScope { topUp(this, 1000, "sbp") }
        assertEquals(false, busy.value)
        val id = pending.value as String
        val page = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertEquals("https://launcher-site.example/pay/$id", page.dataString)
        repeat(2) {
            loadWallet()
            assertEquals("Ждём подтверждения оплаты… Обычно это до минуты.", message.value)
            assertEquals(id, pending.value)
        }
        assertEquals(0L, walletState().balance.paidKop)
    }

    /** J22: a Plus term confirmed with no paid units gets 402, worded "not enough"; auto-renew without Plus is refused. */
    @Test fun plusNeedsPaidUnits() = runBlocking {
        val term = d0.b_2.r(PlusTerm(1, 30, 19900))
        val reloadKey = d0.b_2.r(0)
        coroutineScope { LaunchLoadAction(this, term, busy, term.value, app, message, reloadKey, 1).a() }
        assertNull(term.value)
        assertEquals(false, busy.value)
        assertEquals("Не хватает вордов — пополни баланс (Профиль → Ворды и GALRAVO+).", message.value)
        assertEquals(1, reloadKey.value)

        coroutineScope { HandlerTask(this, app, message, reloadKey, 6).invoke(true) }
        assertEquals("GALRAVO+ не подключён — сначала подключи его.", message.value)
        assertEquals(2, reloadKey.value)
        loadWallet()
        assertEquals(false, walletState().balance.plus.active)
    }

    /**
     * J23: the workshop as its screen loads it (the profile's part; an item of a slot the app does not
     * know is left out), an owned cape put on and taken off through the item sheet's handler, wings
     * not owned refused.
     */
    @Test fun cosmeticEquipped() = runBlocking {
        suspend fun workshop() = ServerScreens.parseWorkshop(app.account.request("GET", "profile", null).body)!!
        val items = workshop().items.map { it as Cosmetic }
        assertEquals(listOf("cape:starter", "cape:aurora", "wings:ember", "wings:dragon", "wings:moth", "aura:frost"), items.map { it.cosmeticKey })
        val (aurora, wings) = items[1] to items[3]
        assertEquals(true to false, aurora.owned to wings.owned)
        val version = d0.f0_2(0)
        suspend fun wear(cosmetic: Cosmetic, on: Boolean): Any? {
            coroutineScope { ItemResultHandler(this, busy, app, cosmetic, message, version, 0).h(on) }
            assertEquals(false, busy.value)
            return message.value
        }
        assertEquals("Готово: надето — в игре обновится при входе в мир.", wear(aurora, true))
        assertEquals("aurora", workshop().equipped["cape"])
        assertEquals("Готово: снято — в игре обновится при входе в мир.", wear(aurora, false))
        assertNull(workshop().equipped["cape"])
        assertEquals("Этого предмета у тебя нет.", wear(wings, true))
        assertEquals(3, version.h())
    }

    /** J23: the quest board loaded, a done quest claimed (its reward lands in the wallet), a second claim refused. */
    @Test fun questClaimed() = runBlocking {
        val screen = state<ButtonStyle>(ButtonStyle.Loading)
        val streak = state<Streak?>(null)
        suspend fun board(): QuestBoard {
            loadClaims(app, screen, streak)
            return (screen.value as ReadyState).data as QuestBoard
        }
        val house = board().quests.first { it.title == "Построй дом" }
        assertEquals(true to false, house.done to house.claimed)
        assertEquals(false, board().quests.first { it.title == "Шахтёр" }.done)
        assertEquals(4, streak.value!!.days)

        // The quests screen's claim: ServerActionHandler kind 0 (CreateServerJob kind 2).
        val started = d0.b_2.r(false)
        val error = d0.b_2.r(null)
        val reloadKey = d0.b_2.r(0)
        coroutineScope { ServerActionHandler(this, started, error, reloadKey, app).h(house) }
        assertEquals(1, reloadKey.value)
        assertEquals("Готово: награда получена.", error.value)
        val after = board()
        assertEquals(true, after.quests.first { it.title == "Построй дом" }.claimed)
        assertEquals(15L, after.earned)
        loadWallet()
        assertEquals("Задание: Построй дом" to 1500L, walletState().balance.history.first().let { it.note to it.amountKop })

        coroutineScope { ServerActionHandler(this, started, error, reloadKey, app).h(house) }
        assertEquals("Награда уже получена.", error.value)
        assertEquals(false, started.value)
    }

    /**
     * The failures the wallet rests on: a payment canceled on its page is told and no longer polled;
     * an unknown one keeps being polled; signed out, the wallet is the sign-in's error.
     */
    @Test fun walletFailures() = runBlocking {
        val screen = Robolectric.buildActivity(Activity::class.java).setup().get()
        coroutineScope { BillingDialogAction(this, busy, message, screen, app, pending).g(600, "card") }
        val id = pending.value as String
        val site = post("https://launcher.example/api/auth/login", "{\"login\":\"stepan@mail.example\",\"password\":\"korova-2024\"}", null)
        post("https://launcher-site.example/api/pay/$id/cancel", "{}", Regex("\"token\":\"([0-9a-f]+)\"").find(site)!!.groupValues[1])
        loadWallet()
        assertEquals("Оплата не прошла — деньги не списаны. Можно попробовать ещё раз.", message.value)
        assertNull(pending.value)

        message.value = null
        pending.value = "pay-unknown"
        loadWallet()
        assertEquals("pay-unknown", pending.value)
        assertNull(message.value)
        app.accounts().storage.writeEncrypted("galravo-token", "revoked")
        val error = loadWallet() as ErrorInfo
        assertEquals("Вход устарел." to false, error.message to error.retryable)
    }

    /** The player's browser on the site. */
    private fun post(url: String, json: String, token: String?): String {
        val connection = URL(url).openConnection() as HttpsURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        if (token != null) connection.setRequestProperty("Authorization", "Bearer $token")
        connection.outputStream.use { it.write(json.toByteArray()) }
        return connection.inputStream.use { String(it.readBytes()) }
    }
}
