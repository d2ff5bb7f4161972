package P0

import app.json.JsonParser
import app.launcher2.ConsoleLine
import app.launcher2.HostServer
import app.ui2.ApiClient
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.delay
import ru.galribex.android.GalravoApp

// The app's own effect bodies that the optimiser merged under one name; kind 3 is the hosted server's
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
        if (kind != 3) throw UnsupportedOperationException("kind $kind")
        @Suppress("UNCHECKED_CAST")
        return (suspend { pollConsole() }).startCoroutineUninterceptedOrReturn(p2 as Continuation<Unit>)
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
