/*
 * Immutable InstallState holding a slug, an InstallProgress and an etaSec count, with equality and
 * hashing over all three fields and a labelled string.
 */
package app.install;

public final class RunningState implements InstallState {
    public final String slug;
    public final InstallProgress progress;
    public final long etaSec;

    public RunningState(String slug, InstallProgress progress) {
        // Delegates to the three-argument constructor with etaSec set to -1. Callers that have an
        // etaSec value use the constructor below.
        this(slug, progress, -1L);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RunningState)) {
            return false;
        }
        RunningState runningState = (RunningState) o;
        if (!Q2.j_2.a(this.slug, runningState.slug) || !Q2.j_2.a(this.progress, runningState.progress) || this.etaSec != runningState.etaSec) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Long.hashCode XORs the two halves of etaSec, so -1 (all ones in both halves) hashes to 0
        // and adds nothing after slug and progress.
        return Long.hashCode(this.etaSec) + ((this.progress.hashCode() + (this.slug.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "Running(slug=" + this.slug + ", progress=" + this.progress + ", etaSec=" + this.etaSec + ")";
    }

    public RunningState(String slug, InstallProgress progress, long etaSec) {
        Q2.j_2.e("slug", slug);
        Q2.j_2.e("progress", progress);
        this.slug = slug;
        this.progress = progress;
        this.etaSec = etaSec;
    }
}
