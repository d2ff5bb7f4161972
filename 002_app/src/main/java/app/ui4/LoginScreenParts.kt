package app.ui4

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import app.auth.AuthManager
import app.galravo.DeviceCode
import app.theme.PatinaColors
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// The sign-in screen's parts (ServerScreens.ContentLambda_): the card of a pending login through
// the site, and what its buttons start.

/** The code of a login through the site while the app waits for the site to approve it (app.ui.DispatchLambda kind 20). */
@Composable
fun PendingLoginCard(colors: PatinaColors, pending: DeviceCode) {
    app.ui.DispatchLambda(20, colors, pending).g(d0.AliasComposer.of(currentComposer), 0)
}

/**
 * Starts a login through the site: asks for a code, opens its link in the browser and shows the
 * pending card until the site approves it or the code expires. The job is kept in [webLoginJob] so
 * that cancelWebLogin can stop it; a failure lands in [error].
 */
fun startWebLogin(
    scope: CoroutineScope,
    busy: MutableState<Boolean>,
    error: MutableState<String?>,
    auth: AuthManager,
    context: Context,
    pendingLogin: MutableState<DeviceCode?>,
    webLoginJob: MutableState<Job?>,
) {
    busy.value = true
    error.value = null
    webLoginJob.value = scope.launch {
        try {
            val request = auth.startWebLogin()
            pendingLogin.value = request
            busy.value = false
            try {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(request.url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            } catch (e: ActivityNotFoundException) {
                // The link is told here, so it can still be opened by hand.
                error.value = "Не нашёл браузер: открой ссылку вручную: " + request.url
            }
            val result = auth.awaitWebLogin(request)
            error.value = AuthManager.errorText(result)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            error.value = e.message ?: "Не удалось начать вход. Повтори позже."
        } finally {
            pendingLogin.value = null
            busy.value = false
            webLoginJob.value = null
        }
    }
}

/** Stops the running login through the site and hides its card. */
fun cancelWebLogin(webLoginJob: MutableState<Job?>, pendingLogin: MutableState<DeviceCode?>, busy: MutableState<Boolean>) {
    webLoginJob.value?.cancel()
    webLoginJob.value = null
    pendingLogin.value = null
    busy.value = false
}

/** Signs in with the typed email and password; a refusal's text lands in [error]. */
fun submitPasswordLogin(
    scope: CoroutineScope,
    busy: MutableState<Boolean>,
    error: MutableState<String?>,
    auth: AuthManager,
    email: MutableState<String>,
    password: MutableState<String>,
) {
    busy.value = true
    error.value = null
    scope.launch {
        try {
            error.value = AuthManager.errorText(auth.login(email.value, password.value))
        } finally {
            busy.value = false
        }
    }
}
