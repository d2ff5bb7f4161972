package net.telvira.pojavlaunch;

import android.os.Build;

/** What the device's processor can run. */
public final class Architecture {
    private Architecture() {
    }

    public static boolean is32BitsDevice() {
        return Build.SUPPORTED_64_BIT_ABIS.length == 0;
    }
}
