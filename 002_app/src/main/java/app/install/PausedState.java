/*
 * Immutable InstallState pairing a slug with an InstallProgress, with equality and hashing over
 * both fields and a labelled string.
 */
package app.install;

public final class PausedState implements InstallState {
    public final String slug;
    public final InstallProgress progress;

    public PausedState(String slug, InstallProgress progress) {
        // Only slug goes through Q2.j_2.e. hashCode calls progress.hashCode() directly, so
        // progress must be non-null before the state is hashed.
        Q2.j_2.e("slug", slug);
        this.slug = slug;
        this.progress = progress;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PausedState)) {
            return false;
        }
        PausedState pausedState = (PausedState) o;
        if (!Q2.j_2.a(this.slug, pausedState.slug) || !Q2.j_2.a(this.progress, pausedState.progress)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.progress.hashCode() + (this.slug.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Paused(slug=" + this.slug + ", progress=" + this.progress + ")";
    }
}
