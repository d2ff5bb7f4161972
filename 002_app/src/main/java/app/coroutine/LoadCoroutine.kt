package app.coroutine

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.components.AnimatedCard
import app.theme.LocalPatinaType
import app.theme.PatinaColors
import app.ui4.Section

/**
 * Lazy-list items of the settings list (FriendsListContent), chosen by kind: 9 under "Управление"
 * the way to the button layout (first opens it; second the colours), 10 under "О приложении" the
 * app's own footer (first: a composable body) above the way to the licences (second opens them),
 * app.ui.DispatchLambda kind 24.
 */
class LoadCoroutine(private val kind: Int, private val first: Any?, private val second: Any?) : P2.f_2 {
    override fun c(p1: Any?, p2: Any?, p3: Any?): Any {
        val body: @Composable () -> Unit = { Item() }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit).invoke(p2 as Composer, 1)
        return Unit
    }

    @Composable
    private fun Item() {
        when (kind) {
            9 -> AnimatedCard(Modifier.fillMaxWidth(), onClick = { (first as Function0<*>).invoke() }) {
                Text(Section.CONTROLS.label, color = Color((second as PatinaColors).ink.toULong()), style = LocalPatinaType.current.body)
            }
            else -> app.ui.DispatchLambda(first as l0.c_2, P2.a_2 { (second as Function0<*>).invoke() }, 24)
                .g(d0.AliasComposer.of(currentComposer), 0)
        }
    }
}
