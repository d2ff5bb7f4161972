package app.shell

import androidx.compose.runtime.Composable

/** A page's title with a back arrow when onBack is given (app.components.ScreenHeader without content). */
@Composable
fun ScreenHeader(title: String, onBack: (() -> Unit)?) = app.components.ScreenHeader(title, onBack)
