package app.ui4

import androidx.compose.runtime.MutableState
import ru.galribex.android.GalravoApp
import app.ui.util.ViewUtilsBase

/**
 * Отправка запроса и разбор ответа в строку статуса.
 * Сетевая ошибка не выбрасывается, а даёт пустой ответ.
 */
class LoginSubmitJob(
    private val app: GalravoApp,
    private val login: String,
    private val password: String,
    private val code: String?,
    private val loadingState: MutableState<Boolean>,
    private val messageState: MutableState<String>,
    private val countState: MutableState<Int>,
    private val successText: String,
) {

    /** Отправить запрос, обновить [loadingState], [messageState] и [countState]. */
    suspend fun submit() {
        // Any exception from submit becomes null and is reported through the error branch.
        val res = runCatching { app.account.submit(login, password, code) }.getOrNull()
        loadingState.value = false
        // Only 2xx counts as success; other codes fall to the error text.
        messageState.value = if (res != null && res.status in 200 until 300) {
            successText
        } else if (res != null && res.status == 402) {
            // 402 — на балансе не хватает средств
            "Не хватает вордов — пополни баланс (Профиль → Ворды и GALRAVO+)."
        } else {
            // код и описание ошибки, без пустых частей
            val err = ViewUtilsBase.toErrorInfo(res)
            listOf(err.message, err.title).filter { it.isNotEmpty() }.joinToString(" ")
        }
        // Bumped on every outcome, so a repeated identical message still changes observable state.
        countState.value += 1
    }
}
