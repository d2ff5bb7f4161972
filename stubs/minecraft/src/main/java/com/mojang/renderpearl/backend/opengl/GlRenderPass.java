/* Stand-in (stubs/minecraft) for the GL backend's render pass: the pipeline it draws with. */
package com.mojang.renderpearl.backend.opengl;

public class GlRenderPass {
    final GlRenderPipeline pipeline;

    public GlRenderPass(GlRenderPipeline pipeline) {
        this.pipeline = pipeline;
    }
}
