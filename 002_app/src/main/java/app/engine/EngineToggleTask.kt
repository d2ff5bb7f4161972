package app.engine

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import app.ui.support.UiHelpers
import ru.galribex.android.game.GameEngine

/**
 * Обработчик кнопки клавиши. При [idleTimeoutMillis] == 0 клавиша держится
 * нажатой, пока на кнопке есть прижатый указатель; иначе каждое касание
 * переключает состояние. Состояние хранится в [engine], клавиша уходит
 * в [toggle] через [UiHelpers.sendInputEvent].
 */
suspend fun AwaitPointerEventScope.EngineToggleTask(
    idleTimeoutMillis: Int,
    isEnabled: () -> Unit,
    toggle: GameEngine,
    keyIndex: Int,
    engine: MutableState<Boolean>,
) {
    // Any non-zero value selects toggle mode. The value itself is not used as a time.
    if (idleTimeoutMillis != 0) {
        awaitFirstDown().consume()
        // The state is flipped before isEnabled and the key event, so both see the new value.
        engine.value = !engine.value
        isEnabled()
        UiHelpers.sendInputEvent(toggle, keyIndex, engine.value)
        return
    }

    awaitFirstDown().consume()
    // Удержание: нажато, пока на кнопке есть прижатый указатель.
    engine.value = true
    isEnabled()
    UiHelpers.sendInputEvent(toggle, keyIndex, true)

    while (true) {
        val event = awaitPointerEvent(PointerEventPass.Main)
        // Every change is consumed, including non-pressed ones, until no pointer is pressed.
        event.changes.forEach { it.consume() }
        if (event.changes.any { it.pressed }) continue
        break
    }
    // Release is sent before the state resets.
    UiHelpers.sendInputEvent(toggle, keyIndex, false)
    engine.value = false
}
