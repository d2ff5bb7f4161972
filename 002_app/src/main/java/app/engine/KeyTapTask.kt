package app.engine

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import ru.galribex.android.game.GameEngine

/**
 * По касанию поглощает его, вызывает [onTap] и отправляет в [engine]
 * нажатие и отпускание клавиши.
 */
suspend fun AwaitPointerEventScope.KeyTapTask(
    slot: Int,
    onTap: () -> Unit,
    engine: GameEngine,
) {
    awaitFirstDown().consume()
    onTap()
    // Код клавиши — 48 плюс индекс.
    val key = slot + 0x30
    // Press and release are sent back to back with no hold in between.
    engine.key(key, true)
    engine.key(key, false)
}
