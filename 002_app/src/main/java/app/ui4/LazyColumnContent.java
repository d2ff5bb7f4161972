/*
 * Fills a LazyColumn for a quest screen: optional header items first, then an item for the source,
 * then one row per quest. A streak item is added only when accounts is non-null, and a title item
 * only when title is non-null. The source item is always added with onRefresh and the colors.
 * Quest rows come from the source only when it is a ReadyState, and every row gets the same
 * expanded flag and content callback.
 */
package app.ui4;

import app.badge.ButtonStyle;
import app.badge.ReadyState;
import app.launcher2.QuestBoard;
import app.launcher2.Streak;
import shared.StreakItem;
import app.theme.PatinaColors;
import app.main.ContentMapper;

import java.util.List;

public final class LazyColumnContent implements P2.c_2 {
    public final Streak accounts;
    public final String title;
    public final ButtonStyle source;
    public final PatinaColors profile;
    public final P2.a_2 onRefresh;
    public final boolean expanded;
    public final P2.c_2 content;

    public LazyColumnContent(final Streak accounts, final String title, final ButtonStyle source, final PatinaColors profile, final P2.a_2 onRefresh, final boolean expanded, final P2.c_2 content) {
        this.accounts = accounts;
        this.title = title;
        this.source = source;
        this.profile = profile;
        this.onRefresh = onRefresh;
        this.expanded = expanded;
        this.content = content;
    }

    @Override
    public final Object h(final Object o) {
        final androidx.compose.foundation.lazy.LazyListScope listScope = (androidx.compose.foundation.lazy.LazyListScope) o;
        Q2.j_2.e("$this$LazyColumn", listScope);
        final Streak accounts = this.accounts;
        final PatinaColors profile = this.profile;
        List list = null;
        if (accounts != null) {
            final StreakItem streakItem = new StreakItem(8, accounts, profile);
            // Items appear in the order they are added, so the streak comes first, then the title,
            // then the source item.
            G.h_2.o(listScope, null, new l0.c_2(-1213770350, streakItem, true), 3);
        }
        final String title = this.title;
        if (title != null) {
            final StatusLogger statusLogger = new StatusLogger(title, 3);
            G.h_2.o(listScope, null, new l0.c_2(1378352200, statusLogger, true), 3);
        }
        final ButtonStyle source = this.source;
        final ItemContent itemContent = new ItemContent(source, this.onRefresh, profile, 0);
        G.h_2.o(listScope, null, new l0.c_2(-1930142081, itemContent, true), 3);
        final ReadyState loaded;
        // Quests are read only from a ReadyState source. Its value is cast to QuestBoard, so any other
        // value type throws ClassCastException.
        if (source instanceof ReadyState) {
            loaded = (ReadyState) source;
        }
        else {
            loaded = null;
        }
        final QuestBoard questBoard;
        if (loaded != null) {
            questBoard = (QuestBoard) loaded.data;
        }
        else {
            questBoard = null;
        }
        if (questBoard != null) {
            list = questBoard.quests;
        }
        if (list == null) {
            // When there is no ReadyState, no board or a null quests list, the rows fall back to
            // C2.t_2.e.
            list = C2.t_2.e;
        }
        final ContentMapper contentMapper = new ContentMapper(29);
        // size is read once here. keyFactory, indexedListAction and the row content all close over
        // this same list, so they index the same elements.
        final int size = list.size();
        final M.H_2 keyFactory = new M.H_2(11, contentMapper, list);
        final IndexedListAction indexedListAction = new IndexedListAction(8, list);
        final QuestListItemContent listItemContent2 = new QuestListItemContent(list, this.expanded, this.content);
        // LazyListScope.items takes the count, a key lambda, a content-type lambda and the row
        // body, in that order.
        listScope.items(size, keyFactory, indexedListAction, new l0.c_2(802480018, listItemContent2, true));
        return B2.o_2.a;
    }
}
