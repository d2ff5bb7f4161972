/*
 * Sends one PUT that sets or clears the item in a cosmetic's slot, then reports the outcome
 * through Compose states owned by the caller. A thrown request is caught by runCatching and
 * becomes a null response, so it is reported the same way as a non-2xx reply.
 */
package app.ui4

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.launch.LaunchUtils
import app.launcher2.Cosmetic
import app.ui.util.ViewUtilsBase
import ru.galribex.android.GalravoApp

suspend fun equipCosmeticCoroutine(
        equipped: Boolean,
        app: GalravoApp,
        cosmetic: Cosmetic,
        busy: MutableState<Boolean>,
        message: MutableState<String?>,
        version: MutableIntState
    ) {
        val response = runCatching {
            app.getAccount().request(
                method = "PUT",
                path = "cosmetics/equipped",
                // A null item takes the cosmetic off its slot.
                body = LaunchUtils.toJsonObject(Pair("slot", cosmetic.slot), Pair("item", if (equipped) cosmetic.cosmeticId else null))
            )
        }.getOrNull()
        // busy is cleared before the message is written, on both the success path and the failure
        // path.
        busy.value = false
        message.value =
            if (response?.code in 200..299) {
                "\u0413\u043e\u0442\u043e\u0432\u043e: " +
                        (if (equipped) "\u043d\u0430\u0434\u0435\u0442\u043e" else "\u0441\u043d\u044f\u0442\u043e") +
                        " \u2014 \u0432 \u0438\u0433\u0440\u0435 \u043e\u0431\u043d\u043e\u0432\u0438\u0442\u0441\u044f \u043f\u0440\u0438 \u0432\u0445\u043e\u0434\u0435 \u0432 \u043c\u0438\u0440."
            } else {
                ViewUtilsBase.toErrorState(response).message
            }
        // The counter rises by one for every finished call, whatever the outcome; for example, 4
        // becomes 5.
        version.intValue = version.intValue + 1
    }
