package P0

import androidx.compose.runtime.MutableState
import app.json.JsonParser
import app.launch.LaunchUtils
import app.launcher2.ConsoleLine
import app.launcher2.HostServer
import app.launcher2.PlusTerm
import app.ui2.ApiClient
import app.ui4.LoginSubmitJob
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.delay
import ru.galribex.android.GalravoApp

// The app's own effect bodies that the optimiser merged under one name (kind 4, the Plus term bought,
// is below); kind 3 is the hosted server's
// console log (home.ButtonHelper.ServerDetails): while the details are shown, the lines after the last
// one read are fetched every 3 s and added, the last 500 kept; a reply the service refuses shows its
// message and ends the polling, a lost connection shows a note and the next round tries again.
class e1_2(
    private val app: Any?,
    private val server: Any?,
    private val offset: Any?,
    private val logs: Any?,
    private val error: Any?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : P2.e_2 {
    override fun g(p1: Any?, p2: Any?): Any? {
        if (kind != 3 && kind != 4) throw UnsupportedOperationException("kind $kind")
        @Suppress("UNCHECKED_CAST")
        return (suspend { if (kind == 3) pollConsole() else buyPlus() }).startCoroutineUninterceptedOrReturn(p2 as Continuation<Unit>)
    }

    /**
     * Kind 4, the Plus term confirmed (app.ui4.LaunchLoadAction, which has set busy): the term is
     * bought from the wallet (POST payments/plus) by the paid actions' job, which clears busy,
     * words the outcome (402: not enough) and bumps the paywall's reload key.
     */
    @Suppress("UNCHECKED_CAST")
    private suspend fun buyPlus() {
        val term = app as PlusTerm
        LoginSubmitJob(
            server as GalravoApp, "POST", "payments/plus", LaunchUtils.toJsonObject(Pair("months", term.months)),
            offset as d0.a0_2 as MutableState<Boolean>, logs as d0.a0_2 as MutableState<String>,
            error as d0.a0_2 as MutableState<Int>, "Готово: подписка подключена.",
        ).submit()
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun pollConsole() {
        val app = app as GalravoApp
        val server = server as HostServer
        val offset = offset as d0.a0_2
        val logs = logs as d0.a0_2
        val error = error as d0.a0_2
        while (true) {
            val last = (offset.value as Number).toLong()
            val response = try {
                app.account.request("GET", "hosting/servers/${server.serverId}/console?after=$last", null)
            } catch (e: Exception) {
                null
            }
            if (response == null) {
                error.value = "Нет связи с сайтом GALRAVO. Проверь интернет и повтори."
            } else if (response.status !in 200..299) {
                error.value = ApiClient.errorMessage(response.body, "Не получилось загрузить журнал (${response.status}).")
                return
            } else {
                val reply = runCatching { JsonParser.parseObject(1_048_576, response.body) }.getOrNull()
                val lines = (reply?.get("lines") as? List<*>).orEmpty().mapNotNull { item ->
                    val line = item as? Map<*, *> ?: return@mapNotNull null
                    val seq = (line["seq"] as? Number)?.toLong() ?: return@mapNotNull null
                    val text = line["text"] as? String ?: return@mapNotNull null
                    ConsoleLine(seq, text)
                }.filter { it.seq > last }
                error.value = null
                if (lines.isNotEmpty()) {
                    logs.value = ((logs.value as List<ConsoleLine>) + lines).takeLast(500)
                    offset.value = lines.maxOf { it.seq }
                }
            }
            delay(3000L)
        }
    }
}
