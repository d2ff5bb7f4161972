/*
 * Draws the device check's header whenever its lambda is called with a Composer. c runs Header in
 * that composer, and Header reads the shared Animatable as state, so each animation step redraws
 * the ring with its new sweep. The model name and the memory line both come from the GpuInfo.
 */
package app.ui4

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.components.Caption
import app.launcher.state.GpuInfo
import app.launcher.state.ItemSnapshot
import app.launcher.state.ModUtils
import app.theme.LocalPatinaType
import app.theme.PatinaColors
import app.theme.PatinaSpacing

/**
 * The device check's header (ModpackListContent's list): a ring (ProgressRingDrawer) in its tier's
 * colour ([ring]) whose sweep is [shown], the tier's share of four as TierPicker animates it, beside
 * the phone's model and its memory.
 */
class HeaderItemLambda(
    private val colors: PatinaColors,
    private val ring: Long,
    private val shown: Animatable<*, *>,
    private val snapshot: ItemSnapshot,
    private val gpu: GpuInfo,
) : P2.f_2 {
    /**
     * Only p2, the composer, is used. The scope and the changed flags are ignored, and the body is
     * always invoked with 1.
     */
    override fun c(p1: Any?, p2: Any?, p3: Any?): Any {
        val body: @Composable () -> Unit = { Header() }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit).invoke(p2 as Composer, 1)
        return Unit
    }

    @Composable
    private fun Header() {
        // asState makes the animated value observable. The State itself, not its current number,
        // is handed to ProgressRingDrawer, so the draw reads the latest sweep.
        val sweep = shown.asState()
        Row(horizontalArrangement = Arrangement.spacedBy(PatinaSpacing.large.dp), verticalAlignment = Alignment.CenterVertically) {
            // The ring fills a 96 dp square, and the draw scope is wrapped into the type
            // ProgressRingDrawer takes.
            Canvas(Modifier.size(96.dp)) { ProgressRingDrawer(colors, ring, sweep).invoke(y0.WrappedDrawScope(this)) }
            Column(verticalArrangement = Arrangement.spacedBy(PatinaSpacing.small.dp)) {
                Text(gpu.deviceModel, color = Color(colors.ink.toULong()), style = LocalPatinaType.current.headline)
                // ModUtils rounds the memory size to gigabytes, and the word for memory follows
                // it.
                Caption(ModUtils.formatMemoryGbRounded(gpu.memorySize) + " памяти")
            }
        }
    }
}
