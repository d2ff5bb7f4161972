/* Stand-in (stubs/lwjgl) for LWJGL's GL31C: records each call in DeviceLog, as GL11C does. */
package org.lwjgl.opengl;

import org.lwjgl.DeviceLog;

public class GL31C extends GL11C {
    protected GL31C() {
    }

    /**
     * This runs with no GL context current, whereas LWJGL's call fails when the thread has no GL
     * capabilities set.
     */
    public static void glDrawArraysInstanced(int mode, int first, int count, int instances) {
        DeviceLog.add("glDrawArraysInstanced(" + mode + ", " + first + ", " + count + ", " + instances + ")");
    }

    public static void glDrawElementsInstanced(int mode, int count, int type, long indices, int instances) {
        DeviceLog.add("glDrawElementsInstanced(" + mode + ", " + count + ", " + type + ", " + indices + ", " + instances + ")");
    }

    public static void glBindBuffer(int target, int buffer) {
        DeviceLog.add("glBindBuffer(" + target + ", " + buffer + ")");
    }
}
