package app.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.launcher2.CountdownState
import app.theme.LocalPatinaType
import app.theme.PatinaColors
import app.ui4.DeferredCall
import app.ui4.FriendsState
import app.ui4.ServerDialogActions

/**
 * Card bodies chosen by kind. Kind 2 is an invite's countdown card (CountdownBanner): who invites,
 * to which pack and server, the time left ticking from secondsLeft, and accept and decline; accept
 * waits while the friends screen is busy with another action.
 */
class ComposableBodies(
    @JvmField val state: CountdownState,
    @JvmField val colors: PatinaColors,
    @JvmField val secondsLeft: d0.a0_2,
    @JvmField val actions: ServerDialogActions,
    @JvmField val serverState: FriendsState,
    @JvmField val kind: Int,
) : P2.e_2 {
    override fun g(p1: Any?, p2: Any?): Any? {
        val body: @Composable () -> Unit = { Invite() }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit).invoke(p1 as Composer, 1)
        return Unit
    }

    @Composable
    private fun Invite() {
        val type = LocalPatinaType.current
        val seconds = (secondsLeft.value as Number).toLong()
        Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Text("${state.fromName} зовёт играть", color = color(colors.ink), style = type.title)
            val where = listOfNotNull(state.packName, state.address).joinToString(" · ")
            if (where.isNotEmpty()) {
                Text(where, color = color(colors.ink2), style = type.body)
            }
            Text("Осталось %d:%02d".format(seconds / 60, seconds % 60), color = color(colors.accent), style = type.label)
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                PrimaryButton("Играть", Modifier.weight(1f), enabled = serverState.busy == null && seconds > 0,
                    onClick = { DeferredCall(actions, state, 1).a() })
                SecondaryButton("Отклонить", Modifier.weight(1f), onClick = { DeferredCall(actions, state, 0).a() })
            }
        }
    }
}
