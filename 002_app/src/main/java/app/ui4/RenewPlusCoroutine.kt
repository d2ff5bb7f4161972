package app.ui4

import androidx.compose.runtime.MutableState
import app.launch.LaunchUtils
import app.ui.util.ViewUtilsBase
import ru.galribex.android.GalravoApp

private suspend fun renewPlusCoroutine(
    app: GalravoApp,
    autoRenew: Boolean,
    error: MutableState<String?>,
    attempts: MutableState<Int>
) {
    val response = runCatching {
        app.getAccount().request(
            method = "PUT",
            path = "payments/plus",
            body = LaunchUtils.toJsonObject(Pair("autoRenew", autoRenew))
        )
    }.getOrNull()
    // A null response also counts as failure, since null is not in the range.
    if (response?.code !in 200..299) {
        val errorState = ViewUtilsBase.toErrorInfo(response)
        error.value = errorState.message
    }
    // Bumped after every attempt, success or not.
    attempts.value += 1
}
