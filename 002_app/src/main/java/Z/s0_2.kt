package Z

import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.material3.LocalTextStyle

// material3's OutlinedTextField (the String one) under the name the shrunk code uses, with the 14 of
// its 23 parameters that the optimiser left (the others stay at their defaults). `defaults` names,
// bit by bit, its own parameters (0 value, 1 onValueChange, 2 modifier, 3 enabled, 5 textStyle,
// 6 label, 7 placeholder, 8 leadingIcon, 9 trailingIcon, 17 singleLine, 18 maxLines, 19 minLines,
// 21 shape, 22 colors) that keep their defaults; the slots are the code's composable lambdas, run
// with the field's composer.
object s0_2 {
    @JvmStatic
    fun a(value: String, onValueChange: (String) -> Unit, modifier: Modifier?, enabled: Boolean, textStyle: TextStyle?,
          label: ((Composer, Int) -> Unit)?, placeholder: ((Composer, Int) -> Unit)?, leadingIcon: ((Composer, Int) -> Unit)?,
          trailingIcon: ((Composer, Int) -> Unit)?, singleLine: Boolean, maxLines: Int, minLines: Int, shape: Shape?,
          colors: TextFieldColors?, composer: Composer, changed: Int, changed1: Int, defaults: Int) {
        fun given(bit: Int) = defaults and (1 shl bit) == 0
        fun slot(bit: Int, lambda: ((Composer, Int) -> Unit)?): (@Composable () -> Unit)? =
            if (given(bit) && lambda != null) { { lambda(currentComposer, 0) } } else null
        val body: @Composable () -> Unit = {
            OutlinedTextField(
                value,
                onValueChange,
                if (given(2) && modifier != null) modifier else Modifier,
                enabled = if (given(3)) enabled else true,
                textStyle = if (given(5) && textStyle != null) textStyle else LocalTextStyle.current,
                label = slot(6, label),
                placeholder = slot(7, placeholder),
                leadingIcon = slot(8, leadingIcon),
                trailingIcon = slot(9, trailingIcon),
                singleLine = if (given(17)) singleLine else false,
                maxLines = if (given(18)) maxLines else if (given(17) && singleLine) 1 else Int.MAX_VALUE,
                minLines = if (given(19)) minLines else 1,
                shape = if (given(21) && shape != null) shape else OutlinedTextFieldDefaults.shape,
                colors = if (given(22) && colors != null) colors else OutlinedTextFieldDefaults.colors(),
            )
        }
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit).invoke(composer, 1)
    }
}
