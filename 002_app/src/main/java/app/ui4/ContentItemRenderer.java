package app.ui4;

import app.badge.Severity;
import app.settings.DeviceState;
import app.main.ComposeComponents;
import app.theme.PatinaColors;
import app.ui2.ComposeLambda;

/**
 * The four Object fields change meaning with kind. kind 0 expects SearchState, O0.e0_2 and two
 * d0.a0_2. kind 1 expects a String message plus the same three. Any other kind expects
 * DeviceState, PatinaColors and two P2.a_2.
 */
public final class ContentItemRenderer implements P2.f_2 {
    public final int kind;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object first;

    public ContentItemRenderer(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final Object c(Object p1, Object p2, Object p3) {
        switch (this.kind) {
            case 0: {
                // These casts run before the composer check, so wrong field types throw even when
                // drawing is skipped.
                boolean searching = ((SearchState) this.first).searching;
                O0.e0_2 controller = (O0.e0_2) this.second;
                d0.a0_2 firstState = (d0.a0_2) this.third;
                d0.a0_2 secondState = (d0.a0_2) this.fourth;
                androidx.compose.foundation.lazy.LazyItemScope item = (androidx.compose.foundation.lazy.LazyItemScope) p1;
                d0.s_2 composer = (d0.s_2) p2;
                int flags = (Integer) p3;
                Q2.j_2.e("$this$item", item);
                if (composer.Q(flags & 1, (flags & 17) != 16)) {
                    // While searching, the button shows a loading text and is disabled, which
                    // stops repeated load requests.
                    String str = searching ? "Загружаю…" : "Показать ещё";
                    p0.p_2 modifier = androidx.compose.foundation.layout.d_2.b(p0.m_2.a, 1.0f);
                    boolean enabled = !searching;
                    // The action is rebuilt only if one of the three captured objects changes or
                    // the slot still holds the d0.n_2.a marker. searching is not part of this
                    // check.
                    boolean changed = composer.f(controller) | composer.f(firstState) | composer.f(secondState);
                    Object rememberedValue = composer.N();
                    if (changed || rememberedValue == d0.n_2.a) {
                        // ToggleAction mode 1 backs the load-more button here. The retry row in
                        // kind 1 uses mode 0 with the same three objects.
                        rememberedValue = new ToggleAction(controller, firstState, secondState, 1);
                        composer.i0(rememberedValue);
                    }
                    ComposeComponents.PrimaryButton(str, modifier, enabled, null, (P2.a_2) rememberedValue, composer, 48, 8);
                } else {
                    composer.T();
                }
                return B2.o_2.a;
            }
            case 1: {
                String message = (String) this.first;
                O0.e0_2 controller = (O0.e0_2) this.second;
                d0.a0_2 firstState = (d0.a0_2) this.third;
                d0.a0_2 secondState = (d0.a0_2) this.fourth;
                androidx.compose.foundation.lazy.LazyItemScope item = (androidx.compose.foundation.lazy.LazyItemScope) p1;
                d0.s_2 composer = (d0.s_2) p2;
                int flags = (Integer) p3;
                Q2.j_2.e("$this$item", item);
                if (composer.Q(flags & 1, (flags & 17) != 16)) {
                    boolean changed = composer.f(controller) | composer.f(firstState) | composer.f(secondState);
                    Object rememberedValue = composer.N();
                    if (changed || rememberedValue == d0.n_2.a) {
                        rememberedValue = new ToggleAction(controller, firstState, secondState, 0);
                        composer.i0(rememberedValue);
                    }
                    // Shows message as a warning, with a retry label wired to the remembered
                    // action.
                    ComposeComponents.ProfileRow(message, Severity.WARN, null, "Повторить", null, (P2.a_2) rememberedValue, composer, 3120, 20);
                } else {
                    composer.T();
                }
                return B2.o_2.a;
            }
            default: {
                DeviceState device = (DeviceState) this.first;
                PatinaColors colors = (PatinaColors) this.second;
                P2.a_2 firstAction = (P2.a_2) this.third;
                P2.a_2 secondAction = (P2.a_2) this.fourth;
                androidx.compose.foundation.lazy.LazyItemScope item = (androidx.compose.foundation.lazy.LazyItemScope) p1;
                d0.s_2 composer = (d0.s_2) p2;
                int flags = (Integer) p3;
                Q2.j_2.e("$this$item", item);
                if (composer.Q(flags & 1, (flags & 17) != 16)) {
                    // The card fills the full width and wraps a ComposeLambda built from the
                    // device, the colors and both actions.
                    ComposeComponents.AnimatedCard(androidx.compose.foundation.layout.d_2.b(p0.m_2.a, 1.0f), null, null, 0.0f, l0.h_2.d(-1623818260, new ComposeLambda(device, colors, firstAction, secondAction), composer), composer, 24582, 14);
                } else {
                    composer.T();
                }
                return B2.o_2.a;
            }
        }
    }
}
