package Z

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer

// material3's MaterialTheme under the name the shrunk code uses: the colour scheme from its box, the
// shapes and typography the theme's own where the code passes null; the content is the code's
// composable lambda, run with the theme's composer.
object E_2 {
    @JvmStatic
    fun a(colorScheme: p_2, shapes: Shapes?, typography: Typography?, content: (Composer, Int) -> Unit, composer: Composer, changed: Int) {
        val body: @Composable () -> Unit = {
            MaterialTheme(colorScheme.scheme, shapes ?: MaterialTheme.shapes, typography ?: MaterialTheme.typography) {
                content(currentComposer, 0)
            }
        }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit).invoke(composer, 1)
    }
}
