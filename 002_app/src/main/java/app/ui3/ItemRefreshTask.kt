/*
 * Starts an offset update for a press, waits for the result source to resolve, then ends the
 * press: a true result emits PressCancel and a false one emits PressRelease.
 */
package app.ui3

import app.coroutine.CoroutineRunner
import app.coroutine.OffsetUpdate
import app.coroutine.ResultSource
import app.coroutine.resolve
import app.interaction.InteractionSource
import app.state.MutableState2
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope

class ItemRefreshTask(private val scope: CoroutineScope, private val state: MutableState2, private val indication: InteractionSource?) {
    suspend operator fun invoke(contentParams: ResultSource, offset: Offset) {

        // This is launched before resolve, so the update runs while this call waits.
        CoroutineRunner.launch(scope) { OffsetUpdate(state, offset.packedValue, indication, 1).run() }

        val trigger = contentParams.resolve()

        CoroutineRunner.launch(scope) { ImageRequestTask(0, null, trigger, state, indication).run() }
    }
}
