/*
 * Draws one of two list items from a pair of shared states. Kind 0 draws a scrollable list whose
 * content comes from a SelectionUpdater over both states. Any other kind draws a text field
 * holding the first state's text, with a placeholder chosen from the second state's enum value.
 * Both branches draw only when composer.Q accepts the flags, and otherwise call T. Each keeps one
 * callback object across calls through N and i0, building a new one only when f on the first state
 * reports true or N returns the d0.n_2.a marker.
 */
package app.ui4;

import app.coroutine.DerivedValue;
import app.main.SelectionUpdater;
import app.theme.PatinaDimens;
import app.ui.support.UiHelpers;

public final class InstallProgress implements P2.f_2 {
    public final int kind;
    public final d0.a0_2 first;
    public final d0.a0_2 second;

    public InstallProgress(d0.a0_2 first, d0.a0_2 second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /** The catalog list's heads (ListContentLambda), which hold the same states under their other name. */
    public InstallProgress(runtime.MutableState2 first, runtime.MutableState2 second, int kind) {
        this((d0.a0_2) first, (d0.a0_2) second, kind);
    }

    @Override
    public final Object c(Object p1, Object p2, Object p3) {
        String str;
        switch (this.kind) {
            case 0: {
                androidx.compose.foundation.lazy.LazyItemScope item = (androidx.compose.foundation.lazy.LazyItemScope) p1;
                d0.s_2 composer = (d0.s_2) p2;
                int flags = (Integer) p3;
                Q2.j_2.e("$this$item", item);
                // For example, flags 16 give false and skip drawing, while flags 17 give true.
                boolean shouldRun = (flags & 17) != 16;
                if (composer.Q(flags & 1, shouldRun)) {
                    E.c_2 arrangement = E.j_2.a;
                    // Item spacing comes from PatinaDimens.gap.
                    E.h_2 spacing = E.j_2.g(PatinaDimens.gap);
                    d0.a0_2 mutableState = this.first;
                    // Only the first state goes to f, so a change to the second state alone does
                    // not rebuild the SelectionUpdater, which keeps the second state it captured
                    // at creation.
                    boolean changed = composer.f(mutableState);
                    Object rememberedValue = composer.N();
                    if (changed || rememberedValue == d0.n_2.a) {
                        rememberedValue = new SelectionUpdater(mutableState, this.second, 2);
                        composer.i0(rememberedValue);
                    }
                    UiHelpers.scrollableList(null, null, null, spacing, null, null, false, null, (P2.c_2) rememberedValue, composer, 24576, 495);
                } else {
                    composer.T();
                }
                return B2.o_2.a;
            }
            default: {
                androidx.compose.foundation.lazy.LazyItemScope item = (androidx.compose.foundation.lazy.LazyItemScope) p1;
                d0.s_2 composer = (d0.s_2) p2;
                int flags = (Integer) p3;
                Q2.j_2.e("$this$item", item);
                if (composer.Q(flags & 1, (flags & 17) != 16)) {
                    // The field shows the current query text; the second state must hold a
                    // DeviceType, or the cast throws.
                    String query = (String) this.first.getValue();
                    // Ordinals 1 and 2 each pick a search text naming one source; ordinal 0 or any
                    // value above 2 falls back to "Название или описание".
                    int ordinal = ((DeviceType) this.second.getValue()).ordinal();
                    if (ordinal == 1) {
                        str = "Поиск по всему Modrinth";
                    } else if (ordinal != 2) {
                        str = "Название или описание";
                    } else {
                        str = "Поиск по всему CurseForge";
                    }
                    d0.a0_2 queryState = this.first;
                    boolean changed = composer.f(queryState);
                    Object rememberedValue = composer.N();
                    if (changed || rememberedValue == d0.n_2.a) {
                        // The change callback is a DerivedValue of kind 13 over the query state.
                        rememberedValue = new DerivedValue(queryState, 13);
                        composer.i0(rememberedValue);
                    }
                    ServerScreens.ServerAddressField(query, str, (P2.c_2) rememberedValue, composer, 0);
                } else {
                    composer.T();
                }
                return B2.o_2.a;
            }
        }
    }
}
