package content

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.launcher.state.ItemSnapshot
import app.theme.LocalPatinaType
import app.theme.PatinaColors
import app.ui4.DeviceTier
import app.ui4.ServerScreens

/**
 * Card bodies chosen by kind. Kind 1 is a device snapshot's card (ItemContentRenderer kind 2): its
 * title, its renderer's name, the verdict for its tier (kept as the tier's ordinal plus one) and the
 * reasons behind it under "Почему так" (app.ui.DispatchLambda kind 14); the device profile the list
 * is drawn for ([device]) is not read.
 */
class ContentLambda(
    @JvmField val colors: PatinaColors,
    @JvmField val title: String,
    @JvmField val device: ItemSnapshot?,
    @JvmField val snapshot: ItemSnapshot,
    @JvmField val kind: Int,
) : P2.e_2 {
    override fun g(p1: Any?, p2: Any?): Any? {
        val body: @Composable () -> Unit = { Snapshot() }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit).invoke(p1 as Composer, 1)
        return B2.o_2.a
    }

    @Composable
    private fun Snapshot() {
        val type = LocalPatinaType.current
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Text(title, color = Color(colors.ink.toULong()), style = type.title)
            Text(ServerScreens.driverDisplayName(snapshot.name), color = Color(colors.ink2.toULong()), style = type.body)
            DeviceTier.entries.getOrNull(snapshot.tier - 1)?.let {
                Text(ServerScreens.tierDescription(it), color = Color(colors.ink2.toULong()), style = type.label)
            }
            app.ui.DispatchLambda(14, snapshot, colors).g(d0.AliasComposer.of(currentComposer), 0)
        }
    }
}
