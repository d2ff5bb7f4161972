package app.hosting

import androidx.compose.runtime.MutableState
import app.launcher2.Quest
import app.ui2.ApiClient
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import ru.galribex.android.GalravoApp

/**
 * The jobs the server actions launch, chosen by kind. Kind 2 claims a done quest's reward
 * (POST quests/<slot>/claim, signed in; ServerActionHandler has set busy): a success shows that
 * the reward came, a failure the service's message; busy is cleared and the tick goes up, so the
 * board reloads, after every attempt.
 */
class CreateServerJob(
    private val quest: Quest,
    private val app: GalravoApp,
    private val busy: MutableState<Any?>,
    private val notice: MutableState<Any?>,
    private val tick: MutableState<Any?>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @JvmField val kind: Int,
) : (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? =
        (suspend { claim() }).startCoroutineUninterceptedOrReturn(completion)

    private suspend fun claim() {
        val response = try {
            app.account.request("POST", "quests/" + quest.slot + "/claim", null)
        } catch (e: Exception) {
            null
        }
        busy.value = false
        notice.value = when {
            response == null -> "Нет связи с сайтом GALRAVO. Проверь интернет и повтори."
            response.status in 200..299 -> "Готово: награда получена."
            else -> ApiClient.errorMessage(response.body, "Не получилось (${response.status}). Повтори позже.")
        }
        tick.value = (tick.value as Number).toInt() + 1
    }
}
