package app.launcher2;

import java.util.Objects;

/**
 * A failed install of this entry: the message, the hint for the user, the detail and whether a
 * retry may help.
 */
public final class FinishedInstallProgress implements EntryProgress {
    public final String message;
    public final String hint;
    public final String detail;
    public final boolean retry;

    public FinishedInstallProgress(String message, String hint, String detail, boolean retry) {
        Q2.j_2.e("message", message);
        Q2.j_2.e("hint", hint);
        Q2.j_2.e("detail", detail);
        this.message = message;
        this.hint = hint;
        this.detail = detail;
        this.retry = retry;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FinishedInstallProgress)) {
            return false;
        }
        FinishedInstallProgress other = (FinishedInstallProgress) o;
        return this.message.equals(other.message) && this.hint.equals(other.hint) && this.detail.equals(other.detail) && this.retry == other.retry;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.message, this.hint, this.detail, this.retry);
    }

    @Override
    public String toString() {
        return "FinishedInstallProgress(message=" + this.message + ", hint=" + this.hint + ", detail=" + this.detail + ", retry=" + this.retry + ")";
    }
}
