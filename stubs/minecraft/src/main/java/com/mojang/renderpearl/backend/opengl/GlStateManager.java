/* Stand-in (stubs/minecraft) for the GL backend's state calls on one draw buffer at a time. */
package com.mojang.renderpearl.backend.opengl;

import com.mojang.blaze3d.systems.RenderSystem;

import org.joml.Vector4fc;
import org.lwjgl.opengl.GL33C;

public final class GlStateManager {
    private static final int GL_BLEND = 3042;
    private static final int GL_COLOR = 6144;

    private GlStateManager() {
    }

    public static void _enableBlend(int buffer) {
        GL33C.glEnablei(GL_BLEND, buffer);
    }

    public static void _disableBlend(int buffer) {
        GL33C.glDisablei(GL_BLEND, buffer);
    }

    /** mask: bit 0 red, 1 green, 2 blue, 3 alpha. */
    public static void _colorMask(int buffer, int mask) {
        GL33C.glColorMaski(buffer, (mask & 1) != 0, (mask & 2) != 0, (mask & 4) != 0, (mask & 8) != 0);
    }

    public static void _clearBuffer(int buffer, Vector4fc color) {
        RenderSystem.assertOnRenderThread();
        GL33C.glClearBufferfv(GL_COLOR, buffer, new float[] {color.x(), color.y(), color.z(), color.w()});
    }
}
