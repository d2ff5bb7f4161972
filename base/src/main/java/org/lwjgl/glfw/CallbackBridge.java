/*
 * Stand-in for the native input bridge between the launcher and the game (the launcher's GLFW
 * side, which hands input to the game inside the app's process): the game runs here as a separate
 * process, so its input goes to it as text lines and the mouse grab comes back from its log.
 */
package org.lwjgl.glfw;

import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

/**
 * The launcher's side of the game's input: the window size, the cursor, keys and mouse buttons go
 * to the running game as lines on its standard input ("key <code> <mods> <down>", ...), and the
 * game's grab of the mouse comes back from its log.
 */
public final class CallbackBridge {
    public static final int MOUSE_LEFT = 0;
    public static final int MOUSE_RIGHT = 1;

    public static volatile float mouseX;
    public static volatile float mouseY;
    public static volatile int windowWidth;
    public static volatile int windowHeight;
    private static volatile boolean sGrabbing;
    private static volatile int sMods;
    private static PrintStream sGame;

    private CallbackBridge() {
    }

    /** Where the events go: the running game's input, or nowhere (null). */
    public static synchronized void setGameInput(OutputStream input) {
        sGame = input == null ? null : new PrintStream(input, true, StandardCharsets.UTF_8);
    }

    private static synchronized void send(String event) {
        if (sGame != null) sGame.println(event);
    }

    public static void sendUpdateWindowSize(int width, int height) {
        windowWidth = width;
        windowHeight = height;
        send("size " + width + " " + height);
    }

    public static void sendCursorPos(float x, float y) {
        mouseX = x;
        mouseY = y;
        send("cursor " + x + " " + y);
    }

    public static void sendMouseButton(int glfwButton, boolean down) {
        send("mouse " + glfwButton + " " + down);
    }

    /** A key; a modifier key (shift, ctrl, alt: 340 to 347) also changes the current modifiers. */
    public static void sendKeyPress(int glfwKey, int mods, boolean down) {
        if (glfwKey >= 340 && glfwKey <= 347) {
            int bit = 1 << ((glfwKey - 340) % 4);
            sMods = down ? sMods | bit : sMods & ~bit;
        }
        send("key " + glfwKey + " " + mods + " " + down);
    }

    public static int getCurrentMods() {
        return sMods;
    }

    public static boolean isGrabbing() {
        return sGrabbing;
    }

    /** Follows the game's log: it grabs the mouse in a world and releases it in menus. */
    public static void onGameLog(String line) {
        if (line.contains("Grabbing mouse")) sGrabbing = true;
        else if (line.contains("Releasing mouse") || line.contains("Stopping!")) sGrabbing = false;
    }
}
