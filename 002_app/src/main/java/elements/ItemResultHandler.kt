package elements

import app.launch.LaunchUtils
import app.launcher2.Cosmetic
import app.ui.util.ViewUtilsBase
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
        scope.launch {
            val response = runCatching {
                app.account.request(
                    "PUT", "cosmetics/equipped",
                    // A null item takes the cosmetic off its slot.
                    LaunchUtils.toJsonObject(Pair("slot", cosmetic.slot), Pair("item", if (equipped) cosmetic.cosmeticId else null)),
                )
            }.getOrNull()
            busy.value = false
            message.value = if (response?.code in 200..299) {
                "Готово: " + (if (equipped) "надето" else "снято") + " — в игре обновится при входе в мир."
            } else {
                ViewUtilsBase.toErrorState(response).message
            }
            version.intValue = version.intValue + 1
        }
        return Unit
    }
}
