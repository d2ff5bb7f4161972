/*
 * Maps a DeviceState to a copy with info.id passed as its tenth value and zeros or nulls in the
 * other slots, alongside the mask 523263. Every mode returns this same copy; only mode 1 first
 * passes the argument to Q2.j_2.e under the name "it".
 */
package app.ui4;

import app.settings.DeviceState;
import app.launcher2.Tier;

public final class SettingsMapper implements P2.c_2 {
    public final /* synthetic */ int mode;
    public final /* synthetic */ Tier info;

    /**
     * Argument order is tier first, then mode, which is the reverse of the field order.
     */
    public SettingsMapper(Tier tier, int i) {
        this.mode = i;
        this.info = tier;
    }

    @Override
    public final Object h(Object obj) {
        DeviceState deviceState = (DeviceState) obj;
        switch (this.mode) {
            case 0:
                return DeviceState.copy(deviceState, 0, null, 0, null, null, false, false, 0, 0, this.info.id, null, null, null, null, false, false, null, 523263);
            case 1:
                Q2.j_2.e("it", deviceState);
                return DeviceState.copy(deviceState, 0, null, 0, null, null, false, false, 0, 0, this.info.id, null, null, null, null, false, false, null, 523263);
            case 2:
                return DeviceState.copy(deviceState, 0, null, 0, null, null, false, false, 0, 0, this.info.id, null, null, null, null, false, false, null, 523263);
            default:
                return DeviceState.copy(deviceState, 0, null, 0, null, null, false, false, 0, 0, this.info.id, null, null, null, null, false, false, null, 523263);
        }
    }
}
