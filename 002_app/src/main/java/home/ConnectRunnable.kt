package home

import androidx.compose.runtime.MutableState
import app.ui2.ApiClient
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import ru.galribex.android.GalravoApp

/**
 * The hosting screen's request (ButtonHelper.startConnect, which has set busy and cleared the
 * notice): method and path with a JSON body, signed in. A success shows its note, a failure the
 * service's message; busy is cleared and the tick goes up, so the server list reloads, after every
 * attempt.
 */
class ConnectRunnable(
    private val note: String,
    private val app: GalravoApp,
    private val method: String,
    private val path: String,
    private val body: String?,
    private val busy: MutableState<Any?>,
    private val notice: MutableState<Any?>,
    private val tick: MutableState<Any?>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? =
        (suspend { send() }).startCoroutineUninterceptedOrReturn(completion)

    private suspend fun send() {
        val response = try {
            app.account.request(method, path, body)
        } catch (e: Exception) {
            null
        }
        busy.value = false
        notice.value = when {
            response == null -> "Нет связи с сайтом GALRAVO. Проверь интернет и повтори."
            response.status in 200..299 -> note
            else -> ApiClient.errorMessage(response.body, "Не получилось (${response.status}). Повтори позже.")
        }
        tick.value = (tick.value as Number).toInt() + 1
    }
}
