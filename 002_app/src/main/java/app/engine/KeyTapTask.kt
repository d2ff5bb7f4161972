package app.engine

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import ru.galribex.android.game.GameEngine

/**
 * По касанию поглощает его, вызывает [isEnabled] и отправляет в [toggle]
 * нажатие и отпускание клавиши.
 */
suspend fun AwaitPointerEventScope.KeyTapTask(
    idleTimeoutMillis: Int,
    isEnabled: () -> Unit,
    toggle: GameEngine,
) {
    awaitFirstDown().consume()
    isEnabled()
    // Код клавиши — 48 плюс индекс.
    val key = idleTimeoutMillis + 0x30
    // Press and release are sent back to back with no hold in between.
    toggle.key(key, true)
    toggle.key(key, false)
}
