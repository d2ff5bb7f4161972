package app.engine

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import ru.galribex.android.game.GameEngine
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * Один жест джойстика (тело [KeyStateHandler]): пока палец на джойстике, [knob] держит
 * отклонение от центра (не дальше радиуса), [pressed] — что палец прижат, а клавиши
 * движения W/A/S/D, чей порог пройден, нажаты в [engine] через [KeyStateHandler.syncKeys];
 * по отпусканию (и при отмене жеста) все отпускаются.
 */
class KeyStateCoroutine(
    private val widthPx: Float,
    private val knob: MutableState<Any?>,
    private val pressed: MutableState<Any?>,
    private val held: LinkedHashSet<Int>,
    private val engine: GameEngine,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : (AwaitPointerEventScope, Continuation<Unit>) -> Any? {

    override fun invoke(scope: AwaitPointerEventScope, continuation: Continuation<Unit>): Any? {
        val gesture: suspend AwaitPointerEventScope.() -> Unit = { stick() }
        return gesture.startCoroutineUninterceptedOrReturn(scope, continuation)
    }

    private suspend fun AwaitPointerEventScope.stick() {
        val down = awaitFirstDown()
        down.consume()
        pressed.value = true
        val radius = widthPx / 2
        var position = down.position
        try {
            while (true) {
                val offset = position - Offset(radius, radius)
                val distance = offset.getDistance()
                val knobOffset = if (distance > radius) offset * (radius / distance) else offset
                knob.value = knobOffset
                // A third of the radius is the dead zone around the centre.
                val dead = radius / 3
                val keys = LinkedHashSet<Int>()
                if (knobOffset.y < -dead) keys.add(KEY_W)
                if (knobOffset.y > dead) keys.add(KEY_S)
                if (knobOffset.x < -dead) keys.add(KEY_A)
                if (knobOffset.x > dead) keys.add(KEY_D)
                KeyStateHandler.syncKeys(held, engine, keys)
                val change = awaitPointerEvent().changes.firstOrNull { it.id == down.id }
                if (change == null || !change.pressed) {
                    change?.consume()
                    break
                }
                change.consume()
                position = change.position
            }
        } finally {
            KeyStateHandler.syncKeys(held, engine, emptySet())
            knob.value = Offset.Zero
            pressed.value = false
        }
    }

    private companion object {
        const val KEY_W = 87
        const val KEY_A = 65
        const val KEY_S = 83
        const val KEY_D = 68
    }
}
