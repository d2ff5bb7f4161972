package widgets;

import app.settings.DeviceState;

/**
 * A change of one on/off setting for the game session's update: kind 4 the battery saver, 5 the
 * automatic profile switch.
 */
public final class SettingToggle implements P2.c_2 {
    public final int kind;
    public final boolean on;

    public SettingToggle(int kind, boolean on) {
        this.kind = kind;
        this.on = on;
    }

    @Override
    public final Object h(Object p1) {
        DeviceState s = (DeviceState) p1;
        return this.kind == 4
                ? DeviceState.copy(s, 0, null, 0, null, null, false, false, 0, 0, null, null, null, null, null, this.on, false, null, 229375)
                : DeviceState.copy(s, 0, null, 0, null, null, false, false, 0, 0, null, null, null, null, null, false, this.on, null, 196607);
    }
}
