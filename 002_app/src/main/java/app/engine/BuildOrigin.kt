/*
 * Drives the game's cursor and mouse buttons from one touch in the look area. invoke starts look
 * directly on the caller's continuation, and look reads pointer events until the finger lifts or
 * the pointer disappears. The cursor position lives in the shared x and y references, so each
 * gesture continues from where the previous one left the cursor.
 */
package app.engine

import P2.NullaryFunction
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEvent
import android.os.SystemClock
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.Ref
import ru.galribex.android.game.GameEngine

/**
 * Один жест области обзора (тело [PointerCursorHandler]): свайп ведёт курсор игры от
 * общей точки [x]/[y] на сдвиг пальца, умноженный на [sensitivity]; удержание без сдвига
 * дольше [holdMs] (когда кнопки удара на экране нет, [attackShown] = false) держит левую
 * кнопку мыши до отпускания и вызывает [onHold]; короткое касание без сдвига — щелчок
 * правой кнопкой (поставить / использовать).
 */
class BuildOrigin(
    private val x: Ref.DoubleRef,
    private val sensitivity: Float,
    private val y: Ref.DoubleRef,
    private val engine: GameEngine,
    private val attackShown: Boolean,
    private val holdMs: Long,
    private val onHold: NullaryFunction,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : (AwaitPointerEventScope, Continuation<Unit>) -> Any? {

    override fun invoke(scope: AwaitPointerEventScope, continuation: Continuation<Unit>): Any? {
        val gesture: suspend AwaitPointerEventScope.() -> Unit = { look() }
        return gesture.startCoroutineUninterceptedOrReturn(scope, continuation)
    }

    private suspend fun AwaitPointerEventScope.look() {
        val down = awaitFirstDown()
        down.consume()
        val slop = viewConfiguration.touchSlop
        var last = down.position
        // The hold deadline counts from the press time, so the timeout below shrinks as events
        // arrive: with holdMs 400 and a press at 1000 ms, an event at 1150 ms leaves 250 ms.
        val holdEnd = down.uptimeMillis + holdMs
        var moved = false
        var attacking = false
        try {
            while (true) {
                val event: PointerEvent? =
                    if (!moved && !attacking && !attackShown) withTimeoutOrNull(holdEnd - SystemClock.uptimeMillis()) { awaitPointerEvent() }
                    else awaitPointerEvent()
                // A timeout means the finger stayed still past the deadline. Setting attacking
                // turns off the timeout branch, so the left button is pressed only once.
                if (event == null) {
                    attacking = true
                    onHold.invoke()
                    engine.mouseButton(0, true)
                    continue
                }
                val change = event.changes.firstOrNull { it.id == down.id } ?: break
                change.consume()
                if (!change.pressed) break
                // moved latches once the finger is farther than slop from the press; with a slop
                // of 8, a 6 px drift keeps the touch a tap.
                if (!moved && (change.position - down.position).getDistance() > slop) moved = true
                if (moved || attacking) {
                    // The delta is measured from the previous position, so with a sensitivity of
                    // 1.5 a 10 px move shifts the cursor by 15.
                    val delta = change.position - last
                    x.element += delta.x * sensitivity
                    y.element += delta.y * sensitivity
                    engine.pointer(x.element.toFloat(), y.element.toFloat())
                }
                // last follows the finger even below slop, so the small drift before moving starts
                // is never added to the cursor later.
                last = change.position
            }
        } finally {
            // This also runs when the gesture is cancelled, so a held left button is still
            // released.
            if (attacking) engine.mouseButton(0, false)
        }
        if (!moved && !attacking) {
            engine.mouseButton(1, true)
            engine.mouseButton(1, false)
        }
    }
}
