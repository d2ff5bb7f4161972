package session;

import runtime.Intrinsics;

/**
 * A signed-in Ely.by game session: the tokens of the auth server and the chosen profile. player is
 * the profile name, the name the game is started with.
 */
public final class SelectedInstance {
    public final String accessToken;
    public final String clientToken;
    public final String id;
    public final String name;
    public final String player;

    public SelectedInstance(String accessToken, String clientToken, String id, String name) {
        this.accessToken = accessToken;
        this.clientToken = clientToken;
        this.id = id;
        this.name = name;
        this.player = name;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SelectedInstance)) {
            return false;
        }
        SelectedInstance other = (SelectedInstance) obj;
        return Intrinsics.areEqual(this.accessToken, other.accessToken) && Intrinsics.areEqual(this.clientToken, other.clientToken) && Intrinsics.areEqual(this.id, other.id) && Intrinsics.areEqual(this.name, other.name);
    }

    public final int hashCode() {
        return ((this.accessToken.hashCode() * 31 + this.clientToken.hashCode()) * 31 + this.id.hashCode()) * 31 + this.name.hashCode();
    }

    /** The tokens are secrets and stay out of the text. */
    public final String toString() {
        return "Session(id=" + this.id + ", name=" + this.name + ")";
    }
}
