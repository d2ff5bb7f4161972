/* Stand-in (stubs/minecraft) for the Fabric API's packet sender, a type here. */
package net.fabricmc.fabric.api.networking.v1;

public interface PacketSender {
}
