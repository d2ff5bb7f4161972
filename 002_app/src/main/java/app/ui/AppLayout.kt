/*
 * Lets callers that are not composable run BoxWithConstraints. Render builds a composable lambda
 * and calls it directly with the given composer. The lambda hands the box's scope and the current
 * composer on to content.
 */
package app.ui

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import d0.AliasComposer

// androidx.compose.foundation.layout's BoxWithConstraints (modifier, contentAlignment, content; its
// propagateMinConstraints pruned, so false) under the name the shrunk code uses: Render.
object AppLayout {
    @JvmStatic fun Render(modifier: Modifier, contentAlignment: Alignment, content: Function3<*, *, *, *>, composer: Composer, changed: Int) {
        val body: @Composable () -> Unit = {
            BoxWithConstraints(modifier, contentAlignment) {
                // content gets the box's constraints scope, the composer wrapped by
                // AliasComposer.of, and 0 as its changed flags.
                @Suppress("UNCHECKED_CAST")
                (content as Function3<BoxWithConstraintsScope, Any?, Any?, Any?>).invoke(this, AliasComposer.of(currentComposer), 0)
            }
        }
        // The caller's changed flags are not passed on, and the lambda always gets 1.
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit).invoke(composer, 1)
    }
}
