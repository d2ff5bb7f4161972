package app.ui4;

import app.badge.LayerUpdate;
import app.settings.DeviceState;
import app.settings.InputMode;
import app.settings.QualityLevel;
import app.settings.ThemeMode;

/**
 * A settings choice: hands onPick the change of one setting to the value picked. Kind 0 is the
 * input mode, 1 the theme, 2 the memory in MB (from the slider, rounded down to 256), 3 the frame limit, 4 the quality.
 */
public final class PickCallback implements P2.c_2 {
    public final P2.c_2 onPick;
    public final int kind;

    public PickCallback(P2.c_2 onPick, int kind) {
        this.onPick = onPick;
        this.kind = kind;
    }

    @Override
    public final Object h(Object p1) {
        int kind = this.kind;
        this.onPick.invoke((kotlin.jvm.functions.Function1<DeviceState, DeviceState>) s -> {
            switch (kind) {
                case 0:
                    return s.withInputMode((InputMode) p1);
                case 1:
                    return DeviceState.copy(s, 0, null, 0, null, (ThemeMode) p1, false, false, 0, 0, null, null, null, null, null, false, false, null, 262111);
                case 2:
                    // In whole MB first: a slider stop's value may fall a hair short of its multiple of 256.
                    return (DeviceState) new LayerUpdate(1, Math.round((Float) p1)).h(s);
                case 3:
                    return DeviceState.copy(s, 0, null, (Integer) p1, null, null, false, false, 0, 0, null, null, null, null, null, false, false, null, 262139);
                default:
                    return DeviceState.copy(s, 0, null, 0, (QualityLevel) p1, null, false, false, 0, 0, null, null, null, null, null, false, false, null, 262135);
            }
        });
        return B2.o_2.a;
    }
}
