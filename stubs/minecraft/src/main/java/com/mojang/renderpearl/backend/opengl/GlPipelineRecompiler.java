/*
 * Stand-in (stubs/minecraft) for the GL backend's shader recompiler: writes a shader's GLSL,
 * naming uniforms by set and binding and writing the colour outputs as one array.
 */
package com.mojang.renderpearl.backend.opengl;

import com.mojang.renderpearl.backend.api.BackendRenderPipeline;

public class GlPipelineRecompiler {
    public static final String UNIFORM_FORMAT_STRING = "_uniform_%02d_%02d";

    public String decompileShader(BackendRenderPipeline.CreateInfo.Shader shader) {
        StringBuilder glsl = new StringBuilder("#version 330 core\n");
        for (int i = 0; i < shader.uniforms(); i++) {
            glsl.append("uniform vec4 ").append(String.format(UNIFORM_FORMAT_STRING, shader.set(), i)).append(";\n");
        }
        for (int i = 0; i < shader.instanceUniforms(); i++) {
            glsl.append("uniform vec4 ").append(String.format("_uniform_instance_%02d_%02d", shader.set(), i)).append(";\n");
        }
        glsl.append("layout(location = 0) out vec4 _color[").append(shader.outputs()).append("];\n");
        glsl.append("void main() {\n");
        for (int o = 0; o < shader.outputs(); o++) {
            glsl.append("    _color[").append(o).append("] = ")
                    .append(String.format(UNIFORM_FORMAT_STRING, shader.set(), o % shader.uniforms())).append(";\n");
        }
        return glsl.append("}\n").toString();
    }
}
