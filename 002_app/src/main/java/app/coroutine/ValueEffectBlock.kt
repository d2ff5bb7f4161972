package app.coroutine

import android.content.Context
import androidx.compose.runtime.MutableState
import app.ui4.ControlLayoutHandler
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The Bedrock server card's "add to Minecraft" (kind 21): the entered address goes to Minecraft
 * Bedrock's server list as a saved server's Bedrock button hands it (ControlLayoutHandler's server
 * kind), what went wrong into the card's message.
 */
class ValueEffectBlock(
    private val value: String,
    private val context: Context,
    private val message: MutableState<Any?>,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ControlLayoutHandler(context, d0.i0_2(message), 1).h(value)
    }
}
