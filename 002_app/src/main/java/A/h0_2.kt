package A

import app.launch.LaunchUtils
import app.launcher2.HostServer
import app.ui2.ApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.galribex.android.GalravoApp

// The app's own one-argument actions that the optimiser merged under one name; kind 5 sends a console
// command to the hosted server (home.ButtonHelper.ServerDetails' input): the service's message shows
// when it refuses, the note is cleared when it takes the command.
class h0_2(
    private val scope: Any?,
    private val app: Any?,
    private val server: Any?,
    private val error: Any?,
    private val kind: Int,
) : P2.c_2 {
    override fun h(p1: Any?): Any? {
        if (kind != 5) throw UnsupportedOperationException("kind $kind")
        val command = p1 as String
        val error = error as d0.a0_2
        (scope as CoroutineScope).launch {
            val response = try {
                (app as GalravoApp).account.request(
                    "POST", "hosting/servers/${(server as HostServer).serverId}/console",
                    LaunchUtils.toJsonObject(Pair("command", command)),
                )
            } catch (e: Exception) {
                null
            }
            error.value = when {
                response == null -> "Нет связи с сайтом GALRAVO. Проверь интернет и повтори."
                response.status in 200..299 -> null
                else -> ApiClient.errorMessage(response.body, "Команда не отправлена (${response.status}).")
            }
        }
        return Unit
    }
}
