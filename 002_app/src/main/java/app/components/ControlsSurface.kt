package app.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.AnimatedScene

/** The backdrop under the controls preview: the named animated scene (app.ui.AnimatedScene). */
@Composable
fun ControlsSurface(name: String, modifier: Modifier = Modifier) = AnimatedScene(name, modifier)
