/*
 * Supplies composable content through P2.f_2's three-argument c, with caseIndex picking the branch
 * and one filterState shared by all branches. The value read from filterState must fit the branch:
 * case 0 compares it with DeviceType.MINE, case 2 reads it as a Boolean, and the default treats it
 * as a FilterTab and may write a new one back. Case 1 only hands the state to a G.l_2 button
 * action. Cases 0 and 1 draw a lazy-list item, case 2 an empty-servers notice, and the default a
 * workshop's filter tabs and shop notice.
 */
package app.ui4;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.badge.Severity;
import app.main.ComposeComponents;
import app.launcher2.Cosmetic;
import app.launcher2.Workshop;
import app.theme.ThemeSizes;

public final class SectionContent implements P2.f_2 {
    public final int caseIndex;
    /**
     * The type of the value held here depends on the branch, so an instance must be built with the
     * index that matches the stored type, or the cast fails.
     */
    public final d0.a0_2 filterState;

    public SectionContent(d0.a0_2 mutableState2, int i) {
        this.caseIndex = i;
        this.filterState = mutableState2;
    }

    @Override
    public final Object c(Object arg0, Object arg1, Object arg2) {
        d0.s_2 composer;
        switch (this.caseIndex) {
            case 0:
                androidx.compose.foundation.lazy.LazyItemScope item = (androidx.compose.foundation.lazy.LazyItemScope) arg0;
                d0.s_2 composer2 = (d0.s_2) arg1;
                int intValue2 = ((Integer) arg2).intValue();
                Q2.j_2.e("$this$item", item);
                // arg2 & 17 equals 16 only when bit 4 is set and bit 0 is clear, so 16 gives false
                // while 17 or 0 give true. On false the content is skipped and composer2.T is
                // called.
                if (composer2.Q(intValue2 & 1, (intValue2 & 17) != 16)) {
                    // Both texts come from the same test, so MINE gets the "nothing installed yet"
                    // pair and every other value gets the "nothing found" pair.
                    String str = ((DeviceType) this.filterState.getValue()) == DeviceType.MINE ? "Пока ничего не установлено" : "Ничего не нашлось";
                    String str2 = ((DeviceType) this.filterState.getValue()) == DeviceType.MINE ? "Выбери сборку во вкладке «Для телефона» или найди любую на Modrinth и CurseForge." : "Попробуй другое слово или другой источник.";
                    composer = composer2;
                    ComposeComponents.ListItem(str, str2, null, null, composer, 0, 12);
                } else {
                    composer2.T();
                }
                return B2.o_2.a;
            case 1:
                androidx.compose.foundation.lazy.LazyItemScope item2 = (androidx.compose.foundation.lazy.LazyItemScope) arg0;
                d0.s_2 composer3 = (d0.s_2) arg1;
                int intValue3 = ((Integer) arg2).intValue();
                Q2.j_2.e("$this$item", item2);
                if (composer3.Q(intValue3 & 1, (intValue3 & 17) != 16)) {
                    p0.p_2 fillMaxWidth = androidx.compose.foundation.layout.d_2.b(p0.m_2.a, 1.0f);
                    Object N = composer3.N();
                    // A G.l_2 is created and stored with i0 only when N returns d0.n_2.a. Any
                    // other object that N returns is passed on as the click action as is.
                    if (N == d0.n_2.a) {
                        N = new G.l_2(this.filterState, 27);
                        composer3.i0(N);
                    }
                    ComposeComponents.PrimaryButton("К списку", fillMaxWidth, false, null, (P2.a_2) N, composer3, 24630, 12);
                } else {
                    composer3.T();
                }
                return B2.o_2.a;
            case 2:
                ServersUiState s = (ServersUiState) arg0;
                d0.s_2 composer4 = (d0.s_2) arg1;
                Q2.j_2.e("s", s);
                // The notice appears only when the server list is empty and the Boolean state is
                // false. Each branch opens its own group with Y, and the single p(false) below
                // closes it, so each path keeps exactly one Y.
                if (!s.servers.isEmpty() || ((Boolean) this.filterState.getValue()).booleanValue()) {
                    composer4.Y(1115218452);
                } else {
                    composer4.Y(1421637328);
                    ComposeComponents.ListItem("Серверов пока нет", "Создай свой — друзья зайдут по адресу, даже когда ты не в игре.", null, null, composer4, 54, 12);
                }
                composer4.p(false);
                return B2.o_2.a;
            default:
                Workshop w = (Workshop) arg0;
                d0.s_2 composer5 = (d0.s_2) arg1;
                Q2.j_2.e("w", w);
                // A tab is shown when some cosmetic of the workshop matches it; MINE is always shown
                List visible = new ArrayList();
                Iterator iterator = FilterTab.entries.iterator();
                while (iterator.hasNext()) {
                    Object next = iterator.next();
                    FilterTab tab = (FilterTab) next;
                    List cosmetics = w.items;
                    boolean anyMatch = false;
                    // An empty workshop leaves anyMatch false for every tab, so only MINE is kept.
                    if (!cosmetics.isEmpty()) {
                        Iterator cosmeticIterator = cosmetics.iterator();
                        while (cosmeticIterator.hasNext()) {
                            if (tab.matches((Cosmetic) cosmeticIterator.next())) {
                                anyMatch = true;
                                break;
                            }
                        }
                    }
                    if (anyMatch || tab == FilterTab.MINE) {
                        visible.add(next);
                    }
                }
                // When the selected tab is no longer visible, it is replaced from the visible list
                // through C2.m_2.R0, and this write to filterState happens during composition.
                if (!visible.contains((FilterTab) this.filterState.getValue()) && !visible.isEmpty()) {
                    this.filterState.setValue((FilterTab) C2.m_2.R0(visible));
                }
                E.c_2 arrangement = E.j_2.a;
                float spacing = ThemeSizes.spacing;
                E.h_2 spacedBy = E.j_2.g(spacing);
                boolean changed = composer5.h(visible);
                Object N2 = composer5.N();
                // The J.q_2 row content is rebuilt when h reports that visible has changed or when
                // nothing is stored yet. Otherwise N2 is used as returned.
                if (changed || N2 == d0.n_2.a) {
                    N2 = new J.q_2(visible, this.filterState, 2);
                    composer5.i0(N2);
                }
                a.a_2.h(null, null, null, spacedBy, null, null, false, null, (P2.c_2) N2, composer5, 24576, 495);
                // Without a shop, an INFO row padded above by one spacing unit follows the tabs.
                // Either branch opens a group that the p(false) after it closes.
                if (!w.shop) {
                    composer5.Y(-1834274107);
                    p0.p_2 m = androidx.compose.foundation.layout.a_2.m(p0.m_2.a, 0.0f, spacing, 0.0f, 0.0f, 13);
                    composer = composer5;
                    ComposeComponents.ProfileRow("Витрина скоро откроется — пока можно надевать то, что уже есть.", Severity.INFO, m, null, null, null, composer, 438, 56);
                } else {
                    composer = composer5;
                    composer.Y(-1037407661);
                }
                composer.p(false);
                return B2.o_2.a;
        }
    }
}
