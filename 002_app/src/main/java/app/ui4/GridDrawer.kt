package app.ui4

import P3.ControlLayouts
import P3.TouchControl
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Density
import app.theme.PatinaColors

/**
 * The layout editor's canvas: grid lines every [gridSize] screen px, scaled from the screen
 * ([screenWidthPx] x [screenHeightPx]) to the preview ([width] x [height] px), and a ring in the
 * accent colour around the [selected] control when it is shown.
 */
class GridDrawer(
    private val gridSize: Int,
    private val width: Float,
    private val screenWidthPx: Float,
    private val height: Float,
    private val screenHeightPx: Float,
    private val selected: TouchControl?,
    private val colors: PatinaColors,
    private val cellWidth: Float,
    private val density: Density,
    private val layouts: d0.a0_2,
) : P2.c_2 {
    override fun h(p1: Any?): Any {
        val scope = p1 as DrawScope
        val line = Color(0x14FFFFFF)
        val stepX = gridSize * width / screenWidthPx
        val stepY = gridSize * height / screenHeightPx
        if (stepX > 0f) {
            var x = stepX
            while (x < width) {
                scope.drawLine(line, Offset(x, 0f), Offset(x, height))
                x += stepX
            }
        }
        if (stepY > 0f) {
            var y = stepY
            while (y < height) {
                scope.drawLine(line, Offset(0f, y), Offset(width, y))
                y += stepY
            }
        }
        if (selected != null) {
            val all = layouts.value as ControlLayouts
            val control = all.getControl(selected)
            if (control.visible) {
                val size = control.size * all.lookSensitivity / 100f * cellWidth * density.density
                scope.drawCircle(
                    Color(colors.accent.toULong()), size / 2 + 4 * density.density,
                    Offset(control.x / 1000f * width, control.y / 1000f * height), style = Stroke(2 * density.density),
                )
            }
        }
        return Unit
    }
}
