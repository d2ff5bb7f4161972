package app.ui4

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.theme.LocalPatinaColors
import app.theme.LocalPatinaType

/**
 * The Java catalog list's heads, chosen by kind. Kind 1 is the "device" head: what the catalog
 * measured of this phone (CatalogState.device), as a caption; nothing while it is empty.
 */
class EventLambda(
    @JvmField val state: CatalogState,
    @JvmField val menuState: Any?,
    @JvmField val onAction: O0.e0_2,
    @JvmField val kind: Int,
) : P2.f_2 {
    override fun c(p1: Any?, p2: Any?, p3: Any?): Any? {
        val body: @Composable () -> Unit = { Device() }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit).invoke(p2 as Composer, 1)
        return B2.o_2.a
    }

    @Composable
    private fun Device() {
        if (state.device.isNotEmpty()) {
            Text(state.device, Modifier.padding(horizontal = 16.dp), color = Color(LocalPatinaColors.current.ink3.toULong()),
                style = LocalPatinaType.current.caption)
        }
    }
}
