/*
 * Posts a top-up for an amount and a payment method, then parses a 2xx reply into a payment. If
 * the payment has a URL, that URL is opened through a launch request. Otherwise an error text is
 * written to status. TopUpCoroutine stores the arguments and calls topUpCoroutine when invoked,
 * ignoring the scope.
 */
package app.ui4

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import app.launch.LaunchUtils
import app.launcher2.StoreParser
import app.ui.util.ViewUtilsBase
import app.ui2.UserError
import ru.galribex.android.GalravoApp

private suspend fun topUpCoroutine(
    context: Context,
    app: GalravoApp,
    amount: Int,
    method: String,
    loading: MutableState<Boolean>,
    message: MutableState<String?>,
    status: MutableState<String?>
) {
    val response = runCatching {
        app.getAccount().request(
            method = "POST",
            path = "payments/topup",
            body = LaunchUtils.toJsonObject(Pair("amount", amount), Pair("method", method))
        )
    }.getOrNull()
    // Only a 2xx reply is parsed. Any other code, or a thrown request, leaves payment null.
    val payment = response?.takeIf { it.code in 200..299 }?.let { StoreParser.parsePayment(it.body) }
    loading.value = false
    if (payment?.url != null) {
        // message receives the payment id, not a user-facing text, before the page is opened.
        message.value = payment.id
        val Custom = UserError(3).createLaunchRequest()
        Custom.launchUrl(context, Uri.parse(payment.url))
    } else {
        val errorState = ViewUtilsBase.toErrorInfo(response)
        // Joins the message and the title with a space and drops empty parts; for example, a
        // message of "Declined" with an empty title gives "Declined".
        status.value = listOf(errorState.message, errorState.title).filter { it.isNotEmpty() }.joinToString(" ")
    }
}

/** The wallet's top-up as the screen launches it: the arguments in the order above, then the caller's (unused) continuation. */
class TopUpCoroutine(
    private val context: Context,
    private val app: GalravoApp,
    private val amount: Int,
    private val method: String,
    private val loading: MutableState<Boolean>,
    private val message: MutableState<String?>,
    private val status: MutableState<String?>,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = topUpCoroutine(context, app, amount, method, loading, message, status)
}
