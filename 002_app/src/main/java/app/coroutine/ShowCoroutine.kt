package app.coroutine

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.badge.Icons
import app.components.SecondaryButton
import app.main.SectionNavigator

/**
 * Lazy-list items of the settings list (FriendsListContent), chosen by kind: 2 under "Ещё на сайте"
 * the player's account on the site (first opens a path of the site; SectionNavigator kind 9 gives
 * "/account").
 */
class ShowCoroutine(private val first: Any?, private val kind: Int) : P2.f_2 {
    override fun c(p1: Any?, p2: Any?, p3: Any?): Any {
        val body: @Composable () -> Unit = { Item() }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit).invoke(p2 as Composer, 1)
        return Unit
    }

    @Composable
    private fun Item() {
        @Suppress("UNCHECKED_CAST")
        val onSite = first as Function1<Any?, Any?>
        SecondaryButton("Открыть на сайте", Modifier.fillMaxWidth(), icon = Icons.external) {
            SectionNavigator(P2.UnaryFunction { onSite(it) }, 9).invoke()
        }
    }
}
