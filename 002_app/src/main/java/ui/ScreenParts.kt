package ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.launcher2.FriendUi
import app.ui4.ServerScreens

/** The screens' parts the Java lambdas draw by name: a friend's row in the friends card. */
object ScreenParts {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun friendRow(friend: FriendUi, composer: Composer, changed: Int) {
        val body: @Composable () -> Unit = { ServerScreens.showServerItem(friend) }
        (body as (Composer, Int) -> Unit).invoke(composer, 1)
    }
}
