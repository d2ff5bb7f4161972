package app.coroutine;

import androidx.compose.runtime.MutableState;

import app.settings.DeviceState;

import ru.galribex.android.GalravoApp;

/**
 * One-argument actions chosen by kind. Kind 13 is the nickname editor's save: the Xbox gamertag
 * typed (first is the app, second the editor's open state) goes into the settings and the editor
 * closes; it is the default branch. Kind 18 is the home's row of builds (first the home state,
 * second its actions); kind 11 (the caller's other body) goes in front of the default.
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
            case 18:
                return screens.HomeBuildsRowKt.homeBuildsRow((androidx.compose.foundation.lazy.LazyListScope) p1,
                        (app.ui4.HomeState) first, (app.anim.ScreenActions) second);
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
