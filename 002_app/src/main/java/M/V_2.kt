package M

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions

// androidx.compose.foundation.text.KeyboardActions, boxed, under the name the shrunk code uses, made
// with the one of its constructor's parameters that the optimiser left (5 onSend); `defaults` names,
// bit by bit, the constructor's own parameters that keep their defaults.
class V_2(onSend: (KeyboardActionScope) -> Unit, defaults: Int) {
    @JvmField val actions: KeyboardActions = KeyboardActions(onSend = if (defaults and 32 == 0) onSend else null)
}
