/*
 * Stand-in (stubs/game) for the Quilt loader's client launcher: it names itself in the log, as
 * the loader does, and starts the game's client with the same arguments.
 */
package org.quiltmc.loader.impl.launch.knot;

import net.minecraft.client.main.Main;

public final class KnotClient {
    private KnotClient() {
    }

    public static void main(String[] args) throws Exception {
        System.out.println("[main/INFO]: Loading Minecraft with Quilt Loader " + KnotClient.class.getPackage().getImplementationVersion());
        Main.main(args);
    }
}
