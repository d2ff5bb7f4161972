/* Stand-in (stubs/minecraft) for Minecraft's kinds of graphics device. */
package com.mojang.blaze3d.systems;

public enum DeviceType {
    OTHER,
    CPU,
    INTEGRATED,
    DISCRETE
}
