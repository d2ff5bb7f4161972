/*
 * Restart block for a text field: it holds every argument of one TextFieldCore.coreTextField call,
 * so the composition runtime can run that call again by itself with a new Composer. invoke ignores
 * the incoming change flags and reuses the two stored flag words, so each restart passes exactly
 * the inputs captured at construction.
 */
package app.ui3;

import P2.BinaryFunction;
import P2.TernaryFunction;
import P2.UnaryFunction;
import androidx.compose.ui.text.input.ImeOptions;
import androidx.compose.ui.text.input.TextFieldValue;
import text.VisualTransform;
import modifier.Modifier;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.foundation.interaction.InteractionSource;
import graphics.Brush;
import core.Unit;
import runtime.Composables;
import runtime.Composer;

public final class ContentLambda implements BinaryFunction {
    public final TextFieldValue state;
    public final UnaryFunction onChange;
    public final Modifier modifier;
    public final TextStyle shape;
    public final VisualTransform border;
    public final UnaryFunction onClick;
    public final InteractionSource interactionSource;
    public final Brush colors;
    public final boolean enabled;
    public final int minWidth;
    public final int maxWidth;
    public final ImeOptions contentPadding;
    public final androidx.compose.foundation.text.KeyboardActions shapeHolder;
    public final boolean clip;
    public final TernaryFunction content;
    public final int offsetX;
    public final int offsetY;

    public ContentLambda(TextFieldValue state, UnaryFunction onChange, Modifier modifier, TextStyle shape, VisualTransform border,
                          UnaryFunction onClick, InteractionSource interactionSource, Brush colors,
                          boolean enabled, int minWidth, int maxWidth, ImeOptions contentPadding, androidx.compose.foundation.text.KeyboardActions shapeHolder,
                          boolean clip, TernaryFunction content, int offsetX, int offsetY) {
        this.state = state;
        this.onChange = onChange;
        this.modifier = modifier;
        this.shape = shape;
        this.border = border;
        this.onClick = onClick;
        this.interactionSource = interactionSource;
        this.colors = colors;
        this.enabled = enabled;
        this.minWidth = minWidth;
        this.maxWidth = maxWidth;
        this.contentPadding = contentPadding;
        this.shapeHolder = shapeHolder;
        this.clip = clip;
        this.content = content;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Only the composer comes from the caller; the value, callbacks and styling are the ones
        // captured at construction, so a restart never sees newer arguments than the last full
        // call supplied.
        Composer content1 = (Composer) composer;
        ((Number) changed).intValue();
        // Bit 0 is ORed into the first flag word before updateChangedFlags, while the second word
        // goes through updateChangedFlags as stored; a stored offsetX of 0, for example, is passed
        // on as updateChangedFlags(1).
        int i_ = Composables.updateChangedFlags(offsetX | 1);
        int g_ = Composables.updateChangedFlags(offsetY);

        TextFieldCore.coreTextField(
            state, onChange, modifier, shape, border, onClick, interactionSource, colors,
            enabled, minWidth, maxWidth, contentPadding, shapeHolder, clip, content,
            content1, i_, g_);

        return Unit.instance;
    }
}
