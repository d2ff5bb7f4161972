/* Stand-in (stubs/minecraft) for the renderer's texture: a GL texture and its size. */
package com.mojang.renderpearl.api.textures;

public record GpuTexture(int id, int width, int height) {
}
