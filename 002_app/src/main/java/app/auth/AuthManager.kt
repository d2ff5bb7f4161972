package app.auth

import app.galravo.AuthFailure
import app.galravo.AuthResult
import app.galravo.DataFetchCoroutine
import app.galravo.DeviceCode
import app.galravo.DevicePoller
import app.galravo.loginAccount
import app.ui2.ApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * The sign-in screen's way into the web account [client]: a login through the site (a device code
 * the site approves, then polled until it does) or by login and password.
 */
class AuthManager(@JvmField val client: ApiClient) {
    /** Asks the site for a device code and its link (DataFetchCoroutine kind 0); throws with the site's text when it gives none. */
    @Suppress("UNCHECKED_CAST")
    suspend fun startWebLogin(): DeviceCode =
        withContext(Dispatchers.IO, DataFetchCoroutine(client, null, 0) as suspend CoroutineScope.() -> Any?) as DeviceCode

    /** Waits until the site approves [request] (DevicePoller), then signs in; a failure when the code expires. */
    suspend fun awaitWebLogin(request: DeviceCode): AuthResult = coroutineScope { DevicePoller(client, request).poll(this) as AuthResult }

    /** Signs in with [login] and [password] (loginAccount). */
    suspend fun login(login: String, password: String): AuthResult =
        withContext(Dispatchers.IO) { loginAccount(login, password, client) as AuthResult }

    companion object {
        /** The text to show for a failed sign-in, or null when [result] signed in. */
        @JvmStatic
        fun errorText(result: AuthResult): String? = (result as? AuthFailure)?.message
    }
}
