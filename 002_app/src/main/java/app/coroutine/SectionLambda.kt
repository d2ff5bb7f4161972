package app.coroutine

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.components.Badge
import app.components.Caption
import app.components.PrimaryButton
import app.components.SecondaryButton
import app.launcher.state.ItemSnapshot
import app.theme.LocalPatinaType
import app.theme.PatinaColors
import app.theme.PatinaSpacing
import app.ui4.DeviceTier
import app.ui4.HomeState
import app.ui4.ServerScreens

/**
 * Lazy-list items of the home, crossplay and device check screens (ContentLambda kinds 14 and 15,
 * ModpackListContent's list), chosen by kind: 3 the crossplay guide's buttons (set the Xbox
 * gamertag, open the Bedrock section), 4 the device profile's tier as a tag, 6 the home
 * screen's greeting (the player's name; offline play noted), 7 what the last game left to tell
 * (app.ui.DispatchLambda kind 17: the warning, "Журнал игры" and "Понятно").
 */
class SectionLambda(private val kind: Int, private val first: Any?, private val second: Any?) : P2.f_2 {
    override fun c(p1: Any?, p2: Any?, p3: Any?): Any {
        val body: @Composable () -> Unit = { Item() }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit).invoke(p2 as Composer, 1)
        return Unit
    }

    @Composable
    private fun Item() {
        when (kind) {
            3 -> Column(verticalArrangement = Arrangement.spacedBy(PatinaSpacing.small.dp)) {
                PrimaryButton("Указать ник Xbox", Modifier.fillMaxWidth()) { (first as Function0<*>).invoke() }
                SecondaryButton("Раздел Bedrock", Modifier.fillMaxWidth()) { (second as Function0<*>).invoke() }
            }
            4 -> DeviceTier.entries[(first as ItemSnapshot).tier - 1].let { Badge(ServerScreens.tierDescription(it), ServerScreens.tierColor(it)) }
            6 -> {
                val state = first as HomeState
                Column {
                    Text("Привет, " + state.nick, color = Color((second as PatinaColors).ink.toULong()), style = LocalPatinaType.current.headline)
                    if (state.offline) {
                        Caption("Без сети: играются сборки, которые уже на телефоне.")
                    }
                }
            }
            else -> app.ui.DispatchLambda(17, first, second).g(d0.AliasComposer.of(currentComposer), 0)
        }
    }
}
