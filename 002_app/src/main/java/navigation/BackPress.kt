package navigation

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

// activity-compose's BackHandler as the sections register it: while the composable is shown, back runs
// onBack. Its callers always leave `enabled` at its default (true); the shrunk code passes false in its place.
object BackPress {
    @JvmStatic
    fun register(enabledLeftDefault: Boolean, onBack: Function0<*>, composer: Composer, changed: Int) {
        val content: @Composable () -> Unit = { BackHandler { onBack.invoke() } }
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(composer, 1)
    }
}
