package app.launcher2;

/**
 * A player's rank: the level, the xp gathered in it (out of 300) and the rank's title.
 */
public final class RankInfo {
    public final int level;
    public final long xp;
    public final String title;

    public RankInfo(int level, long xp, String title) {
        Q2.j_2.e("title", title);
        this.level = level;
        this.xp = xp;
        this.title = title;
    }

    @Override
    public String toString() {
        return "RankInfo(level=" + this.level + ", xp=" + this.xp + ", title=" + this.title + ")";
    }
}
