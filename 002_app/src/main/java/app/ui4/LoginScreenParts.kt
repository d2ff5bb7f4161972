package app.ui4

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.auth.AuthManager
import app.galravo.DeviceCode
import app.theme.LocalPatinaType
import app.theme.PatinaColors
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// The sign-in screen's parts (ServerScreens.ContentLambda_): the card of a pending login through
// the site, and what its buttons start.

/** The code of a login through the site and its link, while the app waits for the site to approve it. */
@Composable
fun PendingLoginCard(colors: PatinaColors, pending: DeviceCode) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text("Подтверди вход на сайте", color = Color(colors.ink.toULong()), style = LocalPatinaType.current.title)
        Text(
            "Сайт открылся в браузере. Если нет — открой ссылку и проверь, что код совпадает:",
            color = Color(colors.ink2.toULong()),
            style = LocalPatinaType.current.body,
        )
        Text(pending.url, color = Color(colors.accent.toULong()), style = LocalPatinaType.current.caption)
        Text(
            pending.code ?: "",
            color = Color(colors.ink.toULong()),
            style = LocalPatinaType.current.headline.copy(fontSize = 28.sp, fontWeight = FontWeight.Bold, letterSpacing = 4.sp),
        )
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            CircularProgressIndicator(Modifier.size(16.dp), color = Color(colors.accent.toULong()), strokeWidth = 2.dp)
            Text("Жду подтверждения…", color = Color(colors.ink3.toULong()), style = LocalPatinaType.current.caption)
        }
    }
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
                // The card shows the link, so it can still be opened by hand.
                error.value = "Не нашёл браузер: открой ссылку вручную."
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
