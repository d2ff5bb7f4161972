package app.coroutine;

import androidx.compose.runtime.MutableState;

import app.settings.DeviceState;

import ru.galribex.android.GalravoApp;

/**
 * One-argument actions chosen by kind. Kind 13 is the nickname editor's save: the Xbox gamertag
 * typed (first is the app, second the editor's open state) goes into the settings and the editor
 * closes. It is the only kind written so far, so it is the default branch; kinds 11 and 18 (the
 * callers' other bodies) go in front of it.
 */
public final class ActionLambda implements P2.c_2 {
    public final int kind;
    public final Object first;
    public final Object second;

    public ActionLambda(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object h(Object p1) {
        switch (kind) {
            default: {
                String gamertag = (String) p1;
                // Every field but the gamertag (bit 14) keeps its value.
                ((GalravoApp) first).gameSession().dispatch((kotlin.jvm.functions.Function1<DeviceState, DeviceState>) state ->
                        DeviceState.copy$default(state, 0, null, 0, null, null, false, false, 0, 0, null, null, null, null,
                                gamertag, false, false, null, 507903));
                ((MutableState) second).setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
