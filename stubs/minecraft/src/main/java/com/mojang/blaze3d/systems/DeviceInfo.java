/* Stand-in (stubs/minecraft) for Minecraft's description of a graphics device. */
package com.mojang.blaze3d.systems;

public record DeviceInfo(String name, String vendorName, String driverInfo, String backendName, DeviceType type) {
}
