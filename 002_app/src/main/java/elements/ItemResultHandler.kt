package elements

import androidx.compose.runtime.MutableState
import app.launcher2.Cosmetic
import app.ui4.equipCosmeticCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.galribex.android.GalravoApp

/**
 * Puts the workshop item on its slot (true) or takes it off (false): [busy] holds the sheet while
 * PUT cosmetics/equipped runs, then the outcome goes to [message] and [version] is bumped so the
 * workshop reloads.
 */
class ItemResultHandler(
    private val scope: CoroutineScope,
    private val busy: d0.a0_2,
    private val app: GalravoApp,
    private val cosmetic: Cosmetic,
    private val message: d0.a0_2,
    private val version: d0.f0_2,
    @Suppress("unused") val kind: Int,
) : P2.c_2 {
    override fun h(p1: Any?): Any {
        val equipped = p1 as Boolean
        busy.value = true
        @Suppress("UNCHECKED_CAST")
        scope.launch { equipCosmeticCoroutine(equipped, app, cosmetic, busy as MutableState<Boolean>, message as MutableState<String?>, version) }
        return Unit
    }
}
