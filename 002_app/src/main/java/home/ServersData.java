package home;

import java.util.ArrayList;

/** The hosting screen's loaded data: the player's servers, in the service's order. */
public final class ServersData {
    public final ArrayList servers;

    public ServersData(ArrayList servers) {
        this.servers = servers;
    }
}
