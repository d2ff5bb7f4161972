/* Stand-in (stubs/minecraft) for the Fabric loader's client entrypoint type. */
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
