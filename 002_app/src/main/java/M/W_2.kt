@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package M

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization

// androidx.compose.foundation.text.KeyboardOptions, boxed, under the name the shrunk code uses, made
// with the 2 of its constructor's parameters that the optimiser left; `defaults` names, bit by bit,
// the constructor's own parameters (0 capitalization, 3 imeAction) that keep their defaults.
class W_2(capitalization: Int, imeAction: Int, defaults: Int) {
    @JvmField val options: KeyboardOptions = KeyboardOptions(
        capitalization = if (defaults and 1 == 0) KeyboardCapitalization(capitalization) else KeyboardCapitalization.Unspecified,
        imeAction = if (defaults and 8 == 0) ImeAction(imeAction) else ImeAction.Unspecified,
    )
}
