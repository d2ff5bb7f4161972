// the library half of this name: kotlin.text.MatcherMatchResult (private to the stdlib, so the same match is found again through the public kotlin.text.Regex); the rest is the app's own account client
package app.ui2

import android.os.Build
import app.galravo.ApiRequestCoroutine
import app.galravo.AuthFailure
import app.galravo.AuthResult
import app.galravo.AuthSuccess
import app.galravo.AuthUser
import app.galravo.GalravoUser
import app.galravo.SessionStore
import app.json.JsonParser
import app.launch.LaunchUtils
import app.net.HttpResponse
import java.util.regex.Matcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

/**
 * The web account: its token, user and device code live encrypted in [session]; [userState] is
 * the signed-in user (null when signed out). Under the same name, a regex match (the library half).
 */
class ApiClient {
    @JvmField val match: MatchResult?
    @JvmField val session: SessionStore?
    @JvmField val userState: MutableStateFlow<GalravoUser?>
    @JvmField val currentUser: StateFlow<GalravoUser?>

    /** The view of the library half InputMethodManagerImpl, which only the library makes (null here). */
    @JvmField var host: Any? = null

    val storage: SessionStore
        get() = session!!

    constructor(kind: Int, matcher: Matcher, input: String) {
        match = matcher.pattern().toRegex().find(input, matcher.start())
        session = null
        userState = MutableStateFlow(null)
        currentUser = userState
    }

    /** A kind-only instance (LocaleDefaults.DEFAULT, kind 9): no match, no session, nobody signed in. */
    constructor(kind: Int) {
        match = null
        session = null
        userState = MutableStateFlow(null)
        currentUser = userState
    }

    /** The user stored at the last sign-in is the signed-in user until a 401 or a new sign-in. */
    constructor(session: SessionStore) {
        match = null
        this.session = session
        userState = MutableStateFlow(runCatching { session.readEncrypted("galravo-user")?.let { parseUser(JsonParser.parseObject(16384, it)) } }.getOrNull())
        currentUser = userState
    }

    fun groups(): List<String> = match!!.groupValues

    /** An authenticated call to the web API, gated by ApiRules (ApiRequestCoroutine kind 0). */
    @Suppress("UNCHECKED_CAST")
    suspend fun request(method: String, path: String, body: String?): HttpResponse =
        withContext(Dispatchers.IO, ApiRequestCoroutine(method, path, body, this, null, 0) as suspend CoroutineScope.() -> Any?) as HttpResponse

    /** request under the name a paid action's job calls it by (method, path and body). */
    suspend fun submit(method: String, path: String, body: String?): HttpResponse = request(method, path, body)

    companion object {
        private fun parseUser(user: Map<*, *>?): AuthUser? {
            val id = user?.get("id") as? String
            val nickname = user?.get("nickname") as? String
            if (id.isNullOrEmpty() || nickname.isNullOrEmpty()) return null
            return AuthUser(id, nickname)
        }

        /** The service's "error" text from a reply body, or [fallback] when there is none fit to show. */
        @JvmStatic
        fun errorMessage(body: String?, fallback: String): String =
            runCatching { JsonParser.parseObject(65536, body).get("error") as? String }.getOrNull()
                ?.takeIf { it.isNotBlank() && it.length <= 300 } ?: fallback

        @JvmStatic
        fun formatError(body: String?, fallback: String): String = errorMessage(body, fallback)

        /**
         * A reply that signs in ({"token": …, "user": {"id", "nickname"}}): the token and user are
         * stored encrypted and the user becomes the signed-in one.
         */
        @JvmStatic
        fun parseLoginResponse(client: ApiClient, body: String): AuthResult {
            val reply = runCatching { JsonParser.parseObject(65536, body) }.getOrNull()
            val token = reply?.get("token") as? String
            val user = parseUser(reply?.get("user") as? Map<*, *>)
            if (token.isNullOrEmpty() || user == null) {
                return AuthFailure("Сайт GALRAVO прислал непонятный ответ. Повтори позже.", "server", null)
            }
            client.storage.writeEncrypted("galravo-token", token)
            client.storage.writeEncrypted("galravo-user", LaunchUtils.toJsonObject(Pair("id", user.id), Pair("nickname", user.nickname)))
            client.userState.value = user
            return AuthSuccess(user)
        }

        /** The approved device-code poll carries the same sign-in reply. */
        @JvmStatic
        fun completeLogin(client: ApiClient, body: String): AuthResult = parseLoginResponse(client, body)

        /** The name this device is shown under in the account's list of signed-in devices. */
        @JvmStatic
        fun deviceName(client: ApiClient): String {
            val model = Build.MODEL.orEmpty().trim()
            val maker = Build.MANUFACTURER.orEmpty().trim()
            val name = if (maker.isEmpty() || model.startsWith(maker, ignoreCase = true)) model else "$maker $model"
            return name.take(64).ifBlank { "Android" }
        }

        @JvmStatic
        fun getDeviceName(client: ApiClient): String = deviceName(client)
    }
}
