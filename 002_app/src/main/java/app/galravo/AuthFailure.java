/*
 * Immutable failure outcome of an authentication step. It holds a required message, an optional
 * code and an optional retry delay, and it compares, hashes and prints by those three values, so
 * two failures with the same contents are interchangeable.
 */
package app.galravo;

import runtime.Intrinsics;
import util.CollectionHashing;

public final class AuthFailure implements AuthResult {
    public final String code;
    public final String message;
    public final Long retryAfter;

    /**
     * Parameters come in the order message, code, retryAfter, which differs from the field order.
     * Only message is checked for null, so code and retryAfter may be absent.
     */
    public AuthFailure(String message, String code, Long retryAfter) {
        Intrinsics.checkNotNullParameter("message", message);
        this.message = message;
        this.code = code;
        this.retryAfter = retryAfter;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AuthFailure)) {
            return false;
        }
        AuthFailure authFailure = (AuthFailure) obj;
        return Intrinsics.areEqual(this.message, authFailure.message) && Intrinsics.areEqual(this.code, authFailure.code) && Intrinsics.areEqual(this.retryAfter, authFailure.retryAfter);
    }

    public final int hashCode() {
        int hash = CollectionHashing.combineHash(this.message.hashCode() * 31, 31, this.code);
        Long retryAfter = this.retryAfter;
        // A missing retryAfter adds 0 to the hash, so it hashes the same way each time.
        return hash + (retryAfter == null ? 0 : retryAfter.hashCode());
    }

    public final String toString() {
        return CollectionHashing.builderOf("Failed(message=", this.message, ", code=", this.code, ", retryAfter=").append(this.retryAfter).append(")").toString();
    }
}
