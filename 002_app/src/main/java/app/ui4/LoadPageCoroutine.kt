/*
 * Loads one page of a project search from the settings store into one of two lists, chosen by
 * source, and mirrors the progress into Compose states. LoadPageCoroutine is a function object:
 * invoke starts loadPageCoroutine on the given continuation and passes its result back. loading
 * stays true for the whole read, and error is cleared at the start and set only on failure.
 * pageNumber moves forward only after a read succeeds.
 */
package app.ui4

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.launcher.CurseForgeProject
import app.launcher.ModrinthProject
import app.ui2.UserError
import ru.galribex.android.GalravoApp
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

/** One page of a catalog search, started by RefreshSettingsAction (the Java passes the states in this order). */
class LoadPageCoroutine(
    private val source: DeviceType,
    private val app: GalravoApp,
    private val query: String,
    private val page: Int,
    private val nextPage: Boolean,
    private val loading: MutableState<Boolean>,
    private val error: MutableState<String?>,
    private val items: MutableState<List<CurseForgeProject>>,
    private val hasMore: MutableState<Boolean>,
    private val list: MutableState<List<ModrinthProject>>,
    private val pageNumber: MutableIntState,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : (CoroutineScope, Continuation<Unit>) -> Any? {

    /**
     * The scope is not used. startCoroutineUninterceptedOrReturn runs the body on the current
     * thread, without a dispatcher, until its first suspension. It returns either Unit or the
     * suspension marker, and the caller must pass that value through.
     */
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        val body: suspend () -> Unit = {
            loadPageCoroutine(source, app, query, page, nextPage, loading, error, items, hasMore, list, pageNumber)
        }
        return body.startCoroutineUninterceptedOrReturn(continuation)
    }
}

private suspend fun loadPageCoroutine(
    source: DeviceType,
    app: GalravoApp,
    query: String,
    page: Int,
    nextPage: Boolean,
    loading: MutableState<Boolean>,
    error: MutableState<String?>,
    items: MutableState<List<CurseForgeProject>>,
    hasMore: MutableState<Boolean>,
    list: MutableState<List<ModrinthProject>>,
    pageNumber: MutableIntState
) {
    loading.value = true
    error.value = null
    try {
        val settings = app.getSettingsStore()
        // Every source other than CURSEFORGE takes the readPreview branch.
        if (source == DeviceType.CURSEFORGE) {
            val page0 = settings.readPage(query = query, page = page)
            // Дедупликация между страницами.
            val current0 = items.value
            // With nextPage set, the page is appended minus ids already listed; otherwise it
            // replaces the list.
            items.value = if (nextPage) current0 + page0.filter { p -> items.value.none { it.id == p.id } } else page0
            // The check uses the raw page size, before ids are removed. A page of 20 sets hasMore
            // to true, and a page of 19 sets it to false.
            hasMore.value = page0.size >= 20
        } else {
            val page1 = settings.readPreview(query = query, page = page)
            val current1 = list.value
            list.value = if (nextPage) current1 + page1.filter { p -> list.value.none { it.id == p.id } } else page1
            hasMore.value = page1.size >= 20
        }
        // This line is reached only after a successful read, so a failed load keeps the earlier
        // page number.
        pageNumber.intValue = page
    } catch (error0: CancellationException) {
        throw error0
    } catch (error1: Exception) {
        error.value = UserError.fromThrowable(error1).payload as String
    } finally {
        // loading is cleared on success, on failure and on cancellation.
        loading.value = false
    }
}
