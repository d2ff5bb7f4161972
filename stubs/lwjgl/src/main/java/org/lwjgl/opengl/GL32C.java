/* Stand-in (stubs/lwjgl) for LWJGL's GL32C: records each call in DeviceLog, as GL11C does. */
package org.lwjgl.opengl;

import org.lwjgl.DeviceLog;

public class GL32C extends GL31C {
    protected GL32C() {
    }

    /**
     * These draws record even without a current context; LWJGL's GL32C calls fail when no GL
     * capabilities are set for the thread.
     */
    public static void glDrawElementsBaseVertex(int mode, int count, int type, long indices, int baseVertex) {
        DeviceLog.add("glDrawElementsBaseVertex(" + mode + ", " + count + ", " + type + ", " + indices + ", " + baseVertex + ")");
    }

    public static void glDrawElementsInstancedBaseVertex(int mode, int count, int type, long indices, int instances,
                                                         int baseVertex) {
        DeviceLog.add("glDrawElementsInstancedBaseVertex(" + mode + ", " + count + ", " + type + ", " + indices + ", "
                + instances + ", " + baseVertex + ")");
    }
}
