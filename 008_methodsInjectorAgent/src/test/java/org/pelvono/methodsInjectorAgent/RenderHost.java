/*
 * Runs inside the child JVM that RenderPearlAgentTest starts with the agent. It calls each patched
 * renderer class once, in a fixed order: SDL windows, GL context attributes, the device, the
 * shader recompiler and program, GL state calls, then draws and texture uploads. After each call,
 * step() prints the result and the device calls DeviceLog recorded. The tests compare that printed
 * text line by line, so the order and the format of the output matter.
 */
package org.pelvono.methodsInjectorAgent;

import java.nio.ByteBuffer;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.renderpearl.api.buffers.GpuBufferSlice;
import com.mojang.renderpearl.api.pipeline.IndexType;
import com.mojang.renderpearl.api.textures.GpuTexture;
import com.mojang.renderpearl.backend.api.BackendRenderPipeline;
import com.mojang.renderpearl.backend.opengl.GlCommandEncoder;
import com.mojang.renderpearl.backend.opengl.GlDevice;
import com.mojang.renderpearl.backend.opengl.GlPipelineRecompiler;
import com.mojang.renderpearl.backend.opengl.GlProgram;
import com.mojang.renderpearl.backend.opengl.GlRenderPass;
import com.mojang.renderpearl.backend.opengl.GlRenderPipeline;
import com.mojang.renderpearl.backend.opengl.GlStateManager;

import org.joml.Vector4f;
import org.lwjgl.DeviceLog;
import org.lwjgl.sdl.SDLVideo;

/**
 * The game's part on the stand-in renderer: opens its windows and GL context through SDL, then
 * drives each renderer class the agent patches once, printing what came back and what the
 * device was asked.
 */
public final class RenderHost {
    public static void main(String[] args) throws Exception {
        // Initialises the render thread before any window or GL call.
        RenderSystem.initRenderThread();
        long window = SDLVideo.SDL_CreateWindow("Minecraft", 854, 480, 0x2L);
        // A 1x1 second window is created and released while the first is still open; the printed
        // pair of handles shows whether it got a window of its own.
        long loader = SDLVideo.SDL_CreateWindow("Loading", 1, 1, 0x8L);
        SDLVideo.SDL_DestroyWindow(loader);
        step("windows", window + " " + loader);
        SDLVideo.SDL_DestroyWindow(window);
        step("windows closed", "");

        int[] attributes = {3, 3, 2, 1}; // desktop GL 3.3, forward compatible, core profile
        StringBuilder context = new StringBuilder();
        for (int i = 0; i < attributes.length; i++) {
            int[] value = new int[1];
            // Each attribute is set and then read back, so the printed values are the ones the
            // context ended up with after any change the agent makes.
            SDLVideo.SDL_GL_SetAttribute(17 + i, attributes[i]);
            SDLVideo.SDL_GL_GetAttribute(17 + i, value);
            context.append(value[0]).append(' ');
        }
        step("context", context.toString().trim());
        try {
            step("device", new GlDevice().version);
        } catch (IllegalStateException e) {
            step("device", e.getMessage());
        }

        step("uniform format", GlPipelineRecompiler.class.getField("UNIFORM_FORMAT_STRING").get(null));
        step("shader", "\n" + new GlPipelineRecompiler().decompileShader(new BackendRenderPipeline.CreateInfo.Shader(0, 2, 1, 2)));
        GlProgram program = new GlProgram();
        program.setupBindGroupLayouts(1, 2);
        step("program", program.uniformNames);

        GlStateManager._enableBlend(1);
        GlStateManager._disableBlend(1);
        GlStateManager._colorMask(0, 7);
        GlStateManager._clearBuffer(1, new Vector4f(0f, 0f, 0f, 1f));
        step("state", "");

        GlCommandEncoder encoder = new GlCommandEncoder();
        // A draw of 36 short indices starting at index 6, with one instance and base vertex 0.
        encoder.executeDraw(new GlRenderPass(new GlRenderPipeline(4, false)), 0, 6, 36, IndexType.SHORT, 1, 0);
        step("draw", "");
        encoder.writeToTexture(new GpuTexture(7, 16, 16), ByteBuffer.allocate(64), 0, 0, 2, 2, 4, 4);
        step("upload", "");
        encoder.copyBufferToTexture(new GpuBufferSlice(3, 256, 64), 8, 8, 1, 1, new GpuTexture(7, 16, 16), 0, 0, 0, 0, 4, 4);
        step("copy", "");
        // The same draw with base vertex 8 and three instances.
        encoder.executeDraw(new GlRenderPass(new GlRenderPipeline(4, false)), 8, 6, 36, IndexType.SHORT, 3, 0);
        step("instanced draw", "");
    }

    /**
     * Prints the step name and its result, then every device call recorded since the last step,
     * and clears the list so each step shows only its own calls.
     */
    private static void step(String name, Object result) {
        System.out.println(name + ": " + result);
        for (String call : DeviceLog.CALLS) {
            System.out.println("  " + call);
        }
        DeviceLog.CALLS.clear();
    }
}
