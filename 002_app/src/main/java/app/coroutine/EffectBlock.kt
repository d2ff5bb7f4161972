package app.coroutine

import android.content.Context
import androidx.compose.runtime.MutableState
import app.galravo.downloadUpdate
import app.update.UpdateInfo
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The "update to version …" button's job (kind 12): the new build is downloaded, checked and handed to
 * the package installer off the main thread; a failure's text becomes the screen's error message, which
 * a success clears.
 */
class EffectBlock(
    private val context: Context,
    private val update: UpdateInfo,
    private val error: MutableState<Any?>,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        error.value = try {
            withContext(Dispatchers.IO) { downloadUpdate(update, context) {} }
            null
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.message ?: "Не удалось обновить приложение."
        }
    }
}
