/*
 * Describes the quest board as an optional end-time string, the list of quests, a long earned
 * total and an optional remaining cap. All four fields are compared and hashed.
 */
package app.launcher2;

import java.util.List;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The quest board: when it ends, its quests, what was earned and how much of the cap is left.
 */
public final class QuestBoard {
    @Nullable public final String endsAt;
    @NotNull public final List<Quest> quests;
    public final long earned;
    /**
     * A Long, so it may be null. Null and 0 both add 0 to hashCode, because Long.hashCode(0) is 0.
     */
    @Nullable public final Long capLeft;

    public QuestBoard(@Nullable String endsAt, @NotNull List<Quest> quests, long earned, @Nullable Long capLeft) {
        this.endsAt = endsAt;
        this.quests = quests;
        this.earned = earned;
        this.capLeft = capLeft;
    }

    @NotNull
    public String toString() {
        return "QuestBoard(endsAt=" + this.endsAt + ", quests=" + this.quests + ", earned=" + this.earned + ", capLeft=" + this.capLeft + ")";
    }

    public int hashCode() {
        // Hashing starts from endsAt, or 0 when it is null, then folds in the quest list, whose
        // hash depends on quest order.
        int result = this.endsAt == null ? 0 : this.endsAt.hashCode();
        result = result * 31 + this.quests.hashCode();
        result = result * 31 + Long.hashCode(this.earned);
        result = result * 31 + (this.capLeft == null ? 0 : this.capLeft.hashCode());
        return result;
    }

    public boolean equals(@Nullable Object other) {
        if (this == other) return true;
        if (!(other instanceof QuestBoard)) return false;
        QuestBoard it = (QuestBoard) other;
        if (!Q2.j_2.a(this.endsAt, it.endsAt)) return false;
        if (!Q2.j_2.a(this.quests, it.quests)) return false;
        if (this.earned != it.earned) return false;
        if (!Q2.j_2.a(this.capLeft, it.capLeft)) return false;
        return true;
    }
}
