package app.hosting

import androidx.compose.runtime.MutableState
import app.launcher2.Quest
import app.ui4.LoginSubmitJob
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import ru.galribex.android.GalravoApp

/**
 * The jobs the server actions launch, chosen by kind. Kind 2 claims a done quest's reward
 * (POST quests/<slot>/claim; ServerActionHandler has set busy) through the paid calls' job
 * (LoginSubmitJob), which clears busy, words the outcome and bumps the tick, so the board reloads.
 */
class CreateServerJob(
    private val quest: Quest,
    private val app: GalravoApp,
    private val busy: MutableState<Boolean>,
    private val notice: MutableState<String>,
    private val tick: MutableState<Int>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @JvmField val kind: Int,
) : (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? =
        (suspend {
            LoginSubmitJob(app, "POST", "quests/" + quest.slot + "/claim", null, busy, notice, tick, "Готово: награда получена.").submit()
        }).startCoroutineUninterceptedOrReturn(completion)
}
