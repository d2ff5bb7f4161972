/*
 * Pointer input handler for a game engine. Each invoke runs a KeyStateCoroutine in the pointer
 * scope, giving it the width, two state holders, the engine and a fresh empty LinkedHashSet for
 * held keys. syncKeys is the static helper that reconciles such a held-key set with a new set by
 * sending key events to the engine.
 */
package app.engine;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.PointerInputScope;

import app.collections.ArrayUtils;
import kotlin.coroutines.Continuation;
import app.coroutine.SuspendUtils;
import app.state.MutableState2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.types.Unit;

import java.util.LinkedHashSet;
import java.util.Set;

import ru.galribex.android.game.GameEngine;

public final class KeyStateHandler implements PointerInputEventHandler {
    public final float $widthPx;
    public final MutableState2 $focusRequester;
    public final MutableState2 $pressed;
    public final GameEngine $this_attachPointer;

    public KeyStateHandler(float f, MutableState2 fVar, MutableState2 fVar2, GameEngine gameEngine) {
        this.$widthPx = f;
        this.$focusRequester = fVar;
        this.$pressed = fVar2;
        this.$this_attachPointer = gameEngine;
    }

    /** Releases keys no longer held, presses newly held ones, then stores the new set. */
    public static final void syncKeys(LinkedHashSet<Integer> linkedHashSet, GameEngine gameEngine,
                                 Set<Integer> set) {
        // Releases are sent before presses. Example: held {1, 2} and new {2, 3} release 1, press 3
        // and leave held as {2, 3}; key 2 gets no event.
        for (Number next : (Set<Number>) ArrayUtils.minus(linkedHashSet, (Iterable) set)) {
            gameEngine.key(next.intValue(), false);
        }
        for (Number next2 : (Set<Number>) ArrayUtils.minus(set, (Iterable) linkedHashSet)) {
            gameEngine.key(next2.intValue(), true);
        }
        linkedHashSet.clear();
        linkedHashSet.addAll(set);
    }

    @Override // androidx.compose.ui.input.pointer.PointerInputEventHandler
    public final Object invoke(PointerInputScope pointerInputScope, Continuation continuation) {
        Object runInContext = SuspendUtils.runInContext(pointerInputScope, new KeyStateCoroutine(
                this.$widthPx, this.$focusRequester, this.$pressed, new LinkedHashSet(),
                this.$this_attachPointer, null), continuation);
        // A suspended marker is passed through so the caller waits; otherwise the handler
        // completes with Unit.
        return runInContext == CoroutineSingletons.COROUTINE_SUSPENDED ? runInContext : Unit.INSTANCE;
    }
}
