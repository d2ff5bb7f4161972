/* Stand-in (stubs/minecraft) for the renderer's buffer slice: a GL buffer and a range in it. */
package com.mojang.renderpearl.api.buffers;

public record GpuBufferSlice(int buffer, long offset, long length) {
}
