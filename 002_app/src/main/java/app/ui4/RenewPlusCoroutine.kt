/*
 * Sends a PUT that switches Plus auto-renewal on or off and counts each attempt.
 * RenewPlusCoroutine stores the arguments and runs renewPlusCoroutine when invoked; the scope is
 * ignored.
 */
package app.ui4

import androidx.compose.runtime.MutableState
import app.launch.LaunchUtils
import app.ui.util.ViewUtilsBase
import ru.galribex.android.GalravoApp
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

private suspend fun renewPlusCoroutine(
    app: GalravoApp,
    autoRenew: Boolean,
    error: MutableState<String?>,
    attempts: MutableState<Int>
) {
    val response = runCatching {
        app.getAccount().request(
            method = "PUT",
            path = "payments/plus",
            body = LaunchUtils.toJsonObject(Pair("autoRenew", autoRenew))
        )
    }.getOrNull()
    // A thrown request gives a null response. Its null code is not in the range, so it is reported
    // here as well.
    if (response?.code !in 200..299) {
        val errorState = ViewUtilsBase.toErrorInfo(response)
        error.value = errorState.message
    }
    // The count rises on every call, whether the request succeeded or failed.
    attempts.value += 1
}

/** The Plus auto-renew switch's job as HandlerTask launches it: renewPlusCoroutine with its states. */
class RenewPlusCoroutine(
    private val app: GalravoApp,
    private val autoRenew: Boolean,
    private val error: MutableState<String?>,
    private val attempts: MutableState<Int>,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = renewPlusCoroutine(app, autoRenew, error, attempts)
}
