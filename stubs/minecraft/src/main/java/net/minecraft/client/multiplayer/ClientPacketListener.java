/* Stand-in (stubs/minecraft) for the client's connection to the world it plays in. */
package net.minecraft.client.multiplayer;

public class ClientPacketListener {
}
