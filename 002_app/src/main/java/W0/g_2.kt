package W0

import androidx.compose.ui.semantics.Role

// androidx.compose.ui.semantics.Role, boxed, under the name the shrunk code uses: `a` is the
// role's value (0 Button, 1 Checkbox, 2 Switch, 3 RadioButton, 4 Tab, 5 Image).
open class g_2(@JvmField val a: Int) {
    /** The real role. */
    fun role(): Role = with(Role) { listOf(Button, Checkbox, Switch, RadioButton, Tab, Image) }[a]
}
