package app.main

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.badge.Severity
import app.components.NoticeCard

/** A message in its severity's color, with an action when one is given (app.components.NoticeCard), as the Kotlin screens name it. */
@Composable
fun StatusMessage(message: String, severity: Severity, modifier: Modifier = Modifier, actionLabel: String? = null, onAction: (() -> Unit)? = null) =
    NoticeCard(message, severity, modifier, actionLabel, null, onAction)
