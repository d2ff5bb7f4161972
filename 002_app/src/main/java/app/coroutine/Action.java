// the lambdas the optimiser merged under the name the shrunk code uses (library half); kind 15 is
// androidx.compose.foundation.text.TextFieldScroll's delta handler: the offset moves by the delta, kept
// within 0..maximum, and the part it moved is returned. Kind 22 is the app's own: a change of the
// game session's settings
package app.coroutine;

import P2.UnaryFunction;
import app.settings.DeviceState;
import app.ui3.ScrollLayoutState;

public final class Action implements UnaryFunction {
    public final Object target;
    public final int kind;

    public Action(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        switch (this.kind) {
            case 15: {
                ScrollLayoutState position = (ScrollLayoutState) this.target;
                float delta = (Float) value;
                float offset = position.offset.getFloatValue();
                float maximum = position.maximum.getFloatValue();
                float newOffset = offset + delta;
                float consumed = newOffset > maximum ? maximum - offset : newOffset < 0.0f ? -offset : delta;
                position.offset.setFloatValue(offset + consumed);
                return consumed;
            }
            case 22:
                // Dispatched on the game session (the target): memory and renderer back to
                // automatic and the renderers that failed forgotten, so the session picks both from
                // the device again. Bits 0, 1 and 11 (memory, renderer, failedRenderers) take the
                // values given.
                return DeviceState.copy((DeviceState) value, 0, "", 0, null, null, false, false, 0, 0, null, "", null, null, null, false, false, null, 522236);
            default:
                // the other kinds are the app's own lambdas
                throw new UnsupportedOperationException("kind " + this.kind);
        }
    }
}
