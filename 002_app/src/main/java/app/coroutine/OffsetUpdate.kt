package app.coroutine

import androidx.compose.ui.geometry.Offset
import app.interaction.InteractionSource
import app.interaction.PressStart
import app.state.MutableState2

/** A press begins at the packed offset: its PressStart is emitted (when there is a source) and kept as the pending press. */
class OffsetUpdate(private val state: MutableState2, private val offset: Long, private val source: InteractionSource?, private val kind: Int) {
    suspend fun run() {
        val press = PressStart(Offset(offset))
        source?.emit(press)
        state.value = press
    }
}
