package app.ui4

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.components.Caption
import app.components.LinearProgress
import app.launcher.state.GpuInfo
import app.launcher.state.ItemSnapshot
import app.launcher.state.ModUtils
import app.theme.LocalPatinaType
import app.theme.PatinaColors
import app.theme.PatinaSpacing

/**
 * The device check's header (ModpackListContent's list): the phone's model, its memory in MB
 * ([total]) and a bar of its tier (1 to 4) that fills as [shown] runs from 0 to 1.
 */
class HeaderItemLambda(
    private val colors: PatinaColors,
    private val total: Long,
    private val shown: Animatable<*, *>,
    private val snapshot: ItemSnapshot,
    private val gpu: GpuInfo,
) : P2.f_2 {
    override fun c(p1: Any?, p2: Any?, p3: Any?): Any {
        val body: @Composable () -> Unit = { Header() }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit).invoke(p2 as Composer, 1)
        return Unit
    }

    @Composable
    private fun Header() {
        Column(verticalArrangement = Arrangement.spacedBy(PatinaSpacing.small.dp)) {
            Text(gpu.deviceModel, color = Color(colors.ink.toULong()), style = LocalPatinaType.current.headline)
            Caption(ModUtils.formatMemoryGbRounded(total) + " памяти")
            LinearProgress((shown.value as Float) * snapshot.tier / 4f)
        }
    }
}
