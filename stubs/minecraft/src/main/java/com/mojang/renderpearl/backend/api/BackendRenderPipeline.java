/* Stand-in (stubs/minecraft) for the renderer's pipeline description, reduced to its shaders. */
package com.mojang.renderpearl.backend.api;

public class BackendRenderPipeline {
    public static class CreateInfo {
        /** A shader to decompile: its uniform set, its uniforms and its colour outputs. */
        public record Shader(int set, int uniforms, int instanceUniforms, int outputs) {
        }
    }
}
