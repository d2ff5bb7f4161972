/* Stand-in (stubs/minecraft) for the GL backend's pipeline: its primitive mode and blending. */
package com.mojang.renderpearl.backend.opengl;

public class GlRenderPipeline {
    private final int primitiveTopology;
    final boolean blend;

    public GlRenderPipeline(int primitiveTopology, boolean blend) {
        this.primitiveTopology = primitiveTopology;
        this.blend = blend;
    }

    public int primitiveTopology() {
        return primitiveTopology;
    }
}
