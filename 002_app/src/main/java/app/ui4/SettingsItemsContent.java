/*
 * Supplies three lazy-list items, selected by mode. Mode 0 is a toggle row with a fixed message
 * shown as on, 1 is a catalog button, and any other value is a "Друзья в игре" header whose
 * trailing slot is the "Все друзья" link. All taps go to callbacks in the held ScreenActions.
 */
package app.ui4;

import app.anim.ScreenActions;
import app.main.ComposeComponents;

public final class SettingsItemsContent implements P2.f_2 {
    public final /* synthetic */ int mode;
    public final /* synthetic */ ScreenActions state;

    public /* synthetic */ SettingsItemsContent(ScreenActions state, int mode) {
        this.mode = mode;
        this.state = state;
    }

    @Override
    public final Object c(Object obj, Object obj2, Object obj3) {
        // The cast runs before the branch, so every mode requires obj to be a LazyItemScope.
        androidx.compose.foundation.lazy.LazyItemScope itemScope = (androidx.compose.foundation.lazy.LazyItemScope) obj;
        switch (this.mode) {
            case 0: {
                d0.s_2 $composer = (d0.s_2) obj2;
                int it = (Integer) obj3;
                Q2.j_2.e("$this$item", itemScope);
                // The item is drawn only when Q returns true, and T runs otherwise; the mask test
                // is false only for values with bit 16 set and bit 1 clear.
                if ($composer.Q(it & 1, (it & 17) != 16)) {
                    // The toggle is always passed true, so it shows as on whatever the current
                    // setting is; changes still go to onBannerToggle.
                    ActionHelpers.showToggleRow("Экономия включена: 30 кадров и лёгкая графика.", true, (P2.c_2) state.onBannerToggle, $composer, 54);
                } else {
                    $composer.T();
                }
                return B2.o_2.a;
            }
            case 1: {
                d0.s_2 $composer2 = (d0.s_2) obj2;
                int it2 = (Integer) obj3;
                Q2.j_2.e("$this$item", itemScope);
                if ($composer2.Q(it2 & 1, (it2 & 17) != 16)) {
                    ActionHelpers.catalogButton((P2.a_2) state.onOpenCatalog, $composer2, 0);
                } else {
                    $composer2.T();
                }
                return B2.o_2.a;
            }
            default: {
                d0.s_2 $composer3 = (d0.s_2) obj2;
                int it3 = (Integer) obj3;
                Q2.j_2.e("$this$item", itemScope);
                if ($composer3.Q(it3 & 1, (it3 & 17) != 16)) {
                    // TabLabelContent in mode 1 yields the "Все друзья" link wired to
                    // onShowAllFriends.
                    ComposeComponents.SectionHeader("Друзья в игре", null, l0.h_2.d(183652860, new TabLabelContent(state, 1), $composer3), $composer3, 390, 2);
                } else {
                    $composer3.T();
                }
                return B2.o_2.a;
            }
        }
    }
}
