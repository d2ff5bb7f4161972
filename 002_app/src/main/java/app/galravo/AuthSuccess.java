/*
 * Successful authentication outcome that wraps the signed-in user. Equality, hash and text all
 * come from that user, so hashCode needs a non-null user.
 */
package app.galravo;

import runtime.Intrinsics;

public final class AuthSuccess implements AuthResult {
    public final AuthUser user;

    public AuthSuccess(AuthUser user) {
        this.user = user;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof AuthSuccess) && Intrinsics.areEqual(this.user, ((AuthSuccess) obj).user);
    }

    public final int hashCode() {
        return this.user.hashCode();
    }

    public final String toString() {
        return "Ok(user=" + this.user + ")";
    }
}
