/*
 * Lets the Kotlin screens call the shared components by the names Button, Card, Badge, ProgressBar
 * and CanvasBox. Each @JvmStatic method passes its arguments straight to one ComposeComponents
 * method and returns whatever that method returns. No state is kept here. Callers must supply the
 * composer and the changed and defaults bit flags that the target method expects, because they are
 * passed along unchanged.
 */
package app.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import app.main.ComposeComponents

// The shared components under the name the controls and download parts of the Kotlin screens call them
// by, with the Java's call shape: the same as app.main.ComposeComponents.
object Controls {
    /**
     * Button forwards to ComposeComponents.PrimaryButton, so its look matches PrimaryButton's.
     */
    @JvmStatic fun Button(text: String, modifier: Modifier?, enabled: Boolean, icon: ImageVector?, onClick: Function0<*>?,
                          composer: Composer, changed: Int, defaults: Int) =
        ComposeComponents.PrimaryButton(text, modifier, enabled, icon, onClick, composer, changed, defaults)

    @JvmStatic fun Card(modifier: Modifier?, onClick: Function0<*>?, contentPadding: PaddingValues?, radius: Float,
                        content: Function2<*, *, *>, composer: Composer, changed: Int, defaults: Int) =
        ComposeComponents.AnimatedCard(modifier, onClick, contentPadding, radius, content, composer, changed, defaults)

    @JvmStatic fun Badge(changed: Int, defaults: Int, tint: Long, composer: Composer, text: String, modifier: Modifier?) =
        ComposeComponents.SectionTitle(changed, defaults, tint, composer, text, modifier)

    /**
     * ProgressBar forwards to ComposeComponents.LinearProgress.
     */
    @JvmStatic fun ProgressBar(progress: Float, modifier: Modifier?, composer: Composer, changed: Int) =
        ComposeComponents.LinearProgress(progress, modifier, composer, changed)

    @JvmStatic fun CanvasBox(modifier: Modifier, onDraw: Function1<*, *>, composer: Composer, changed: Int) =
        ComposeComponents.Canvas(modifier, onDraw, composer, changed)
}
