/*
 * Runs one of three suspend jobs, chosen by variant, and casts the untyped constructor arguments
 * to the types that job needs. The jobs are: ending a pending press on an interaction source,
 * loading a bitmap into a painter state, or debouncing text before calling a handler. Each run
 * reads and writes only the states passed in, so the caller decides when and how often these jobs
 * are launched.
 */
package app.ui3

import android.graphics.Bitmap
import app.badge.BadgeComposables
import app.coroutine.UrlBitmapTask
import app.interaction.Interaction
import app.interaction.InteractionSource
import app.interaction.PressCancel
import app.interaction.PressRelease
import app.interaction.PressStart
import androidx.compose.runtime.MutableState
import app.state.MutableState2
import app.state.PainterState
import app.state.getValue
import app.state.setValue
import app.ui4.DeviceType
import O0.e0_2 as Handlers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class ImageRequestTask(
    private val variant: Int,
    private val holder: Any?,
    private val enabled: Boolean,
    private val target: Any?,
    private val source: Any?,
) {
    suspend fun run() {
        when (variant) {
            // Ends the pending press with the matching interaction, then clears it.
            0 -> {
                val indication = source as InteractionSource?
                val state = target as MutableState2

                // A null value means no press is pending, so nothing is emitted and the state is
                // left as it is.
                val local = state.getValue() as PressStart?
                if (local != null) {
                    // Both kinds wrap the same PressStart: a true enabled emits PressCancel and a
                    // false one emits PressRelease.
                    val interaction: Interaction = if (enabled) PressCancel(local as PressStart) else PressRelease(local as PressStart)
                    indication?.emit(interaction)
                    // The state is cleared even when the source is null, so a later run finds no
                    // pending press and cannot end the same press twice.
                    state.setValue(null)
                }
            }
            // Uses the cached bitmap when there is one, else loads it on the IO dispatcher.
            1 -> {
                val state = target as PainterState
                // takeUnless makes id null when enabled is true, so either a true enabled or a
                // null URL clears the painter and returns without loading.
                val imageUrl = source as String?
                val id = imageUrl.takeUnless { enabled } ?: run {
                    state.setValue(null)
                    return
                }
                // The cache key is the URL prefixed with "u:", and a hit skips the switch to the
                // IO dispatcher.
                val cachedBitmap = BadgeComposables.bitmapCache.get("u:" + id) as Bitmap?
                val bitmap = cachedBitmap ?: kotlinx.coroutines.withContext(Dispatchers.IO) { UrlBitmapTask(id, 2).run() } as Bitmap?
                state.setValue(bitmap?.let { w0.f_2(it) })
            }

            // Debounces non-empty text by 450 ms before passing the trimmed text to the handler.
            else -> {
                val state = holder as MutableState<String>
                val traceBuilder = source as Handlers
                val value = target as MutableState2

                if (!enabled) return
                // Empty text skips the wait and reaches the handler at once. The text is read
                // again after the wait, so the handler gets the latest value, trimmed.
                if ((state.value as String).length > 0) {
                    // delay is a cancellation point, so if this coroutine is cancelled during the
                    // wait the handler is never called.
                    kotlinx.coroutines.delay(450L)
                }
                (traceBuilder.g as (DeviceType, String, Boolean) -> Unit).invoke(value.value as DeviceType, (state.value as String).trim(), false)
            }
        }
    }
}
