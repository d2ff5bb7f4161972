package app.badge

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import app.components.LinearProgress
import app.components.SecondaryButton
import app.install.InstallStatus
import app.theme.LocalPatinaColors
import app.theme.LocalPatinaType
import app.theme.PatinaLocal
import app.theme.Corners
import app.theme.PatinaShapes
import app.theme.PatinaSpacing

// Reduced motion (the player's setting, provided around the main screen) and the play screen's own
// components: the play button with its subtitle, the download's progress and the failure card.

/** Whether animations are skipped: false unless the settings' reduced motion is provided. */
@JvmField val LocalReducedMotion = PatinaLocal<Boolean>(staticCompositionLocalOf { false })
@JvmField val LocalReduceMotion = LocalReducedMotion
@JvmField val cache = LocalReducedMotion

private fun color(value: Long) = Color(value.toULong())

/** The big button of the play screen: its label, a subtitle under it and an icon before them. */
@Composable
fun PrimaryButton(text: String, modifier: Modifier = Modifier, subtitle: String? = null, icon: ImageVector? = null, onClick: () -> Unit) {
    val colors = LocalPatinaColors.current
    Button(
        onClick, modifier.fillMaxWidth(),
        shape = RoundedCornerShape(Corners.card.dp),
        colors = ButtonDefaults.buttonColors(containerColor = color(colors.accent), contentColor = color(colors.accentInk)),
    ) {
        if (icon != null) {
            Icon(icon, contentDescription = null, modifier = Modifier.size(24.dp))
            androidx.compose.foundation.layout.Spacer(Modifier.width(PatinaSpacing.medium.dp))
        }
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(text, style = LocalPatinaType.current.title)
            if (subtitle != null) Text(subtitle, style = LocalPatinaType.current.caption)
        }
    }
}

/** A failed step: its title and message, the details under them and a retry button when it can be retried. */
@Composable
fun FailureCard(title: String, message: String, retryable: Boolean, onRetry: () -> Unit, modifier: Modifier = Modifier, details: String? = null) {
    val colors = LocalPatinaColors.current
    Column(
        modifier.fillMaxWidth().padding(PatinaSpacing.medium.dp),
        verticalArrangement = Arrangement.spacedBy(PatinaSpacing.small.dp),
    ) {
        Text(title, color = color(colors.bad), style = LocalPatinaType.current.title)
        Text(message, color = color(colors.ink2), style = LocalPatinaType.current.body)
        if (!details.isNullOrEmpty()) Text(details, color = color(colors.ink3), style = LocalPatinaType.current.mono)
        if (retryable) SecondaryButton("Повторить", onClick = onRetry)
    }
}

/** A download's progress bar with its step and detail. */
@Composable
fun DownloadProgress(progress: Float, detail: String?, status: InstallStatus?, modifier: Modifier = Modifier) {
    val colors = LocalPatinaColors.current
    Column(modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(PatinaSpacing.tiny.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(stepLabel(status), Modifier.weight(1f), color = color(colors.ink), style = LocalPatinaType.current.label)
            Text("${(progress.coerceIn(0f, 1f) * 100).toInt()}%", color = color(colors.ink2), style = LocalPatinaType.current.label)
        }
        LinearProgress(progress)
        if (!detail.isNullOrEmpty()) Text(detail, color = color(colors.ink3), style = LocalPatinaType.current.caption)
    }
}

private fun stepLabel(status: InstallStatus?): String = when (status) {
    InstallStatus.GAME -> "Игра и моды"
    InstallStatus.ASSETS -> "Звуки и текстуры"
    InstallStatus.PHONE -> "Проверка телефона"
    InstallStatus.TUNE -> "Настройка под телефон"
    null -> "Загрузка"
}

// Under the other names the Java screens call them by. These composables' compiled signatures are
// the ones the Java calls (text, ..., composer, changed, defaults).

@Composable
fun actionButton(text: String, modifier: Modifier = Modifier, subtitle: String? = null, icon: ImageVector? = null, onClick: () -> Unit) =
    PrimaryButton(text, modifier, subtitle, icon, onClick)

// ViewUtilsBase.LoadStateContent hands an ErrorInfo's title (the line under the error) first and its
// message (the error) second; the card is headed by the error.
@Composable
fun ErrorMessage(hint: String, message: String, retryable: Boolean, onRetry: () -> Unit, modifier: Modifier = Modifier, details: String? = null) =
    FailureCard(message, hint, retryable, onRetry, modifier, details)

@Composable
fun showError(title: String, message: String, retryable: Boolean, onRetry: () -> Unit, modifier: Modifier = Modifier, details: String? = null) =
    FailureCard(title, message, retryable, onRetry, modifier, details)
