package app.list

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.theme.Dimens

/** Lazy-list items chosen by kind; kind 1 (ServerScreens.Lambda5, which nothing places) is the height of a section's top margin. */
class ItemLambda(@JvmField val kind: Int) : P2.f_2 {
    override fun c(p1: Any?, p2: Any?, p3: Any?): Any? {
        val body: @Composable () -> Unit = {
            if (kind == 1) Spacer(Modifier.height(Dimens.sectionTop))
        }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit).invoke(p2 as Composer, 1)
        return Unit
    }
}
