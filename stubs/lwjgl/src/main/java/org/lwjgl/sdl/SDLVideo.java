/*
 * Stand-in (stubs/lwjgl) for the launcher-built LWJGL binding of SDL3's video API, shaped as the
 * agent's patches expect: SDL_CreateWindow calls nSDL_CreateWindow, SDL_DestroyWindow calls
 * nSDL_DestroyWindow, SDL_GL_SetAttribute calls nSDL_GL_SetAttribute. There is no display: a
 * window is a number, the GL attributes are kept for SDL_GL_GetAttribute, and each window call is
 * recorded in DeviceLog.
 */
package org.lwjgl.sdl;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.DeviceLog;

public class SDLVideo {
    private static final int[] GL_ATTRIBUTES = new int[32];
    private static final List<CharSequence> TITLES = new ArrayList<>();
    private static long nextWindow = 1;

    protected SDLVideo() {
    }

    /** The title is a native string in the real binding; here its address is its index in TITLES. */
    public static long nSDL_CreateWindow(long title, int width, int height, long flags) {
        long window = nextWindow++;
        DeviceLog.add("SDL_CreateWindow(" + TITLES.get((int) title) + ", " + width + "x" + height + ", 0x" + Long.toHexString(flags) + ") = " + window);
        return window;
    }

    public static long SDL_CreateWindow(CharSequence title, int width, int height, long flags) {
        TITLES.add(title);
        return nSDL_CreateWindow(TITLES.size() - 1, width, height, flags);
    }

    public static void nSDL_DestroyWindow(long window) {
        DeviceLog.add("SDL_DestroyWindow(" + window + ")");
    }

    public static void SDL_DestroyWindow(long window) {
        nSDL_DestroyWindow(window);
    }

    public static boolean nSDL_GL_SetAttribute(int attr, int value) {
        GL_ATTRIBUTES[attr] = value;
        return true;
    }

    public static boolean SDL_GL_SetAttribute(int attr, int value) {
        return nSDL_GL_SetAttribute(attr, value);
    }

    public static boolean SDL_GL_GetAttribute(int attr, int[] value) {
        value[0] = GL_ATTRIBUTES[attr];
        return true;
    }
}
