/*
 * Holds the signed-in user's id and nickname as a non-null value, with equality over both fields.
 */
package app.galravo;

import runtime.Intrinsics;

/** The player signed in to the web account, as the account service names them. */
public class GalravoUser {
    public final String id;
    public final String nickname;

    public GalravoUser(String id, String nickname) {
        Intrinsics.checkNotNullParameter("id", id);
        Intrinsics.checkNotNullParameter("nickname", nickname);
        this.id = id;
        this.nickname = nickname;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Using instanceof rather than a class check lets an AuthUser equal a GalravoUser that has
        // the same id and nickname.
        if (!(obj instanceof GalravoUser)) {
            return false;
        }
        GalravoUser other = (GalravoUser) obj;
        return this.id.equals(other.id) && this.nickname.equals(other.nickname);
    }

    public final int hashCode() {
        // Combines the two hashes as 31 × id + nickname, matching equals.
        return this.id.hashCode() * 31 + this.nickname.hashCode();
    }

    public final String toString() {
        return "User(id=" + this.id + ", nickname=" + this.nickname + ")";
    }
}
