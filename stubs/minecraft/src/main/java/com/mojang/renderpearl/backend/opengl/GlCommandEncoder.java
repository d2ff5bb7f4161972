/*
 * Stand-in (stubs/minecraft) for the GL backend's command encoder: draws with desktop GL's
 * instanced base-vertex calls and uploads textures through the unpack pixel-store state.
 */
package com.mojang.renderpearl.backend.opengl;

import java.nio.ByteBuffer;

import com.mojang.renderpearl.api.buffers.GpuBufferSlice;
import com.mojang.renderpearl.api.pipeline.IndexType;
import com.mojang.renderpearl.api.textures.GpuTexture;

import org.lwjgl.opengl.GL11C;
import org.lwjgl.opengl.GL31C;
import org.lwjgl.opengl.GL32C;

public class GlCommandEncoder {
    private static final int GL_TEXTURE_2D = 3553;
    private static final int GL_PIXEL_UNPACK_BUFFER = 35052;
    private static final int GL_RGBA = 6408;
    private static final int GL_UNSIGNED_BYTE = 5121;

    public void setupDraw(GlRenderPass pass) {
        if (pass.pipeline.blend) {
            GlStateManager._enableBlend(0);
        } else {
            GlStateManager._disableBlend(0);
        }
    }

    public void executeDraw(GlRenderPass pass, int baseVertex, int firstIndex, int count, IndexType indexType,
                            int instanceCount, int subPass) {
        setupDraw(pass);
        int mode = pass.pipeline.primitiveTopology();
        if (indexType != null) {
            GL32C.glDrawElementsInstancedBaseVertex(mode, count, GlConst.toGl(indexType),
                    (long) firstIndex * indexType.bytes, instanceCount, baseVertex);
        } else {
            GL31C.glDrawArraysInstanced(mode, baseVertex, count, instanceCount);
        }
    }

    public void copyBufferToTexture(GpuBufferSlice source, int rowLength, int imageHeight, int skipPixels, int skipRows,
                                    GpuTexture destination, int mipLevel, int layer, int x, int y, int width, int height) {
        GL31C.glBindBuffer(GL_PIXEL_UNPACK_BUFFER, source.buffer());
        GL11C.glBindTexture(GL_TEXTURE_2D, destination.id());
        GL11C.glPixelStorei(3314, rowLength); // GL_UNPACK_ROW_LENGTH
        GL11C.glPixelStorei(32878, imageHeight); // GL_UNPACK_IMAGE_HEIGHT
        GL11C.glPixelStorei(3316, skipPixels); // GL_UNPACK_SKIP_PIXELS
        GL11C.glPixelStorei(3315, skipRows); // GL_UNPACK_SKIP_ROWS
        GL11C.glTexSubImage2D(GL_TEXTURE_2D, mipLevel, x, y, width, height, GL_RGBA, GL_UNSIGNED_BYTE, source.offset());
        GL31C.glBindBuffer(GL_PIXEL_UNPACK_BUFFER, 0);
    }

    public void writeToTexture(GpuTexture texture, ByteBuffer pixels, int mipLevel, int layer, int x, int y, int width,
                               int height) {
        GL11C.glBindTexture(GL_TEXTURE_2D, texture.id());
        GL11C.glPixelStorei(3314, width); // GL_UNPACK_ROW_LENGTH
        GL11C.glTexSubImage2D(GL_TEXTURE_2D, mipLevel, x, y, width, height, GL_RGBA, GL_UNSIGNED_BYTE, pixels);
    }
}
