/*
 * Immutable InstallState carrying a slug, message, hint, detail text and a retry flag, with
 * equality over all five fields, a hash combining them and a labelled string form.
 */
package app.install;

public final class FailedState implements InstallState {
    public final String slug;
    public final String message;
    public final String hint;
    public final boolean retry;
    public final String detail;

    public FailedState(String slug, String message, String hint, boolean retry, String detail) {
        // All four strings go through Q2.j_2.e, and retry is a primitive boolean that needs no
        // such call. hashCode calls detail.hashCode() and slug.hashCode() directly, so both must
        // be non-null.
        Q2.j_2.e("slug", slug);
        Q2.j_2.e("message", message);
        Q2.j_2.e("hint", hint);
        Q2.j_2.e("detail", detail);
        this.slug = slug;
        this.message = message;
        this.hint = hint;
        this.retry = retry;
        this.detail = detail;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FailedState)) {
            return false;
        }
        FailedState failedState = (FailedState) o;
        if (!Q2.j_2.a(this.slug, failedState.slug) || !Q2.j_2.a(this.message, failedState.message) || !Q2.j_2.a(this.hint, failedState.hint) || this.retry != failedState.retry || !Q2.j_2.a(this.detail, failedState.detail)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is built from slug first, then message, hint and retry through the helper
        // calls. The hash of detail is added last, outside those calls, rather than multiplied in.
        return this.detail.hashCode() + p1.a_2.d(G0.a_2.e(G0.a_2.e(this.slug.hashCode() * 31, 31, this.message), 31, this.hint), 31, this.retry);
    }

    @Override
    public final String toString() {
        StringBuilder sb = G0.a_2.o("Failed(slug=", this.slug, ", message=", this.message, ", hint=");
        sb.append(this.hint);
        sb.append(", retry=");
        sb.append(this.retry);
        sb.append(", detail=");
        sb.append(this.detail);
        sb.append(")");
        return sb.toString();
    }
}
