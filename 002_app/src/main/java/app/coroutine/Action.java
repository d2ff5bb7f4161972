package app.coroutine;

import app.game.GameSession;
import app.settings.DeviceState;

import kotlin.jvm.functions.Function1;

/**
 * A change of the session's settings, dispatched on the session; kind picks which. Kind 22 puts
 * memory and renderer back to automatic and forgets the renderers that failed, so the session
 * picks both from the device again. Other kinds leave the settings as they are.
 */
public final class Action implements Function1<Object, Object> {
    public final GameSession session;
    public final int kind;

    public Action(GameSession session, int kind) {
        this.session = session;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object settings) {
        DeviceState state = (DeviceState) settings;
        if (this.kind != 22) {
            return state;
        }
        // Bits 0, 1 and 11 (memory, renderer, failedRenderers) take the values given.
        return DeviceState.copy(state, 0, "", 0, null, null, false, false, 0, 0, null, "", null, null, null, false, false, null, 522236);
    }
}
