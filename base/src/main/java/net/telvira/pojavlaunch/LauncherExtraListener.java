/*
 * Reacts to extra-value changes by dispatching to LauncherActivity's string, boolean or flag
 * handler, and returns that handler's result to the caller.
 */
package net.telvira.pojavlaunch;

import net.telvira.pojavlaunch.extra.ExtraListener;

public final class LauncherExtraListener implements ExtraListener {

    public final int selector;
    public final LauncherActivity activity;

    public LauncherExtraListener(LauncherActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public boolean onValueSet(String key, Object value) {
        // The value is cast to match the selector: String for 0 and Boolean otherwise. A null
        // passes either cast and reaches the handler as null.
        switch (selector) {
            case 0:
                return LauncherActivity.onStringExtraChanged(activity, key, (String) value);
            case 1:
                return LauncherActivity.onBooleanExtraChanged(activity, key, (Boolean) value);
            default:
                return LauncherActivity.onFlagExtraChanged(activity, key, (Boolean) value);
        }
    }
}
