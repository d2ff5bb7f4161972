/* Stand-in (stubs/minecraft) for Minecraft's graphics device: what it reports about itself. */
package com.mojang.blaze3d.systems;

public interface GpuDevice {
    DeviceInfo getDeviceInfo();
}
