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
        capitalization = if (defaults and 1 == 0) capitalizations.first { it.hashCode() == capitalization } else KeyboardCapitalization.Unspecified,
        imeAction = if (defaults and 8 == 0) imeActions.first { it.hashCode() == imeAction } else ImeAction.Unspecified,
    )

    // The value classes' constructors are the library's own: each value is found among the named
    // ones by its number (a value class's hash is its number's).
    private companion object {
        val capitalizations = with(KeyboardCapitalization) { listOf(None, Characters, Words, Sentences) }
        val imeActions = with(ImeAction) { listOf(None, Default, Go, Search, Send, Previous, Next, Done) }
    }
}
