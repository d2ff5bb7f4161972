package app.ui4;

import app.settings.DeviceState;

/**
 * A settings switch: hands onChange the change of one setting to the value switched to. Kind 5
 * is the battery saver, 6 large font, 7 vibration, 8 the automatic profile switch.
 */
public final class ToggleCallback implements P2.Function1 {
    public final kotlin.jvm.functions.Function1 onChange;
    public final int kind;

    public ToggleCallback(kotlin.jvm.functions.Function1 onChange, int kind) {
        this.onChange = onChange;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p1) {
        boolean on = (Boolean) p1;
        int kind = this.kind;
        this.onChange.invoke((kotlin.jvm.functions.Function1<DeviceState, DeviceState>) s -> kind == 5
                ? DeviceState.copy(s, 0, null, 0, null, null, false, false, 0, 0, null, null, null, null, null, on, false, null, 229375)
                : kind == 6
                ? DeviceState.copy(s, 0, null, 0, null, null, on, false, 0, 0, null, null, null, null, null, false, false, null, 262079)
                : kind == 7
                ? DeviceState.copy(s, 0, null, 0, null, null, false, on, 0, 0, null, null, null, null, null, false, false, null, 262015)
                : DeviceState.copy(s, 0, null, 0, null, null, false, false, 0, 0, null, null, null, null, null, false, on, null, 196607));
        return B2.o_2.a;
    }
}
