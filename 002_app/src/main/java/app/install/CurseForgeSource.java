/*
 * Immutable value holding a project id, slug, title and cover, exposing the slug through
 * BoostedInfo and giving field-by-field equality, hashing and a labelled string.
 */
package app.install;

public final class CurseForgeSource implements BoostedInfo {
    public final String slug;
    public final long projectId;
    public final String title;
    public final String cover;

    public CurseForgeSource(long projectId, String slug, String title, String cover) {
        // Only slug and title are passed to Q2.j_2.e, while projectId is a primitive and cover is
        // not passed at all. hashCode turns a null cover into 0.
        Q2.j_2.e("slug", slug);
        Q2.j_2.e("title", title);
        this.slug = slug;
        this.projectId = projectId;
        this.title = title;
        this.cover = cover;
    }

    @Override
    public final String getSlug() {
        return this.slug;
    }

    @Override
    public final boolean equals(Object o) {
        // An identical reference skips the field checks. Otherwise the four fields are tested in
        // turn, projectId with != and the strings through Q2.j_2.a, and the first one that fails
        // returns false.
        if (this != o) {
            if (!(o instanceof CurseForgeSource)) {
                return false;
            }
            CurseForgeSource other = (CurseForgeSource) o;
            if (!Q2.j_2.a(this.slug, other.slug) || this.projectId != other.projectId || !Q2.j_2.a(this.title, other.title) || !Q2.j_2.a(this.cover, other.cover)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hash = G0.a_2.e(p1.a_2.c(this.slug.hashCode() * 31, 961, this.projectId), 31, this.title);
        String cover = this.cover;
        return hash + (cover == null ? 0 : cover.hashCode());
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("CurseForge(slug=");
        sb.append(this.slug);
        sb.append(", projectId=");
        sb.append(this.projectId);
        G0.a_2.t(sb, ", fileId=null, title=", this.title, ", cover=", this.cover);
        return sb.append(")").toString();
    }
}
