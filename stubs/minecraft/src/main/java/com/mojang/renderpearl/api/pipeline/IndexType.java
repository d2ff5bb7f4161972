/* Stand-in (stubs/minecraft) for the renderer's index type: the size of one index. */
package com.mojang.renderpearl.api.pipeline;

public enum IndexType {
    SHORT(2),
    INT(4);

    public final int bytes;

    IndexType(int bytes) {
        this.bytes = bytes;
    }
}
