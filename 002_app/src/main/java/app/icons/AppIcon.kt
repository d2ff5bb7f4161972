package app.icons

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

/** One of the app's line icons, [size] dp square, drawn in [tint]; decorative, so no description. */
@Composable
fun AppIcon(icon: ImageVector, tint: Color, size: Int = 24) {
    Icon(icon, contentDescription = null, modifier = Modifier.size(size.dp), tint = tint)
}
