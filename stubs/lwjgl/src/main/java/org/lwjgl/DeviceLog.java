/*
 * Stand-in (stubs/lwjgl): the record of what the GL and SDL stand-ins were asked, in order,
 * so that a run shows what the game's renderer told the device.
 */
package org.lwjgl;

import java.util.ArrayList;
import java.util.List;

public final class DeviceLog {
    public static final List<String> CALLS = new ArrayList<>();

    private DeviceLog() {
    }

    public static void add(String call) {
        CALLS.add(call);
    }
}
