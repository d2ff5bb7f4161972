package ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.launcher2.FriendUi
import app.ui4.ServerScreens

/** The screens' parts the Java lambdas draw by name: a friend's row in the friends card, a row of the device report. */
object ScreenParts {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun friendRow(friend: FriendUi, composer: Composer, changed: Int) {
        val body: @Composable () -> Unit = { ServerScreens.showServerItem(friend) }
        (body as (Composer, Int) -> Unit).invoke(composer, 1)
    }

    /** A label and its value in one row (ServerScreens.LabeledRow), as the device report lists the phone. */
    @JvmStatic
    fun psRow(label: String, value: String, composer: Composer, changed: Int) =
        ServerScreens.LabeledRow(label, value, d0.AliasComposer.of(composer), changed)
}
