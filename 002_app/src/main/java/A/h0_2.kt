package A

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.launch.LaunchUtils
import app.launcher2.HostServer
import app.ui4.LoginSubmitJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.galribex.android.GalravoApp

// The app's own one-argument actions that the optimiser merged under one name; kind 5 sends a console
// command to the hosted server (home.ButtonHelper.ServerDetails' input) through the paid calls' job
// (LoginSubmitJob): a refusal is worded in the note, a command taken leaves it empty.
class h0_2(
    private val scope: Any?,
    private val app: Any?,
    private val server: Any?,
    private val error: Any?,
    private val kind: Int,
) : P2.c_2 {
    @Suppress("UNCHECKED_CAST")
    override fun h(p1: Any?): Any? {
        if (kind != 5) throw UnsupportedOperationException("kind $kind")
        val command = LaunchUtils.toJsonObject(Pair("command", p1 as String))
        (scope as CoroutineScope).launch {
            LoginSubmitJob(
                app as GalravoApp, "POST", "hosting/servers/${(server as HostServer).serverId}/console", command,
                mutableStateOf(false), error as MutableState<String>, mutableStateOf(0), "",
            ).submit()
        }
        return Unit
    }
}
