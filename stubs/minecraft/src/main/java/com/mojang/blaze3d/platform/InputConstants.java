/* Stand-in (stubs/minecraft) for Minecraft's InputConstants: GLFW key codes and input kinds. */
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public static final int KEY_F6 = 295;
    public static final int KEY_F7 = 296;
    public static final int KEY_F8 = 297;
    public static final int KEY_F9 = 298;

    private InputConstants() {
    }

    public enum Type {
        KEYSYM,
        SCANCODE,
        MOUSE
    }
}
