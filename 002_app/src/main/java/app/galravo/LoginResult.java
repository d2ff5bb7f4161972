/*
 * Outcome of SessionStore.login, in one of three forms. On success it holds a session and no
 * message. When a second-factor code is needed, it has no session and needTotp set. On any other
 * failure it has no session and a user-facing message.
 */
package app.galravo;

import session.SelectedInstance;
import runtime.Intrinsics;
import text.Strings;

public final class LoginResult {
    public final String message;
    public final boolean needTotp;
    public final SelectedInstance session;

    /**
     * session and message are each null in some outcomes, so consumers test session first.
     */
    public LoginResult(SelectedInstance session, boolean needTotp, String message) {
        this.session = session;
        this.needTotp = needTotp;
        this.message = message;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoginResult)) {
            return false;
        }
        LoginResult loginResult = (LoginResult) obj;
        return Intrinsics.areEqual(this.session, loginResult.session) && this.needTotp == loginResult.needTotp && Intrinsics.areEqual(this.message, loginResult.message);
    }

    public final int hashCode() {
        SelectedInstance session = this.session;
        int hash = Strings.combineHashBoolean((session == null ? 0 : session.hashCode()) * 31, 31, this.needTotp);
        String message = this.message;
        // A null session or null message counts as 0 in the hash.
        return hash + (message != null ? message.hashCode() : 0);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("Result(session=");
        sb.append(this.session);
        sb.append(", needTotp=");
        sb.append(this.needTotp);
        sb.append(", message=");
        return Strings.finishToString(sb, this.message, ")");
    }
}
