/*
 * Immutable InstallState carrying a slug and an autoPlay flag, with equality and hashing over both
 * fields and a labelled string.
 */
package app.install;

public final class DoneState implements InstallState {
    public final String slug;
    public final boolean autoPlay;

    public DoneState(String slug, boolean autoPlay) {
        Q2.j_2.e("slug", slug);
        this.slug = slug;
        this.autoPlay = autoPlay;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DoneState)) {
            return false;
        }
        DoneState doneState = (DoneState) o;
        if (!Q2.j_2.a(this.slug, doneState.slug) || this.autoPlay != doneState.autoPlay) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode yields 1231 for true and 1237 for false, so a slug hashing to 97 with
        // autoPlay true gives 97*31+1231 = 4238.
        return Boolean.hashCode(this.autoPlay) + (this.slug.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Done(slug=" + this.slug + ", autoPlay=" + this.autoPlay + ")";
    }
}
