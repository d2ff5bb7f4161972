/*
 * Supplies the content of five lazy-list items, chosen by mode: 0 is an avatar row, 1 the device
 * and Bedrock status rows, 2 the selected tier card or a catalog info card, 3 a toggle row, and
 * any other value a "Мои сборки" header plus a nested lazy list. Every branch reads the same
 * HomeState and wires taps to callbacks held in ScreenActions. Screen data and handlers thus flow
 * in through the constructor and out through calls to ActionHelpers, ComposeComponents and
 * ServerScreens.
 */
package app.ui4;

import androidx.compose.foundation.layout.LayoutWeightElement;
import app.anim.ScreenActions;
import app.badge.Icons;
import app.badge.Severity;
import app.coroutine.ActionLambda;
import app.launcher2.Tier;
import app.main.ComposeComponents;
import app.theme.Spacing;

public final class ListItemsContent implements P2.f_2 {
    /**
     * Selects the branch in c: values 0 to 3 each pick a fixed item, and any other value falls to
     * the default branch.
     */
    public final /* synthetic */ int mode;
    public final /* synthetic */ ScreenActions state;
    public final /* synthetic */ HomeState data;

    /**
     * This constructor always uses mode 0, the avatar item.
     */
    public ListItemsContent(ScreenActions state, HomeState data) {
        this.mode = 0;
        this.state = state;
        this.data = data;
    }

    /**
     * Argument order differs from the other constructor: data comes first here, then state, then
     * mode.
     */
    public /* synthetic */ ListItemsContent(HomeState data, ScreenActions state, int mode) {
        this.mode = mode;
        this.state = state;
        this.data = data;
    }

    @Override
    public final Object c(Object obj, Object obj2, Object obj3) {
        p0.m_2 modifierCompanion = p0.m_2.a;
        switch (this.mode) {
            case 0: {
                androidx.compose.foundation.lazy.LazyItemScope itemScope = (androidx.compose.foundation.lazy.LazyItemScope) obj;
                d0.s_2 $composer = (d0.s_2) obj2;
                int it = (Integer) obj3;
                Q2.j_2.e("$this$item", itemScope);
                // The item is drawn only when $composer.Q returns true, and T runs otherwise. (it
                // & 17) != 16 is false only for values with bit 16 set and bit 1 clear, such as
                // 16.
                if ($composer.Q(it & 1, (it & 17) != 16)) {
                    // The row fills the full width (fraction 1f), is padded by Spacing.large on
                    // one side, and aligns its children vertically by p0.c_2.o.
                    p0.p_2 modifier = androidx.compose.foundation.layout.a_2.m(
                            androidx.compose.foundation.layout.d_2.b(modifierCompanion, 1f), 0f, Spacing.large, 0f, 0f, 13);
                    p0.g_2 verticalAlignment = p0.c_2.o;
                    E.X_2 measurePolicy = E.V_2.a(E.j_2.a, verticalAlignment, $composer, 48);
                    int compositeKeyHash = Long.hashCode($composer.T);
                    d0.n0_2 composition = $composer.l();
                    p0.p_2 materialized = p0.a_2.c($composer, modifier);
                    O0.i_2.b.getClass();
                    O0.A_2 ctorLambda = O0.h_2.b;
                    // Opens the row node: create with ctorLambda when S is true, else l0. The
                    // setters are then written in the same order as every other node in this file.
                    $composer.b0();
                    if ($composer.S) {
                        $composer.k(ctorLambda);
                    } else {
                        $composer.l0();
                    }
                    O0.g_2 setMeasurePolicy = O0.h_2.e;
                    d0.b_2.w(setMeasurePolicy, $composer, measurePolicy);
                    O0.g_2 setComposition = O0.h_2.d;
                    d0.b_2.w(setComposition, $composer, composition);
                    O0.g_2 setCompositeKeyHash = O0.h_2.f;
                    if ($composer.S || !Q2.j_2.a($composer.N(), compositeKeyHash)) {
                        p1.a_2.j(compositeKeyHash, $composer, compositeKeyHash, setCompositeKeyHash);
                    }
                    O0.g_2 setModifier = O0.h_2.c;
                    d0.b_2.w(setModifier, $composer, materialized);
                    if (!(1f > 0.0)) {
                        F.a_2.a("invalid weight; must be greater than zero");
                    }
                    // Emits a LayoutWeightElement with weight 1f and fill set, placed ahead of the
                    // avatar box inside the row.
                    c1.e_2.h(new LayoutWeightElement(1f, true), true, $composer, 48);
                    // state.onAvatarClick is passed into this box's modifier, so it is the handler
                    // tied to the avatar.
                    p0.p_2 modifier$iv = androidx.compose.foundation.a_2.d(c1.e_2.n(modifierCompanion, L.e_2.a), false, null,
                            new W0.g_2(0), (P2.a_2) state.onAvatarClick, 11);
                    M0.N_2 measurePolicy$iv = E.p_2.d(p0.c_2.e, false);
                    int compositeKeyHash$iv = Long.hashCode($composer.T);
                    d0.n0_2 composition$iv = $composer.l();
                    p0.p_2 materialized$iv = p0.a_2.c($composer, modifier$iv);
                    // A second node, nested inside the row, reuses the constructor and setter keys
                    // taken above. The two p(true) calls below close this box first and then the
                    // row, and that order must match the opening order.
                    $composer.b0();
                    if ($composer.S) {
                        $composer.k(ctorLambda);
                    } else {
                        $composer.l0();
                    }
                    d0.b_2.w(setMeasurePolicy, $composer, measurePolicy$iv);
                    d0.b_2.w(setComposition, $composer, composition$iv);
                    if ($composer.S || !Q2.j_2.a($composer.N(), compositeKeyHash$iv)) {
                        p1.a_2.j(compositeKeyHash$iv, $composer, compositeKeyHash$iv, setCompositeKeyHash);
                    }
                    d0.b_2.w(setModifier, $composer, materialized$iv);
                    // The avatar is drawn for data.nick with the size argument 44.
                    ComposeComponents.Avatar(data.nick, null, 44, null, $composer, 384, 10);
                    $composer.p(true);
                    $composer.p(true);
                } else {
                    $composer.T();
                }
                return B2.o_2.a;
            }
            case 1: {
                // data.tier is read up front because it drives both the label text and the
                // severity chosen below.
                int progress = data.tier;
                androidx.compose.foundation.lazy.LazyItemScope itemScope = (androidx.compose.foundation.lazy.LazyItemScope) obj;
                d0.s_2 $composer3 = (d0.s_2) obj2;
                int it2 = (Integer) obj3;
                Q2.j_2.e("$this$item", itemScope);
                if ($composer3.Q(it2 & 1, (it2 & 17) != 16)) {
                    E.X_2 measurePolicy2 = E.V_2.a(E.j_2.g(Spacing.medium), p0.c_2.n, $composer3, 6);
                    int compositeKeyHash2 = Long.hashCode($composer3.T);
                    d0.n0_2 composition2 = $composer3.l();
                    p0.p_2 materialized2 = p0.a_2.c($composer3, modifierCompanion);
                    O0.i_2.b.getClass();
                    O0.A_2 ctorLambda2 = O0.h_2.b;
                    $composer3.b0();
                    if ($composer3.S) {
                        $composer3.k(ctorLambda2);
                    } else {
                        $composer3.l0();
                    }
                    d0.b_2.w(O0.h_2.e, $composer3, measurePolicy2);
                    d0.b_2.w(O0.h_2.d, $composer3, composition2);
                    O0.g_2 setCompositeKeyHash2 = O0.h_2.f;
                    if ($composer3.S || !Q2.j_2.a($composer3.N(), compositeKeyHash2)) {
                        p1.a_2.j(compositeKeyHash2, $composer3, compositeKeyHash2, setCompositeKeyHash2);
                    }
                    d0.b_2.w(O0.h_2.c, $composer3, materialized2);
                    androidx.compose.ui.graphics.vector.ImageVector deviceIcon = Icons.phone;
                    String progressLabel = ActionHelpers.levelLabel(progress);
                    G0.a_2.q(progress, "t");
                    // Severity mapping: ordinal 0 gives BAD, 1 gives WARN, and 2 or 3 gives OK;
                    // any other ordinal throws B2.d_2. For example, a tier whose ordinal is 1
                    // shows a WARN row.
                    int ordinal = c0.c_2.a(progress);
                    Severity severity;
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2 && ordinal != 3) {
                                throw new B2.d_2(0);
                            }
                            severity = Severity.OK;
                        } else {
                            severity = Severity.WARN;
                        }
                    } else {
                        severity = Severity.BAD;
                    }
                    // The device row links to onDeviceCheckClick. The Bedrock row passes a null
                    // severity and a fixed subtitle, and links to onBedrockClick.
                    ActionHelpers.showStatusRow(deviceIcon, "Потянет ли", progressLabel, severity, E.Y_2.a(),
                            (P2.a_2) state.onDeviceCheckClick, $composer3, 54);
                    ActionHelpers.showStatusRow(Icons.cube, "Bedrock", "серверы и друзья", null, E.Y_2.a(),
                            (P2.a_2) state.onBedrockClick, $composer3, 3510);
                    $composer3.p(true);
                } else {
                    $composer3.T();
                }
                return B2.o_2.a;
            }
            case 2: {
                androidx.compose.foundation.lazy.LazyItemScope itemScope = (androidx.compose.foundation.lazy.LazyItemScope) obj;
                d0.s_2 $composer4 = (d0.s_2) obj2;
                int it3 = (Integer) obj3;
                Q2.j_2.e("$this$item", itemScope);
                if ($composer4.Q(it3 & 1, (it3 & 17) != 16)) {
                    // With no selected tier, an info card opens onOpenCatalog; otherwise TierCard
                    // shows the tier with data.heapMb. Each branch opens its own group key via Y,
                    // and the shared p(false) after the if ends whichever group was opened.
                    Tier tier = data.selected;
                    if (tier == null) {
                        $composer4.Y(316069171);
                        ActionHelpers.infoCard((P2.a_2) state.onOpenCatalog, $composer4, 0);
                    } else {
                        $composer4.Y(316070019);
                        ServerScreens.TierCard(tier, data.heapMb, true, state, $composer4, 0);
                    }
                    $composer4.p(false);
                } else {
                    $composer4.T();
                }
                return B2.o_2.a;
            }
            case 3: {
                androidx.compose.foundation.lazy.LazyItemScope itemScope = (androidx.compose.foundation.lazy.LazyItemScope) obj;
                d0.s_2 $composer5 = (d0.s_2) obj2;
                int it4 = (Integer) obj3;
                Q2.j_2.e("$this$item", itemScope);
                if ($composer5.Q(it4 & 1, (it4 & 17) != 16)) {
                    // Text and state for the toggle come from data.powerTip and data.saver, and
                    // changes are sent to state.onBannerToggle.
                    ActionHelpers.showToggleRow(data.powerTip, data.saver, (P2.c_2) state.onBannerToggle, $composer5, 0);
                } else {
                    $composer5.T();
                }
                return B2.o_2.a;
            }
            default: {
                androidx.compose.foundation.lazy.LazyItemScope itemScope = (androidx.compose.foundation.lazy.LazyItemScope) obj;
                d0.s_2 $composer6 = (d0.s_2) obj2;
                int it5 = (Integer) obj3;
                Q2.j_2.e("$this$item", itemScope);
                if ($composer6.Q(it5 & 1, (it5 & 17) != 16)) {
                    // The header's trailing slot is a TabLabelContent in mode 0, which draws the
                    // "Каталог" link to onOpenCatalog.
                    ComposeComponents.SectionHeader("Мои сборки", null,
                            l0.h_2.d(11238779, new TabLabelContent(state, 0), $composer6), $composer6, 390, 2);
                    E.h_2 arrangement = E.j_2.g(Spacing.medium);
                    E.Q_2 contentPadding = androidx.compose.foundation.layout.a_2.a(1);
                    // The list-building ActionLambda (tag 18) is rebuilt only when data or state
                    // reports a change or the stored value is the d0.n_2.a marker. Otherwise the
                    // stored lambda is reused across redraws.
                    boolean invalid$iv$iv = $composer6.h(data) | $composer6.f(state);
                    Object value$iv$iv = $composer6.N();
                    if (invalid$iv$iv || value$iv$iv == d0.n_2.a) {
                        value$iv$iv = new ActionLambda(18, data, state);
                        $composer6.i0(value$iv$iv);
                    }
                    a.a_2.h(null, null, contentPadding, arrangement, null, null, false, null, (P2.c_2) value$iv$iv,
                            $composer6, 24960, 491);
                } else {
                    $composer6.T();
                }
                return B2.o_2.a;
            }
        }
    }
}
