/*
 * Immutable holder pairing a server list with an optional host config, with value-based equality,
 * hashing and a readable string form.
 */
package app.ui4;

import java.util.ArrayList;

import app.lang.Checks;
import app.launcher2.HostConfig;

public final class ServersUiState {
    public final ArrayList servers;
    public final HostConfig config;

    public ServersUiState(ArrayList arrayList, HostConfig hostConfig) {
        this.servers = arrayList;
        this.config = hostConfig;
    }

    @Override
    public final boolean equals(Object object) {
        // Identity returns true at once; otherwise the other object must be a ServersUiState whose
        // list equals this one and whose config matches, with Checks.areEqual covering a null
        // config.
        if (this != object) {
            if (object instanceof ServersUiState) {
                ServersUiState serversUiState = (ServersUiState)object;
                if (this.servers.equals(serversUiState.servers) && Checks.areEqual(this.config, serversUiState.config)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines as 31 times the list hash plus the config hash, taking 0 for a null config;
        // servers is dereferenced directly, so it must not be null.
        int n = this.servers.hashCode() * 31;
        HostConfig hostConfig = this.config;
        int n2 = hostConfig == null ? 0 : hostConfig.hashCode();
        return n + n2;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("ServersUi(servers=");
        stringBuilder.append(this.servers);
        stringBuilder.append(", config=");
        stringBuilder.append(this.config);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
