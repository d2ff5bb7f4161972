/*
 * Adapts a Compose String BasicTextField call that carries a bitmask of defaulted parameters. Each
 * parameter from modifier onward is used only when its bit in defaults is clear; otherwise the
 * library's default takes its place. Boxed keyboard options and actions are unwrapped to their
 * options and actions fields. A cursor brush arrives either boxed as w0.M_2 or as a plain Brush.
 * The whole call is built as a composable lambda and then run with the caller's composer.
 */
package M

import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation

// BasicTextField (the String one) under the name the shrunk code uses, with the 15 of its 16
// parameters that the optimiser left (readOnly stays false). `defaults` names, bit by bit, its own
// parameters (0 value, 1 onValueChange, 2 modifier, 3 enabled, 5 textStyle, 6 keyboardOptions,
// 7 keyboardActions, 8 singleLine, 9 maxLines, 10 minLines, 11 visualTransformation, 12 onTextLayout,
// 13 interactionSource, 14 cursorBrush, 15 decorationBox) that keep their defaults; the keyboard
// options and actions come in their boxes, and so may the cursor brush (w0.M_2).
object i_2 {
    @JvmStatic
    fun a(value: String, onValueChange: (String) -> Unit, modifier: Modifier?, enabled: Boolean, textStyle: TextStyle?,
          keyboardOptions: W_2?, keyboardActions: V_2?, singleLine: Boolean, maxLines: Int, minLines: Int,
          visualTransformation: VisualTransformation?, onTextLayout: ((TextLayoutResult) -> Unit)?,
          interactionSource: MutableInteractionSource?, cursorBrush: Any?,
          decorationBox: ((Function2<Composer, Int, Unit>, Composer, Int) -> Unit)?,
          composer: Composer, changed: Int, changed1: Int, defaults: Int) {
        // A clear bit means the caller supplied that argument: with defaults = 4, given(2) is
        // false, so Modifier is used, while given(3) is true, so the enabled flag passes through.
        // Bits 0 and 1 are never consulted, so value and onValueChange always pass as given.
        fun given(bit: Int) = defaults and (1 shl bit) == 0
        // singleLineValue is worked out first because the maxLines default depends on it: with bit
        // 9 set, a single-line field gets 1 and any other field gets Int.MAX_VALUE. For most
        // nullable arguments, a null falls back to the default even when its bit says it was
        // given. interactionSource is the exception and passes its null through. A given
        // decorationBox receives the inner field and the current composer with 0 flags; without
        // one, the inner field is drawn as it is.
        val body: @Composable () -> Unit = {
            val singleLineValue = if (given(8)) singleLine else false
            BasicTextField(
                value,
                onValueChange,
                if (given(2) && modifier != null) modifier else Modifier,
                enabled = if (given(3)) enabled else true,
                textStyle = if (given(5) && textStyle != null) textStyle else TextStyle.Default,
                keyboardOptions = if (given(6) && keyboardOptions != null) keyboardOptions.options else KeyboardOptions.Default,
                keyboardActions = if (given(7) && keyboardActions != null) keyboardActions.actions else KeyboardActions.Default,
                singleLine = singleLineValue,
                maxLines = if (given(9)) maxLines else if (singleLineValue) 1 else Int.MAX_VALUE,
                minLines = if (given(10)) minLines else 1,
                visualTransformation = if (given(11) && visualTransformation != null) visualTransformation else VisualTransformation.None,
                onTextLayout = if (given(12) && onTextLayout != null) onTextLayout else { _ -> },
                interactionSource = if (given(13)) interactionSource else null,
                cursorBrush = if (given(14) && cursorBrush != null) (if (cursorBrush is w0.M_2) cursorBrush.brush() else cursorBrush as Brush) else SolidColor(Color.Black),
                decorationBox = if (given(15) && decorationBox != null) {
                    { inner ->
                        @Suppress("UNCHECKED_CAST")
                        decorationBox(inner as Function2<Composer, Int, Unit>, androidx.compose.runtime.currentComposer, 0)
                    }
                } else {
                    { inner -> inner() }
                },
            )
        }
        // The cast lets the composable lambda run directly on the composer handed in by the
        // caller, with 1 passed as its int argument.
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit).invoke(composer, 1)
    }
}
