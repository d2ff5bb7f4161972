// the optimiser's outline of an Android 29 call (android.os.Trace.isEnabled) under the name the shrunk code uses
package i2;

import android.os.Trace;

public final class a_2 {
    private a_2() {
    }

    public static boolean a() {
        return Trace.isEnabled();
    }
}
