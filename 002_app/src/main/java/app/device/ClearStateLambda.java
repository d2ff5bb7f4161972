/*
 * Zero-argument callback on a MainActivity: variant 0 sets deepLinkState to null, any other
 * variant sets tabState to null, and either way it returns the unit value.
 */
package app.device;

import B2.o_2;

import ru.galribex.android.MainActivity;

public final class ClearStateLambda implements P2.a_2 {

    public final int variant;
    public final MainActivity activity;

    public ClearStateLambda(MainActivity activity, int variant) {
        this.variant = variant;
        this.activity = activity;
    }

    @Override
    public final Object a() {
        switch (variant) {
            case 0:
                activity.deepLinkState.setValue(null);
                break;
            default:
                activity.tabState.setValue(null);
                break;
        }
        return o_2.a;
    }
}
