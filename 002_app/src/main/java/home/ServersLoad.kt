package home

import app.badge.ErrorInfo
import app.badge.ReadyState
import app.launcher2.HostServer
import app.launcher2.StoreParser
import app.ui2.ApiClient
import app.ui4.ServersUiState
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import ru.galribex.android.GalravoApp

/**
 * The hosting screen's load (ButtonHelper.ServerScreenContent runs it on every tick; kind 10 of the
 * shrunk code's merged producer A.n_2, kept apart until the account client builds): the player's
 * servers and the hosting offer become a ReadyState of ServersUiState; a refused or failed list
 * becomes an ErrorInfo with the service's message (the screen finds its promo in it).
 */
class ServersLoad(private val app: Any?, private val state: Any?, @Suppress("UNUSED_PARAMETER") completion: Any?, @Suppress("UNUSED_PARAMETER") kind: Int) : P2.e_2 {
    override fun g(p1: Any?, p2: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        return (suspend { loadServers(app as GalravoApp, state as d0.a0_2) }).startCoroutineUninterceptedOrReturn(p2 as Continuation<Unit>)
    }

    private suspend fun loadServers(app: GalravoApp, state: d0.a0_2) {
        val response = try {
            app.account.request("GET", "hosting/servers", null)
        } catch (e: Exception) {
            state.value = ErrorInfo("Нет связи с сайтом GALRAVO.", "Проверь интернет и повтори.", true)
            return
        }
        val root = if (response.status == 200) StoreParser.fetchJson(2 * 1024 * 1024, response.body) else null
        if (root == null) {
            val fallback = if (response.status == 200) "Сайт GALRAVO прислал непонятный ответ." else "Не удалось загрузить серверы (${response.status})."
            state.value = ErrorInfo(ApiClient.errorMessage(response.body, fallback), "Повтори позже.", response.status != 403)
            return
        }
        // The offer (plans, trial) is read on every load; without it the list still shows. The cards
        // name a plan as the offer lists it.
        val config = runCatching { app.account.request("GET", "hosting/config", null) }.getOrNull()
            ?.takeIf { it.status == 200 }?.let { StoreParser.parseStore(it.body) }
        val servers = ArrayList<HostServer>()
        for (item in StoreParser.getList(root, "items")) {
            val m = StoreParser.asMap(item) ?: continue
            val id = StoreParser.getString(m, "id", 64)?.takeIf { StoreParser.idPattern.matches(it) } ?: continue
            val spec = StoreParser.getMap(m, "spec").orEmpty()
            servers.add(
                HostServer(
                    id, StoreParser.getString(m, "name", 40) ?: id, StoreParser.getString(m, "state", 20) ?: "unknown",
                    StoreParser.getString(m, "stage", 80), StoreParser.getString(m, "error", 300),
                    StoreParser.getString(m, "address", 120), StoreParser.getString(m, "bedrock", 120),
                    StoreParser.getLong(m, "players").toInt(), StoreParser.getString(m, "plan", 30)?.let { plan -> config?.plans?.firstOrNull { it.id == plan }?.name ?: plan } ?: "",
                    StoreParser.getLong(m, "perHour"), StoreParser.getString(spec, "minecraft", 20) ?: "",
                    StoreParser.getString(spec, "core", 20) ?: "", StoreParser.getString(m, "access", 20) ?: "owner",
                    spec["crossplay"] == true, StoreParser.getLong(m, "hoursLeft"),
                    StoreParser.getString(m, "storageUntil", 40), m["friend"] == true,
                )
            )
        }
        state.value = ReadyState(ServersUiState(servers, config))
    }
}
