package app.ui4;

import app.settings.DeviceState;
import app.settings.InputMode;
import app.settings.QualityLevel;
import app.settings.ThemeMode;

/**
 * A settings picker's choice, handed to onPick as the change it makes to the settings (onPick
 * applies it to the current ones): kind 0 the input mode, 1 the theme, 2 the memory in MB (the
 * slider's float, rounded), 3 the frame limit (0 is no limit), 4 the quality.
 */
public final class PickCallback implements P2.c_2 {
    public final P2.c_2 onPick;
    public final int kind;
    public final Object choice;

    public PickCallback(P2.c_2 onPick, int kind) {
        this(onPick, kind, null);
    }

    private PickCallback(P2.c_2 onPick, int kind, Object choice) {
        this.onPick = onPick;
        this.kind = kind;
        this.choice = choice;
    }

    @Override
    public final Object h(Object input) {
        if (this.onPick != null) {
            this.onPick.h(new PickCallback(null, this.kind, input));
            return B2.o_2.a;
        }
        DeviceState state = (DeviceState) input;
        switch (this.kind) {
            case 0:
                return state.withInputMode((InputMode) this.choice);
            case 1:
                return DeviceState.copy(state, 0, null, 0, null, (ThemeMode) this.choice, false, false, 0, 0, null, null, null, null, null, false, false, null, ~32);
            case 2:
                return DeviceState.copy(state, Math.round(((Number) this.choice).floatValue()), null, 0, null, null, false, false, 0, 0, null, null, null, null, null, false, false, null, ~1);
            case 3:
                return DeviceState.copy(state, 0, null, 0, null, null, false, false, ((Number) this.choice).intValue(), 0, null, null, null, null, null, false, false, null, ~256);
            default:
                return DeviceState.copy(state, 0, null, 0, (QualityLevel) this.choice, null, false, false, 0, 0, null, null, null, null, null, false, false, null, ~8);
        }
    }
}
