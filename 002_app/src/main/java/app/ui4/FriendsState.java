/*
 * Holds ten screen values in final fields and gives them value semantics. equals, hashCode and
 * toString each cover all ten fields in declaration order, so two instances built from equal
 * values compare equal and hash alike.
 */
package app.ui4;

import java.util.List;
import java.util.Set;

import Q2.Intrinsics;

public final class FriendsState {
    public final List friends;
    public final List invites;
    public final String failure;
    public final Set installedVersions;
    public final String gamertag;
    public final boolean bedrockInstalled;
    public final List servers;
    public final String busy;
    public final boolean refreshing;
    public final String note;

    /**
     * hashCode calls hashCode directly on invites, installedVersions and servers, so those three
     * must be non-null. friends, failure, gamertag, busy and note may be null.
     */
    public FriendsState(List friends, List invites, String failure, Set installedVersions, String gamertag, boolean bedrockInstalled, List servers, String busy, boolean refreshing, String note) {
        Intrinsics.e("invites", invites);
        Intrinsics.e("installedVersions", installedVersions);
        this.friends = friends;
        this.invites = invites;
        this.failure = failure;
        this.installedVersions = installedVersions;
        this.gamertag = gamertag;
        this.bedrockInstalled = bedrockInstalled;
        this.servers = servers;
        this.busy = busy;
        this.refreshing = refreshing;
        this.note = note;
    }

    @Override
    public final boolean equals(Object other) {
        // The class is final, so the instanceof test admits only FriendsState. The reference
        // fields go through Intrinsics.areEqual, and the two booleans are compared with ==.
        if (this == other) return true;
        if (!(other instanceof FriendsState)) return false;
        FriendsState state = (FriendsState)other;
        return Intrinsics.areEqual(friends, state.friends) &&
                Intrinsics.areEqual(invites, state.invites) &&
                Intrinsics.areEqual(failure, state.failure) &&
                Intrinsics.areEqual(installedVersions, state.installedVersions) &&
                Intrinsics.areEqual(gamertag, state.gamertag) &&
                bedrockInstalled == state.bedrockInstalled &&
                Intrinsics.areEqual(servers, state.servers) &&
                Intrinsics.areEqual(busy, state.busy) &&
                refreshing == state.refreshing &&
                Intrinsics.areEqual(note, state.note);
    }

    @Override
    public final int hashCode() {
        // A 31-multiplier fold over the fields in declaration order, with nullable fields counting
        // as 0. For example, a null friends and an invites hash of 1 give 0 * 31 + 1 = 1 after the
        // second step.
        int result = friends == null ? 0 : friends.hashCode();
        result = result * 31 + invites.hashCode();
        result = result * 31 + (failure == null ? 0 : failure.hashCode());
        result = result * 31 + installedVersions.hashCode();
        result = result * 31 + (gamertag == null ? 0 : gamertag.hashCode());
        result = result * 31 + Boolean.hashCode(bedrockInstalled);
        result = result * 31 + servers.hashCode();
        result = result * 31 + (busy == null ? 0 : busy.hashCode());
        result = result * 31 + Boolean.hashCode(refreshing);
        return result * 31 + (note != null ? note.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Prints every field as name=value in declaration order, with null printed as "null".
        return "FriendsState(friends=" + friends + ", invites=" + invites + ", failure=" + failure + ", installedVersions=" + installedVersions + ", gamertag=" + gamertag + ", bedrockInstalled=" + bedrockInstalled + ", servers=" + servers + ", busy=" + busy + ", refreshing=" + refreshing + ", note=" + note + ")";
    }
}
