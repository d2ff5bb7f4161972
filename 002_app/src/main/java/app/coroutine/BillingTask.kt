/*
 * Packs five separate suspend jobs into one callable type: a pointer drag loop, an account login,
 * opening a friend's world in Bedrock, joining a friend's world and launching an instance, and
 * loading the wallet with a pending-payment check. Each constructor fills only the fields its job
 * reads and fixes kind, and invoke picks the job from kind alone. The non-null assertions in each
 * job therefore hold only when the object came from the matching constructor. Results are not
 * returned; each job reports back by writing Compose MutableState values that the caller owns.
 */
package app.coroutine

import A.F_2
import A.S_2
import A.f1_2
import A.u_2
import c3.u
import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.bedrock.BedrockLauncher
import app.ui.util.ViewUtilsBase
import app.launcher2.Balance
import app.launcher2.FriendUi
import app.settings.DeviceState
import app.launcher2.HistoryLine
import app.launcher2.InstanceCatalog
import app.launch.LaunchUtils
import app.minecraft.MinecraftLauncher
import app.launcher2.PlusState
import app.launcher2.StoreParser
import app.badge.ReadyState as Ready
import app.ui4.WalletState
import app.galravo.LoginResult
import app.galravo.link.WorldJoiner
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import ru.galribex.android.GalravoApp

// The draggable node's callbacks (androidx.compose.foundation.gestures.DragGestureNode's) under the names the shrunk code uses
private typealias I_2 = (androidx.compose.ui.input.pointer.PointerInputChange, androidx.compose.ui.input.pointer.PointerInputChange, androidx.compose.ui.geometry.Offset) -> Unit
private typealias K_2 = (androidx.compose.ui.input.pointer.PointerInputChange, androidx.compose.ui.geometry.Offset) -> Unit
private typealias k_2 = (androidx.compose.ui.input.pointer.PointerInputChange) -> Unit
private typealias J_2 = Function0<*>

/**
 * Implements the suspend function type over CoroutineScope, so an instance can be handed directly
 * to code that expects such a block.
 */
class BillingTask : suspend (CoroutineScope) -> Unit {
    // Selects the job in invoke: 0 drag, 1 login, 2 Bedrock open, 3 world join and launch. Any
    // other value, including the 4 set by the wallet constructor, runs the balance load.
    private val kind: Int

    // Drag job inputs, set only by the first constructor and passed unchanged to the gesture call.
    private var pointerScope: androidx.compose.ui.input.pointer.PointerInputScope? = null
    private var dragNode: S_2? = null
    private var onDragStart: I_2? = null
    private var onDragEnd: k_2? = null
    private var onDragCancel: J_2? = null
    private var shouldAwaitTouchSlop: J_2? = null
    private var onDrag: K_2? = null

    private var app: GalravoApp? = null
    private var context: Context? = null

    // Login job states: the job reads username, password and twoFactorCode, and writes the rest.
    private var username: MutableState<String>? = null
    private var password: MutableState<String>? = null
    private var twoFactorCode: MutableState<String?>? = null
    private var loading: MutableState<Boolean>? = null
    private var session: MutableState<Any?>? = null
    private var loginVisible: MutableState<Boolean>? = null
    private var loginError: MutableState<String?>? = null

    // A FriendUi when opening in Bedrock, a host id when joining.
    private var target: Any? = null

    // The settings state when opening in Bedrock (its gamertag), a world id when joining.
    private var detail: Any? = null
    // Set by the last constructor. When either friend-world job finishes, busy is cleared and
    // error receives the outcome message.
    private var busy: MutableState<String?>? = null
    private var error: MutableState<String?>? = null

    // Wallet job states. walletState receives the loaded wallet or error info, and pendingPayment
    // holds the id that is polled under payments/.
    private var walletState: MutableState<Any?>? = null
    private var pendingPayment: MutableState<String?>? = null
    private var paymentMessage: MutableState<String?>? = null

    constructor(
        pointerScope: androidx.compose.ui.input.pointer.PointerInputScope,
        dragNode: S_2,
        onDragStart: I_2,
        onDragEnd: k_2,
        onDragCancel: J_2,
        shouldAwaitTouchSlop: J_2,
        onDrag: K_2,
    ) {
        kind = 0
        this.pointerScope = pointerScope
        this.dragNode = dragNode
        this.onDragStart = onDragStart
        this.onDragEnd = onDragEnd
        this.onDragCancel = onDragCancel
        this.shouldAwaitTouchSlop = shouldAwaitTouchSlop
        this.onDrag = onDrag
    }

    constructor(
        app: GalravoApp,
        walletState: MutableState<Any?>,
        pendingPayment: MutableState<String?>,
        paymentMessage: MutableState<String?>,
        @Suppress("UNUSED_PARAMETER") continuation: kotlin.coroutines.Continuation<*>?,
    ) {
        kind = 4
        this.app = app
        this.walletState = walletState
        this.pendingPayment = pendingPayment
        this.paymentMessage = paymentMessage
    }

    constructor(
        app: GalravoApp,
        username: MutableState<String>,
        password: MutableState<String>,
        twoFactorCode: MutableState<String?>,
        loading: MutableState<Boolean>,
        session: MutableState<Any?>,
        loginVisible: MutableState<Boolean>,
        loginError: MutableState<String?>,
        @Suppress("UNUSED_PARAMETER") continuation: kotlin.coroutines.Continuation<*>?,
    ) {
        kind = 1
        this.app = app
        this.username = username
        this.password = password
        this.twoFactorCode = twoFactorCode
        this.loading = loading
        this.session = session
        this.loginVisible = loginVisible
        this.loginError = loginError
    }

    // Shared by both friend-world jobs. The caller's kind picks between them, so target and detail
    // must have the types that the chosen job casts them to.
    constructor(
        app: GalravoApp,
        target: Any?,
        context: Context,
        detail: Any?,
        busy: MutableState<String?>,
        error: MutableState<String?>,
        kind: Int,
    ) {
        this.kind = kind
        this.app = app
        this.target = target
        this.context = context
        this.detail = detail
        this.busy = busy
        this.error = error
    }

    // Dispatches on kind only. The scope argument matters only to the drag job.
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> drag(scope)
            1 -> login()
            2 -> connect()
            3 -> openMinecraft()
            else -> loadBalance()
        }
    }

    // Passes the pointer scope and a callback bundle to f1_2.b. The bundle is built from the
    // stored callbacks, the node's u value and Q2.t_2(). The job ends when that call returns.
    private suspend fun drag(scope: CoroutineScope) {
        val node = dragNode!!
        try {
            val velocityTracker = node.u
            val overSlop = Q2.t_2()
            f1_2.b(
                pointerScope!!,
                F_2(
                    shouldAwaitTouchSlop!!, overSlop, velocityTracker, onDragStart!!, onDrag!!,
                    onDragCancel!!, onDragEnd!!, null
                )
            )
        } catch (e: CancellationException) {
            // Notify the node's channel, then rethrow only if the scope is no longer active.
            node.y_3?.u(u_2.a)
            if (!scope.isActive) throw e
        }
    }

    private suspend fun login() {
        val app = app!!
        val elyby = app.elyby
        val name = username!!.value
        val secret = password!!.value
        val code = twoFactorCode!!.value
        // A blank code, for example whitespace only, is passed to login as null rather than as a
        // blank string.
        val codeOrNull = code?.takeIf { !it.isBlank() }
        // The login call runs on the IO dispatcher. The states below are written after it returns,
        // back on the caller's context.
        val result: LoginResult = withContext(Dispatchers.IO) {
            elyby.login(name, secret, codeOrNull)
        }
        // loading is cleared on both outcomes, before either branch writes its states.
        loading!!.value = false
        val account = result.session
        // Success is judged only by a non-null session, never by message.
        if (account != null) {
            app.gameBridge = account
            session!!.value = result.session
            // The typed password is wiped once a session exists, and the login view is hidden.
            password!!.value = ""
            loginVisible!!.value = false
        } else {
            loginError!!.value = result.message
            // A null code becomes an empty string only when the result asks for a 2FA code. A code
            // already typed is kept.
            if (result.needTotp && twoFactorCode!!.value == null) twoFactorCode!!.value = ""
        }
    }

    private suspend fun openMinecraft() {
        val app = app!!
        val busy = busy!!
        val error = error!!
        // The try yields launchInstance's result, so its String? return value is what ends up in
        // error. An exception gives its message or the fixed fallback text instead.
        val message: String? = try {
            val client = app.account
            val hostId = target as String
            // joinWorld runs on IO and yields the port placed in the launch arguments.
            val port: Int = withContext(Dispatchers.IO) {
                WorldJoiner.joinWorld(client, hostId)
            }
            val appContext = context!!
            val worldId = detail as String
            // The manifest's minecraft value goes into the launch arguments with the port. When
            // the manifest or the value is missing, an empty string is used.
            val minecraft = InstanceCatalog.readManifest(appContext, worldId)?.minecraft
            InstanceCatalog.launchInstance(
                appContext, app, worldId, C2.l_2.I0(LaunchUtils.buildLaunchArgs(port, minecraft ?: ""))
            )
        } catch (e: Exception) {
            e.message ?: "Не удалось войти в мир друга."
        } finally {
            // busy is cleared in finally, so it resets on success and on any caught exception
            // alike.
            busy.value = null
        }
        // error is written after busy clears. A null result clears any message from an earlier
        // attempt.
        error.value = message
    }

    private suspend fun loadBalance() {
        val app = app!!

        // A failure in either request is swallowed into null. The two requests run one after the
        // other.
        val balanceResponse = runCatching { app.account.request("GET", "hosting/balance", null) }.getOrNull()
        val configResponse = runCatching { app.account.request("GET", "hosting/config", null) }.getOrNull()

        // Config is parsed only from a 200 response. Otherwise it stays null, and a loaded balance
        // is still shown without it.
        val config = configResponse?.takeIf { it.status == 200 }?.let { StoreParser.parseStore(it.body) }

        var balance: Balance? = null
        val root = balanceResponse?.takeIf { it.status == 200 }?.let { StoreParser.fetchJson(4194304, it.body) }
        val balanceMap = root?.let { StoreParser.getMap(it, "balance") }
        // A balance is built only when the body parsed and contains a balance map. Every other
        // case falls through to the error info below.
        if (root != null && balanceMap != null) {
            // Without a spendable amount, fall back to paid + bonus.
            val spendable = if (balanceMap["spendable"] is Long) {
                StoreParser.getLong(balanceMap, "spendable")
            } else {
                // Example: paid 500 and bonus 100 with no Long spendable gives 600. A Long
                // spendable of 450 is used instead of that sum.
                StoreParser.getLong(balanceMap, "paid") + StoreParser.getLong(balanceMap, "bonus")
            }

            // Entries that are not maps are dropped before the first 50 are kept, so a bad entry
            // does not use up a slot.
            val history = StoreParser.getList(root, "history")
                .mapNotNull { StoreParser.asMap(it) }
                .take(50)
                .map { entry ->
                    HistoryLine(
                        StoreParser.getLong(entry, "amount"),
                        StoreParser.getString(entry, "kind", 30) ?: "",
                        StoreParser.getString(entry, "note", 120) ?: "",
                        StoreParser.getString(entry, "createdAt", 40)
                    )
                }

            // Negative amounts are shown as zero: a spendable of -20 becomes 0. The fallback sum
            // above used the unclamped paid and bonus.
            val paid = StoreParser.getLong(balanceMap, "paid").coerceAtLeast(0L)
            val bonus = StoreParser.getLong(balanceMap, "bonus").coerceAtLeast(0L)
            val spendableOrZero = spendable.coerceAtLeast(0L)

            val plusMap = StoreParser.getMap(root, "plus")
            // active and autoRenew count only when the value is exactly true. A missing plus map
            // gives an inactive state with no end date.
            val plus = PlusState(
                plusMap != null && plusMap["active"] == true,
                if (plusMap != null) StoreParser.getString(plusMap, "endsAt", 40) else null,
                plusMap != null && plusMap["autoRenew"] == true
            )

            balance = Balance(paid, bonus, spendableOrZero, plus, ArrayList(history))
        }

        // On failure, the error info comes from the balance response alone, which may be null or
        // non-200. Config failures never reach this branch.
        walletState!!.value = if (balance != null) {
            Ready(WalletState(balance, config))
        } else {
            ViewUtilsBase.toErrorInfo(balanceResponse)
        }

        // The pending payment is checked after every load, whether or not the balance loaded.
        pollPayment()
    }

    private suspend fun pollPayment() {
        val app = app!!
        val pendingPayment = pendingPayment!!
        // With no pending id the check stops here and leaves the message unchanged.
        val id = pendingPayment.value ?: return
        val message = paymentMessage!!

        val response = runCatching { app.account.request("GET", "payments/$id", null) }.getOrNull()
        // A failed request, a non-200 status or an unparsed body leaves both states untouched, so
        // the same id is checked again on a later load.
        val payment = response?.takeIf { it.status == 200 }?.let { StoreParser.parsePayment(it.body) }

        if (payment != null) {
            // Only canceled, failed and succeeded clear the id. pending keeps it, and any other
            // status changes nothing.
            when (payment.status) {
                "canceled", "failed" -> {
                    message.value = "Оплата не прошла — деньги не списаны. Можно попробовать ещё раз."
                    pendingPayment.value = null
                }
                "pending" -> message.value = "Ждём подтверждения оплаты… Обычно это до минуты."
                "succeeded" -> {
                    // The shown total adds the bonus to the amount: amountKop 10000 plus bonusKop
                    // 1000 passes 11000 to formatRubles.
                    message.value = "Оплачено: +${StoreParser.formatRubles(payment.amountKop + payment.bonusKop)}."
                    pendingPayment.value = null
                }
            }
        }
    }

    private suspend fun connect() {
        val app = app!!
        val busy = busy!!
        val error = error!!
        val message: String? = try {
            // If target is not a FriendUi, or detail's value is not a DeviceState, the cast throws
            // here. That exception is reported through the catch like any other.
            val ticket = WorldJoiner.addServer(
                app.account,
                (target as FriendUi).friendId,
                ((detail as State<*>).value as DeviceState).gamertag
            )
            // A null message means success. If open returns false, the fixed text is reported
            // instead.
            if (BedrockLauncher.open(context!!, ticket.link)) null else "Не удалось открыть Minecraft Bedrock."
        } catch (e: Exception) {
            e.message ?: "Не удалось открыть мир друга для Bedrock."
        } finally {
            busy.value = null
        }
        // Same order as the join job: busy clears first, then error receives the message or null.
        error.value = message
    }
}
