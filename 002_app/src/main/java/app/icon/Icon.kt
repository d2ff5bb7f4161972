package app.icon

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import p.IconComposables

// The app's own icon composable (p.IconComposables.Icon) under the name the friends screen's lambdas call.
object Icon {
    @JvmStatic fun show(icon: ImageVector, tint: Long, modifier: Modifier?, size: Float, contentDescription: String?,
                        composer: Composer, changed: Int, defaults: Int) =
        IconComposables.Icon(icon, tint, modifier, size, contentDescription, composer, changed, defaults)
}
