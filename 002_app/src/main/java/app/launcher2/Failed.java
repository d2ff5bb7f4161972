/*
 * Represents a failure as one kind of InstallProgress. It carries message, hint and detail strings
 * and a retry flag, with value equality over all four.
 */
package app.launcher2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A failure with a message, a hint, a retry flag and the raw detail.
 */
public final class Failed implements InstallProgress {
    @NotNull public final String message;
    @NotNull public final String hint;
    public final boolean retry;
    @NotNull public final String detail;

    /**
     * The parameter order is message, hint, detail, retry, while the fields and toString put retry
     * before detail. A positional call must follow the parameter order.
     */
    public Failed(@NotNull String message, @NotNull String hint, @NotNull String detail, boolean retry) {
        // Each of the three strings is passed to Q2.j_2.e with its own label before any field is
        // set; retry, a primitive, is not.
        Q2.j_2.e("message", message);
        Q2.j_2.e("hint", hint);
        Q2.j_2.e("detail", detail);
        this.message = message;
        this.hint = hint;
        this.retry = retry;
        this.detail = detail;
    }

    @NotNull
    public String toString() {
        return "Failed(message=" + this.message + ", hint=" + this.hint + ", retry=" + this.retry + ", detail=" + this.detail + ")";
    }

    public int hashCode() {
        int result = this.message.hashCode();
        result = result * 31 + this.hint.hashCode();
        result = result * 31 + Boolean.hashCode(this.retry);
        result = result * 31 + this.detail.hashCode();
        return result;
    }

    public boolean equals(@Nullable Object other) {
        if (this == other) return true;
        if (!(other instanceof Failed)) return false;
        Failed it = (Failed) other;
        if (!Q2.j_2.a(this.message, it.message)) return false;
        if (!Q2.j_2.a(this.hint, it.hint)) return false;
        if (this.retry != it.retry) return false;
        if (!Q2.j_2.a(this.detail, it.detail)) return false;
        return true;
    }
}
