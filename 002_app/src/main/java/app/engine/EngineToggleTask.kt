package app.engine

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import app.ui.support.UiHelpers
import ru.galribex.android.game.GameEngine

/**
 * Обработчик кнопки клавиши. При [toggleMode] == 0 клавиша держится
 * нажатой, пока на кнопке есть прижатый указатель; иначе каждое касание
 * переключает состояние. Состояние хранится в [pressed], клавиша уходит
 * в [engine] через [UiHelpers.sendInputEvent].
 */
suspend fun AwaitPointerEventScope.EngineToggleTask(
    toggleMode: Int,
    onPress: () -> Unit,
    engine: GameEngine,
    keyCode: Int,
    pressed: MutableState<Boolean>,
) {
    // Any non-zero value selects toggle mode. The value itself is not used as a time.
    if (toggleMode != 0) {
        awaitFirstDown().consume()
        // The state is flipped before onPress and the key event, so both see the new value.
        pressed.value = !pressed.value
        onPress()
        UiHelpers.sendInputEvent(engine, keyCode, pressed.value)
        return
    }

    awaitFirstDown().consume()
    // Удержание: нажато, пока на кнопке есть прижатый указатель.
    pressed.value = true
    onPress()
    UiHelpers.sendInputEvent(engine, keyCode, true)

    while (true) {
        val event = awaitPointerEvent(PointerEventPass.Main)
        // Every change is consumed, including non-pressed ones, until no pointer is pressed.
        event.changes.forEach { it.consume() }
        if (event.changes.any { it.pressed }) continue
        break
    }
    // Release is sent before the state resets.
    UiHelpers.sendInputEvent(engine, keyCode, false)
    pressed.value = false
}
