package app.coroutine

import android.content.Context
import androidx.compose.runtime.MutableState
import app.minecraft.MinecraftLauncher
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The Bedrock server card's "add to Minecraft" (kind 21): the entered address goes into Minecraft's
 * server list under its own name; when Minecraft cannot be opened that becomes the card's message,
 * else the message is cleared.
 */
class ValueEffectBlock(
    private val value: String,
    private val context: Context,
    private val message: MutableState<Any?>,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        message.value = if (MinecraftLauncher.addServer(context, value, value)) null else "Не удалось открыть Minecraft Bedrock."
    }
}
