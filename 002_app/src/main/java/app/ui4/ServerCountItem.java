/*
 * Builds the friends-list header text and passes it to ComposeComponents.FriendsHeader; the text
 * is a loading message, a nobody-online message, or a count with a plural noun.
 */
package app.ui4;

import app.launcher2.InstanceCatalog;
import app.main.ComposeComponents;
import java.util.List;

public final class ServerCountItem implements P2.f_2 {
    public final List friends;
    /**
     * Supplies the number shown, independent of the friends list.
     */
    public final int onlineCount;

    public ServerCountItem(int onlineCount, List friends) {
        this.friends = friends;
        this.onlineCount = onlineCount;
    }

    @Override
    public final Object c(Object receiver, Object composerArg, Object changedArg) {
        androidx.compose.foundation.lazy.LazyItemScope itemScope = (androidx.compose.foundation.lazy.LazyItemScope) receiver;
        d0.s_2 composer = (d0.s_2) composerArg;
        int changed = (Integer) changedArg;
        Q2.j_2.e("$this$item", itemScope);
        if (composer.Q(changed & 1, (changed & 0x11) != 16)) {
            String text;
            // Only whether friends is null is checked; the number shown comes from onlineCount,
            // not from the list size.
            if (friends == null) {
                text = "Загружаю…";
            } else {
                int count = this.onlineCount;
                // Example: onlineCount 3 gives "3 " plus the noun Plurals.pluralForm picks for 3,
                // followed by the fixed sentence; 0 gives the nobody-online text instead.
                text = count == 0
                        ? "Сейчас никого нет в сети."
                        : count + " " + InstanceCatalog.pluralForm("друг", "друга", "друзей", count)
                        + " в сети. Перед входом сверим версию игры и моды.";
            }
            ComposeComponents.FriendsHeader(6, composer, text, null);
        } else {
            composer.T();
        }
        return B2.o_2.a;
    }
}
