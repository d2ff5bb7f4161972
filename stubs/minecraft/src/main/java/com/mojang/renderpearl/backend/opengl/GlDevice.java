/*
 * Stand-in (stubs/minecraft) for the GL backend's device: it reads the context version that SDL
 * made and refuses a 3.x context older than desktop GL 3.3.
 */
package com.mojang.renderpearl.backend.opengl;

import org.lwjgl.sdl.SDLVideo;

public class GlDevice {
    public final String version;

    public GlDevice() {
        int[] value = new int[1];
        SDLVideo.SDL_GL_GetAttribute(17, value); // SDL_GL_CONTEXT_MAJOR_VERSION
        int major = value[0];
        int minimumMinor = 0;
        if (major == 3) {
            minimumMinor = 3;
        }
        SDLVideo.SDL_GL_GetAttribute(18, value); // SDL_GL_CONTEXT_MINOR_VERSION
        if (value[0] < minimumMinor) {
            throw new IllegalStateException("OpenGL " + major + "." + value[0] + " is older than " + major + "." + minimumMinor);
        }
        version = major + "." + value[0];
    }
}
