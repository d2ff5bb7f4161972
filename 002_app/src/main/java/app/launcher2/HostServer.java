/*
 * Describes one hosted server as seventeen immutable fields. These are the id and name; a state
 * with optional stage and error text; optional address and bedrock strings; a player count; the
 * plan name and an hourly amount in kopeks; the Minecraft and core values; an access level; a
 * crossplay flag; hours left; an optional storage-until string; and a friend flag. The constructor
 * stores each argument as passed, and toString, hashCode and equals cover every field in
 * declaration order.
 */
package app.launcher2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A hosted server with its state, address, plan, versions, access and remaining time.
 */
public final class HostServer {
    @NotNull public final String serverId;
    @NotNull public final String serverName;
    @NotNull public final String serverState;
    /**
     * stage, error, address, bedrock and storageUntil may be null; each null adds 0 to hashCode.
     */
    @Nullable public final String stage;
    @Nullable public final String error;
    @Nullable public final String address;
    @Nullable public final String bedrock;
    public final int players;
    @NotNull public final String planName;
    /**
     * A long amount in kopeks. For example, 250 gives Long.hashCode(250) = 250.
     */
    public final long perHourKop;
    @NotNull public final String minecraft;
    @NotNull public final String core;
    @NotNull public final String accessLevel;
    public final boolean crossplay;
    public final long hoursLeft;
    @Nullable public final String storageUntil;
    public final boolean friend;

    /**
     * The seventeen positional parameters follow field order. Several neighbours share a type,
     * such as stage, error, address and bedrock, or minecraft, core and accessLevel, so swapped
     * arguments still compile.
     */
    public HostServer(@NotNull String serverId, @NotNull String serverName, @NotNull String serverState, @Nullable String stage, @Nullable String error, @Nullable String address, @Nullable String bedrock, int players, @NotNull String planName, long perHourKop, @NotNull String minecraft, @NotNull String core, @NotNull String accessLevel, boolean crossplay, long hoursLeft, @Nullable String storageUntil, boolean friend) {
        this.serverId = serverId;
        this.serverName = serverName;
        this.serverState = serverState;
        this.stage = stage;
        this.error = error;
        this.address = address;
        this.bedrock = bedrock;
        this.players = players;
        this.planName = planName;
        this.perHourKop = perHourKop;
        this.minecraft = minecraft;
        this.core = core;
        this.accessLevel = accessLevel;
        this.crossplay = crossplay;
        this.hoursLeft = hoursLeft;
        this.storageUntil = storageUntil;
        this.friend = friend;
    }

    @NotNull
    public String toString() {
        // Prints serverId, serverName, serverState and accessLevel under the shorter labels id,
        // name, state and access.
        return "HostServer(id=" + this.serverId + ", name=" + this.serverName + ", state=" + this.serverState + ", stage=" + this.stage + ", error=" + this.error + ", address=" + this.address + ", bedrock=" + this.bedrock + ", players=" + this.players + ", planName=" + this.planName + ", perHourKop=" + this.perHourKop + ", minecraft=" + this.minecraft + ", core=" + this.core + ", access=" + this.accessLevel + ", crossplay=" + this.crossplay + ", hoursLeft=" + this.hoursLeft + ", storageUntil=" + this.storageUntil + ", friend=" + this.friend + ")";
    }

    /**
     * Each step is result * 31 + field hash. players uses Integer.hashCode, which is the value
     * itself, and each of the two flags adds 1231 for true or 1237 for false.
     */
    public int hashCode() {
        int result = this.serverId.hashCode();
        result = result * 31 + this.serverName.hashCode();
        result = result * 31 + this.serverState.hashCode();
        result = result * 31 + (this.stage == null ? 0 : this.stage.hashCode());
        result = result * 31 + (this.error == null ? 0 : this.error.hashCode());
        result = result * 31 + (this.address == null ? 0 : this.address.hashCode());
        result = result * 31 + (this.bedrock == null ? 0 : this.bedrock.hashCode());
        result = result * 31 + Integer.hashCode(this.players);
        result = result * 31 + this.planName.hashCode();
        result = result * 31 + Long.hashCode(this.perHourKop);
        result = result * 31 + this.minecraft.hashCode();
        result = result * 31 + this.core.hashCode();
        result = result * 31 + this.accessLevel.hashCode();
        result = result * 31 + Boolean.hashCode(this.crossplay);
        result = result * 31 + Long.hashCode(this.hoursLeft);
        result = result * 31 + (this.storageUntil == null ? 0 : this.storageUntil.hashCode());
        result = result * 31 + Boolean.hashCode(this.friend);
        return result;
    }

    /**
     * Ints, longs and booleans are compared with != and strings through Q2.j_2.a. The last check
     * returns friend == it.friend directly, and the first mismatch ends the method.
     */
    public boolean equals(@Nullable Object other) {
        if (this == other) return true;
        if (!(other instanceof HostServer)) return false;
        HostServer it = (HostServer) other;
        if (!Q2.j_2.a(this.serverId, it.serverId)) return false;
        if (!Q2.j_2.a(this.serverName, it.serverName)) return false;
        if (!Q2.j_2.a(this.serverState, it.serverState)) return false;
        if (!Q2.j_2.a(this.stage, it.stage)) return false;
        if (!Q2.j_2.a(this.error, it.error)) return false;
        if (!Q2.j_2.a(this.address, it.address)) return false;
        if (!Q2.j_2.a(this.bedrock, it.bedrock)) return false;
        if (this.players != it.players) return false;
        if (!Q2.j_2.a(this.planName, it.planName)) return false;
        if (this.perHourKop != it.perHourKop) return false;
        if (!Q2.j_2.a(this.minecraft, it.minecraft)) return false;
        if (!Q2.j_2.a(this.core, it.core)) return false;
        if (!Q2.j_2.a(this.accessLevel, it.accessLevel)) return false;
        if (this.crossplay != it.crossplay) return false;
        if (this.hoursLeft != it.hoursLeft) return false;
        if (!Q2.j_2.a(this.storageUntil, it.storageUntil)) return false;
        return this.friend == it.friend;
    }
}
