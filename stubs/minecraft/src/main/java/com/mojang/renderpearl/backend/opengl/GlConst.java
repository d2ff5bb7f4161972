/* Stand-in (stubs/minecraft) for the GL backend's constants. */
package com.mojang.renderpearl.backend.opengl;

import com.mojang.renderpearl.api.pipeline.IndexType;

public final class GlConst {
    private GlConst() {
    }

    public static int toGl(IndexType type) {
        return type == IndexType.SHORT ? 5123 : 5125; // GL_UNSIGNED_SHORT, GL_UNSIGNED_INT
    }
}
