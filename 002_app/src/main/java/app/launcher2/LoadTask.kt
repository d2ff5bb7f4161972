package app.launcher2

import kotlinx.coroutines.CoroutineScope
import ru.galribex.android.GalravoApp
import kotlin.coroutines.Continuation

/**
 * The load run after the game is launched (on the "galravo-streak" thread, kind 0, the only kind
 * the code starts): the hosting client's load, forced.
 */
class LoadTask(private val app: GalravoApp, completion: Continuation<*>?, kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        app.httpClient.load(true)
    }
}
