/*
 * Stand-in (stubs/lwjgl) for LWJGL's GL33C: the indexed enable, disable and colour mask (GL30
 * calls that LWJGL's GL33C inherits) and the indexed clear, recorded in DeviceLog.
 */
package org.lwjgl.opengl;

import java.util.Arrays;

import org.lwjgl.DeviceLog;

public class GL33C extends GL32C {
    protected GL33C() {
    }

    public static void glEnablei(int cap, int index) {
        DeviceLog.add("glEnablei(" + cap + ", " + index + ")");
    }

    public static void glDisablei(int cap, int index) {
        DeviceLog.add("glDisablei(" + cap + ", " + index + ")");
    }

    public static void glColorMaski(int index, boolean red, boolean green, boolean blue, boolean alpha) {
        DeviceLog.add("glColorMaski(" + index + ", " + red + ", " + green + ", " + blue + ", " + alpha + ")");
    }

    public static void glClearBufferfv(int buffer, int drawBuffer, float[] value) {
        DeviceLog.add("glClearBufferfv(" + buffer + ", " + drawBuffer + ", " + Arrays.toString(value) + ")");
    }
}
