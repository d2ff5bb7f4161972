package dialogs

import androidx.compose.runtime.Composer
import navigation.BackPress

// The main screen's back handling outside the home tab (back returns to it): the same BackHandler as
// navigation.BackPress; the shrunk code passes false in the place of `enabled`, left at its default.
object StatusDialog {
    @JvmStatic
    fun show(enabledLeftDefault: Boolean, onBack: Function0<*>, composer: Composer, changed: Int) =
        BackPress.register(enabledLeftDefault, onBack, composer, changed)
}
