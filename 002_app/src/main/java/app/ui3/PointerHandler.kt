package app.ui3

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import app.engine.InputMode

/**
 * Касание кнопки клавиатуры, пока HUD скрыт (вид 2 — единственный, что строит код):
 * поглощает касание, вызывает [onClick] (отдача) и открывает ввод текста в [inputMode].
 */
class PointerHandler(
    val kind: Int,
    private val onClick: Function0<*>,
    private val inputMode: MutableState<in InputMode?>,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        awaitEachGesture {
            awaitFirstDown().consume()
            onClick.invoke()
            inputMode.value = InputMode.TEXT
        }
    }
}
