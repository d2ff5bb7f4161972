package app.launcher2

import app.json.JsonParser
import app.ui2.ApiClient
import kotlinx.coroutines.flow.MutableStateFlow
import ru.galribex.android.GalravoApp

/**
 * The player's own hosted servers, as the web API lists them ("items"), kept for the screens that
 * show them; [error] is the last failure's text, null after a load that worked.
 */
class Manager(private val app: GalravoApp) {
    @JvmField val servers = MutableStateFlow<List<Map<*, *>>?>(null)
    @JvmField val error = MutableStateFlow<String?>(null)
    private var loadedAt = 0L

    /** Loads the list again, unless it was loaded in the last minute and [force] is false. */
    suspend fun load(force: Boolean) {
        if (!force && servers.value != null && System.currentTimeMillis() - loadedAt < 60_000L) return
        val response = try {
            app.account.request("GET", "hosting/servers", null)
        } catch (e: Exception) {
            error.value = "Нет связи с сайтом GALRAVO. Проверь интернет и повтори."
            return
        }
        if (response.status != 200) {
            error.value = ApiClient.errorMessage(response.body, "Не удалось загрузить серверы (${response.status}).")
            return
        }
        val root = runCatching { JsonParser.parseRoot(2 * 1024 * 1024, response.body) as? Map<*, *> }.getOrNull()
        if (root == null) {
            error.value = "Сайт GALRAVO прислал непонятный ответ. Повтори позже."
            return
        }
        servers.value = (root["items"] as? List<*>).orEmpty().filterIsInstance<Map<*, *>>()
        error.value = null
        loadedAt = System.currentTimeMillis()
    }

    /** load under the name the Java continuation calls. */
    suspend fun runSuspend(force: Boolean) = load(force)
}
