/*
 * Holds one instance slug and an int kind as an immutable value whose equality and hash use both
 * fields. Two events for the same slug and kind are therefore equal and hash alike.
 */
package app.launcher2;

/**
 * An event about one instance (its slug) sent to the game session; kind tells which.
 */
public final class InstanceLaunchEvent {
    public final String slug;
    public final int kind;

    public InstanceLaunchEvent(String slug, int kind) {
        Q2.j_2.e("slug", slug);
        this.slug = slug;
        this.kind = kind;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof InstanceLaunchEvent)) {
            return false;
        }
        InstanceLaunchEvent other = (InstanceLaunchEvent) o;
        return this.slug.equals(other.slug) && this.kind == other.kind;
    }

    @Override
    public int hashCode() {
        // Mixes the slug's hash with the kind. For example, hash h and kind 2 give h * 31 + 2, and
        // the int arithmetic wraps on overflow instead of failing.
        return this.slug.hashCode() * 31 + this.kind;
    }

    @Override
    public String toString() {
        return "InstanceLaunchEvent(slug=" + this.slug + ", kind=" + this.kind + ")";
    }
}
