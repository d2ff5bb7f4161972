package app.ui4;

import app.launcher2.Tier;
import app.settings.DeviceState;

/** The game session's update that makes a tier the chosen one (its id kept in the settings); kind 1, the home screen's pick. */
public final class SelectTierAction implements P2.c_2 {
    public final Tier tier;
    public final int kind;

    public SelectTierAction(Tier tier, int kind) {
        this.tier = tier;
        this.kind = kind;
    }

    @Override
    public final Object h(Object p1) {
        return DeviceState.copy((DeviceState) p1, 0, null, 0, null, null, false, false, 0, 0, this.tier.id, null, null, null, null, false, false, null, 523263);
    }
}
