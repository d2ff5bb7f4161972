package overlay

import P3.ControlLayout
import P3.TouchControl
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.ui.support.GameHud
import kotlin.math.roundToInt

/**
 * The layout editor's measures and buttons: the game's GUI scale, where a control stands in the preview and
 * its label, and the button drawn for it (the in-game slot of [GameHud]).
 */
object ControlsOverlay {
    /**
     * The game's GUI scale on a [widthPx] x [heightPx] screen, as the game picks it by itself: the
     * largest that leaves it at least 320 x 240 scaled px, at least 1 (the hotbar's frame is 182 x 22 of them).
     */
    @JvmStatic fun gridSize(widthPx: Float, heightPx: Float): Int {
        var scale = 1
        while (widthPx / (scale + 1) >= 320f && heightPx / (scale + 1) >= 240f) scale++
        return scale
    }

    /**
     * Packed IntOffset that puts the centre of a [size] dp control at its (x, y) thousandths of a
     * [width] x [height] px area.
     */
    @JvmStatic fun controlOffset(control: ControlLayout, size: Float, width: Float, height: Float, density: Float): Long {
        val x = (control.x / 1000f * width - size * density / 2).roundToInt()
        val y = (control.y / 1000f * height - size * density / 2).roundToInt()
        return (x.toLong() shl 32) or (y.toLong() and 0xffffffffL)
    }

    @JvmStatic fun roleLabel(role: TouchControl): String = role.label

    /** A control's button: [label] on a [size] dp square at [opacity] %, marked when [marked]. */
    @JvmStatic fun ControlButton(label: String, selected: Boolean, size: Float, opacity: Int, modifier: Modifier?,
                                 marked: Boolean, composer: Composer, changed: Int, defaults: Int) =
        GameHud.drawHotbarSlot(label, selected, size, opacity, modifier, marked, composer, defaults)
}
