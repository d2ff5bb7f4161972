package app.main

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.badge.Severity
import app.components.NoticeCard

/** A message in its severity's color (app.components.NoticeCard without an action), as the Kotlin screens name it. */
@Composable
fun StatusMessage(message: String, severity: Severity, modifier: Modifier = Modifier) = NoticeCard(message, severity, modifier)
