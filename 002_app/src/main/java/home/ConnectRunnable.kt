package home

import androidx.compose.runtime.MutableState
import app.ui4.LoginSubmitJob
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import ru.galribex.android.GalravoApp

/**
 * The hosting screen's request (ButtonHelper.startConnect, which has set busy and cleared the
 * notice): method, path and body sent by the paid calls' job (LoginSubmitJob), which clears busy,
 * words the outcome (the note, 402: not enough vords) and bumps the tick, so the list reloads.
 */
class ConnectRunnable(
    private val note: String,
    private val app: GalravoApp,
    private val method: String,
    private val path: String,
    private val body: String?,
    private val busy: MutableState<Boolean>,
    private val notice: MutableState<String>,
    private val tick: MutableState<Int>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? =
        (suspend { LoginSubmitJob(app, method, path, body, busy, notice, tick, note).submit() })
            .startCoroutineUninterceptedOrReturn(completion)
}
