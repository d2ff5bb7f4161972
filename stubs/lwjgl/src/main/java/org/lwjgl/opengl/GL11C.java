/*
 * Stand-in (stubs/lwjgl) for LWJGL's OpenGL binding, with no driver behind it: each entry point
 * that the renderer stand-in and the agent's helpers call records itself in DeviceLog. GL31C,
 * GL32C and GL33C extend it as LWJGL's classes extend each other.
 */
package org.lwjgl.opengl;

import java.nio.ByteBuffer;

import org.lwjgl.DeviceLog;

public class GL11C {
    protected GL11C() {
    }

    public static void glEnable(int cap) {
        DeviceLog.add("glEnable(" + cap + ")");
    }

    public static void glDisable(int cap) {
        DeviceLog.add("glDisable(" + cap + ")");
    }

    public static void glColorMask(boolean red, boolean green, boolean blue, boolean alpha) {
        DeviceLog.add("glColorMask(" + red + ", " + green + ", " + blue + ", " + alpha + ")");
    }

    public static void glBindTexture(int target, int texture) {
        DeviceLog.add("glBindTexture(" + target + ", " + texture + ")");
    }

    public static void glPixelStorei(int pname, int param) {
        DeviceLog.add("glPixelStorei(" + pname + ", " + param + ")");
    }

    public static void glDrawArrays(int mode, int first, int count) {
        DeviceLog.add("glDrawArrays(" + mode + ", " + first + ", " + count + ")");
    }

    public static void glDrawElements(int mode, int count, int type, long indices) {
        DeviceLog.add("glDrawElements(" + mode + ", " + count + ", " + type + ", " + indices + ")");
    }

    public static void glTexSubImage2D(int target, int level, int x, int y, int width, int height, int format, int type,
                                       ByteBuffer pixels) {
        DeviceLog.add("glTexSubImage2D(" + target + ", " + level + ", " + x + ", " + y + ", " + width + "x" + height
                + ", " + pixels.remaining() + " bytes)");
    }

    public static void glTexSubImage2D(int target, int level, int x, int y, int width, int height, int format, int type,
                                       long pixels) {
        DeviceLog.add("glTexSubImage2D(" + target + ", " + level + ", " + x + ", " + y + ", " + width + "x" + height
                + ", buffer offset " + pixels + ")");
    }
}
