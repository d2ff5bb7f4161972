/*
 * Forwards every argument of the basic text field call, unchanged and in the same order, to
 * M.i_2.a. Callers must therefore supply the full list, ending with the composer, both change
 * masks and the defaults mask.
 */
package textfield;

// BasicTextField (through M.i_2, which puts back the parameter the optimiser took out) under the readable name the shrunk code uses.
public final class TextFields {
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void basicTextField(String value, kotlin.jvm.functions.Function1 onValueChange, androidx.compose.ui.Modifier modifier,
            boolean enabled, androidx.compose.ui.text.TextStyle textStyle, M.W_2 keyboardOptions, M.V_2 keyboardActions, boolean singleLine,
            int maxLines, int minLines, androidx.compose.ui.text.input.VisualTransformation visualTransformation,
            kotlin.jvm.functions.Function1 onTextLayout, androidx.compose.foundation.interaction.MutableInteractionSource interactionSource,
            Object cursorBrush, kotlin.jvm.functions.Function3 decorationBox,
            androidx.compose.runtime.Composer composer, int changed, int changed1, int defaults) {
        // No argument is checked or reordered here. Each mask bit must match the position of its
        // parameter in this list, or the wrong parameter would be treated as changed or defaulted.
        M.i_2.a(value, onValueChange, modifier, enabled, textStyle, keyboardOptions, keyboardActions, singleLine, maxLines, minLines,
                visualTransformation, onTextLayout, interactionSource, cursorBrush, decorationBox, composer, changed, changed1, defaults);
    }
}
