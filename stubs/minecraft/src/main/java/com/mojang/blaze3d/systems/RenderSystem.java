/* Stand-in (stubs/minecraft) for Minecraft's RenderSystem: the render thread and the graphics device. */
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    private static Thread renderThread;
    private static GpuDevice device;

    private RenderSystem() {
    }

    public static void initRenderThread() {
        renderThread = Thread.currentThread();
    }

    public static void initRenderer(GpuDevice gpuDevice) {
        device = gpuDevice;
    }

    /** The graphics device, or null before the renderer has started. */
    public static GpuDevice tryGetDevice() {
        return device;
    }

    public static void assertOnRenderThread() {
        if (Thread.currentThread() != renderThread) {
            throw new IllegalStateException("Rendersystem called from wrong thread");
        }
    }
}
