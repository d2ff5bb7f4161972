/*
 * Draws one of two section links chosen by mode: 0 gives "Каталог" wired to state.onOpenCatalog,
 * and any other value gives "Все друзья" wired to state.onShowAllFriends. ListItemsContent and
 * SettingsItemsContent use it as the trailing slot of their section headers.
 */
package app.ui4;

import app.anim.ScreenActions;

public final class TabLabelContent implements P2.e_2 {
    public final /* synthetic */ int mode;
    public final /* synthetic */ ScreenActions state;

    public /* synthetic */ TabLabelContent(ScreenActions state, int mode) {
        this.mode = mode;
        this.state = state;
    }

    @Override
    public final Object g(Object obj, Object obj2) {
        switch (this.mode) {
            case 0: {
                d0.s_2 $composer = (d0.s_2) obj;
                int $changed = (Integer) obj2;
                // Q receives (changed & 3) != 2, which is false only when the low two bits are 10,
                // as for 2 or 6; the link is drawn when Q returns true.
                if ($composer.Q($changed & 1, ($changed & 3) != 2)) {
                    ActionHelpers.sectionLink("Каталог", (P2.a_2) state.onOpenCatalog, $composer, 6);
                } else {
                    $composer.T();
                }
                return B2.o_2.a;
            }
            default: {
                d0.s_2 $composer2 = (d0.s_2) obj;
                int $changed2 = (Integer) obj2;
                // This check is the same as in mode 0, and the "Все друзья" link is drawn only
                // when Q returns true.
                if ($composer2.Q($changed2 & 1, ($changed2 & 3) != 2)) {
                    ActionHelpers.sectionLink("Все друзья", (P2.a_2) state.onShowAllFriends, $composer2, 6);
                } else {
                    $composer2.T();
                }
                return B2.o_2.a;
            }
        }
    }
}
