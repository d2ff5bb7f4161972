package app.ui4

import androidx.compose.runtime.MutableState
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import session.SelectedInstance
import ru.galribex.android.GalravoApp

/**
 * Работа с сессией игрока: подхватить уже сохранённую сессию,
 * выйти и показать индикатор загрузки.
 */
class UserSessionJob(
    private val app: GalravoApp,
    private val userState: MutableState<SelectedInstance?>,
) : suspend (CoroutineScope) -> Unit {
    // The job a launch runs: 1 picks the stored session up, 2 signs out.
    private var mode = 0

    constructor(app: GalravoApp, userState: MutableState<SelectedInstance?>, @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?, mode: Int) : this(app, userState) {
        this.mode = mode
    }

    override suspend fun invoke(scope: CoroutineScope) {
        when (mode) {
            1 -> refresh()
            2 -> logout()
        }
    }

    /** Подхватить уже сохранённую сессию, если она ещё не загружена. */
    suspend fun refresh() {
        if (userState.value != null) return // уже подхвачено
        val ely = app.elyby
        // A null result leaves both fields untouched, so a later call reads storage again.
        val existing = withContext(Dispatchers.IO) { ely.pick() }
        if (existing != null) {
            app.gameBridge = existing
            userState.value = existing
        }
    }

    suspend fun logout() {
        val ely = app.elyby
        // Stored data is wiped first; if wipe throws, the bridge and user state stay set.
        withContext(Dispatchers.IO) { ely.wipe() }
        app.gameBridge = null
        userState.value = null
    }

    /** Показать индикатор загрузки на время запроса. */
    suspend fun withLoading(loading: MutableState<Boolean>) {
        loading.value = true
        try {
            app.httpClient.load(true)
        } finally {
            // Cleared even if load throws.
            loading.value = false
        }
    }
}
