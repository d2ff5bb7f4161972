// PowerManager.getThermalHeadroom (API 30) under the name the shrunk code uses, an API-level outline
package compat;

import android.os.PowerManager;

public final class ServiceLocator {
    private ServiceLocator() {
    }

    /** The thermal headroom forecast 10 seconds ahead (1.0 is throttling; NaN when unknown). */
    public static Float resolve(PowerManager powerManager) {
        return powerManager.getThermalHeadroom(10);
    }
}
