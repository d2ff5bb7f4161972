/* Stand-in (stubs/minecraft) for the GL backend's program: the uniform names it binds. */
package com.mojang.renderpearl.backend.opengl;

import java.util.ArrayList;
import java.util.List;

public class GlProgram {
    public final List<String> uniformNames = new ArrayList<>();

    public void setupBindGroupLayouts(int set, int bindings) {
        for (int i = 0; i < bindings; i++) {
            uniformNames.add(String.format("_uniform_%02d_%02d", set, i));
        }
    }
}
