/*
 * Holds four untyped captures and a variant tag, and runs one of four deferred actions when
 * invoked. Variant 0 closes the chat input. Variants 1 and 2 launch a ValueEffectBlock or an
 * EffectBlock coroutine in the captured scope. Any other variant pushes new bounds into a
 * SizeState. The meaning of first through fourth depends on variant, so the caller must pass
 * objects whose types match the casts of the chosen branch, or invoke throws a ClassCastException.
 * a() forwards to invoke, so both interfaces run the same action.
 */
package app.engine;

import android.content.Context;
import app.async.CoroutineRunner;
import kotlinx.coroutines.CoroutineScope;
import app.coroutine.EffectBlock;
import app.coroutine.ValueEffectBlock;
import P2.NullaryFunction;
import app.lang.Unit;
import app.update.UpdateInfo;
import androidx.compose.ui.platform.SoftwareKeyboardController;
import app.runtime.MutableState;
import app.runtime.State;
import app.sizing.SizeSource;
import app.sizing.SizeState;
import app.sizing.SizeUpdate;
import app.ui.support.UiHelpers;
import ru.galribex.android.game.GameEngine;

public final class DeferredAction2 implements NullaryFunction, P2.a_2 {
    public final int variant;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /** The Bedrock server card's button, which holds the action as a P2.a_2, calls it so. */
    @Override // P2.a_2
    public final Object a() {
        return invoke();
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0: {
                InputMode mode = (InputMode) this.first;
                GameEngine engine = (GameEngine) this.second;
                SoftwareKeyboardController handle = (SoftwareKeyboardController) this.third;
                NullaryFunction onClose = (NullaryFunction) this.fourth;
                // leaving chat mode also sends key code 256 to the engine
                if (mode == InputMode.CHAT) {
                    UiHelpers.pressKey(engine, 256);
                }
                // The keyboard controller may be absent, so it is hidden only when non-null.
                // onClose runs in every case, after the key press for chat mode.
                if (handle != null) {
                    handle.hide();
                }
                onClose.invoke();
                break;
            }
            case 1: {
                CoroutineScope scope = (CoroutineScope) this.first;
                State valueState = (MutableState) this.second;
                Context context = (Context) this.third;
                MutableState resultState = (MutableState) this.fourth;
                // The text is read from the state when the action runs, not when the action was
                // built, so the coroutine gets the latest value.
                String value = (String) valueState.getValue();
                CoroutineRunner.launch(scope, null, new ValueEffectBlock(value, context, resultState, null, 21), 3);
                break;
            }
            case 2: {
                CoroutineScope scope = (CoroutineScope) this.first;
                Context context = (Context) this.second;
                UpdateInfo actions = (UpdateInfo) this.third;
                MutableState resultState = (MutableState) this.fourth;
                CoroutineRunner.launch(scope, null, new EffectBlock(context, actions, resultState, null, 12), 3);
                break;
            }
            default: {
                Number startValue = (Number) this.first;
                SizeState sizeState = (SizeState) this.second;
                Number endValue = (Number) this.third;
                SizeSource source = (SizeSource) this.fourth;
                // only restart when either bound actually changed
                if (!startValue.equals(sizeState.startValue) || !endValue.equals(sizeState.endValue)) {
                    // Both bounds are stored before anything else, so a later invoke with the same
                    // numbers compares equal and does nothing. For example, two calls with 0 and
                    // 100 rebuild the SizeUpdate only once.
                    sizeState.startValue = startValue;
                    sizeState.endValue = endValue;
                    sizeState.update = new SizeUpdate(source, sizeState.spec, startValue, endValue, null);
                    sizeState.holder.flag.setValue(Boolean.TRUE);
                    sizeState.settled = false;
                    sizeState.pending = true;
                }
                // This branch returns directly; the other three break to the shared return below,
                // so every variant yields Unit.
                return Unit.INSTANCE;
            }
        }
        return Unit.INSTANCE;
    }

    public DeferredAction2(Object first, Object second, Object third, Object fourth, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
}
