// androidx.compose.foundation.text.CoreTextFieldKt (CoreTextField) under the name the shrunk code uses; the
// optimiser left out readOnly (false) and textScrollerPosition (its default), which every caller gives so
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui3

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.text.CoreTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation

/**
 * Lets Java callers reach CoreTextField, which takes typed Kotlin lambdas and composable content,
 * by passing untyped function objects and an explicit composer.
 */
object TextFieldCore {
    /**
     * Each callback arrives as a raw FunctionN and is cast to the typed lambda CoreTextField
     * expects. readOnly is always passed as false, and the cursor brush is whatever
     * cursorBrush.brush() returns.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun coreTextField(value: TextFieldValue, onValueChange: Function1<*, *>, modifier: Modifier, textStyle: TextStyle,
                      visualTransformation: VisualTransformation, onTextLayout: Function1<*, *>, interactionSource: InteractionSource?,
                      cursorBrush: graphics.Brush, softWrap: Boolean, maxLines: Int, minLines: Int, imeOptions: ImeOptions,
                      keyboardActions: KeyboardActions, enabled: Boolean, decorationBox: Function3<*, *, *, *>,
                      composer: Composer, changed: Int, changed1: Int) {
        // A @Composable lambda compiles to a function that also takes the Composer and an int of
        // change flags. Casting body to (Composer, Int) -> Unit and invoking it with flags 1
        // therefore runs CoreTextField inside the caller's composition.
        val body: @Composable () -> Unit = {
            CoreTextField(
                value, onValueChange as (TextFieldValue) -> Unit, modifier, textStyle, visualTransformation,
                onTextLayout as (TextLayoutResult) -> Unit, interactionSource as MutableInteractionSource?,
                (cursorBrush as w0.M_2).brush(), softWrap, maxLines, minLines, imeOptions, keyboardActions, enabled, false,
                decorationBox as @Composable (@Composable () -> Unit) -> Unit,
            )
        }
        (body as (Composer, Int) -> Unit).invoke(composer, 1)
    }
}
