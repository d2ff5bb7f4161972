/*
 * Immutable value carrying a slug, an mrpack URL, a sha512 string, a size, a title and a cover,
 * exposing the slug through BoostedInfo with field-wise equality, hashing and a labelled string.
 */
package app.install;

public final class PackSource implements BoostedInfo {
    public final String slug;
    public final String mrpackUrl;
    public final String sha512;
    public final long size;
    public final String title;
    public final String cover;

    public PackSource(long size, String slug, String mrpackUrl, String sha512, String title, String cover) {
        // Four strings go through Q2.j_2.e, size is a primitive, and cover is not passed at all.
        // hashCode maps a null cover to 0.
        Q2.j_2.e("slug", slug);
        Q2.j_2.e("mrpackUrl", mrpackUrl);
        Q2.j_2.e("sha512", sha512);
        Q2.j_2.e("title", title);
        this.slug = slug;
        this.mrpackUrl = mrpackUrl;
        this.sha512 = sha512;
        this.size = size;
        this.title = title;
        this.cover = cover;
    }

    @Override
    public final String getSlug() {
        return this.slug;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PackSource)) {
            return false;
        }
        PackSource packSource = (PackSource) o;
        // Fields are tested in declaration order, and the first one that fails returns false. size
        // is compared as a long with !=.
        if (!Q2.j_2.a(this.slug, packSource.slug) || !Q2.j_2.a(this.mrpackUrl, packSource.mrpackUrl) || !Q2.j_2.a(this.sha512, packSource.sha512) || this.size != packSource.size || !Q2.j_2.a(this.title, packSource.title) || !Q2.j_2.a(this.cover, packSource.cover)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hash = G0.a_2.e(G0.a_2.e(this.slug.hashCode() * 31, 31, this.mrpackUrl), 31, this.sha512);
        long size = this.size;
        // The long size is folded to an int by XOR-ing its high and low 32-bit halves, as
        // Long.hashCode does. A size of 0x100000002 gives 1 ^ 2 = 3.
        int hash2 = G0.a_2.e((hash + ((int) (size ^ (size >>> 32)))) * 31, 31, this.title);
        String cover = this.cover;
        return hash2 + (cover == null ? 0 : cover.hashCode());
    }

    @Override
    public final String toString() {
        StringBuilder sb = G0.a_2.o("Pack(slug=", this.slug, ", mrpackUrl=", this.mrpackUrl, ", sha512=");
        sb.append(this.sha512);
        sb.append(", size=");
        sb.append(this.size);
        G0.a_2.t(sb, ", title=", this.title, ", cover=", this.cover);
        sb.append(")");
        return sb.toString();
    }
}
