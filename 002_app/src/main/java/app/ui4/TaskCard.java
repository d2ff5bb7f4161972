/*
 * Renders one quest as a card: a column holding a header row, an optional description, an optional
 * progress block and one footer line or button. The header row puts the title in a weighted slot
 * so it takes the width left after the reward badge. The footer is chosen in priority order
 * claimed, done, world, otherwise, so a claimed quest never shows the claim button even if done is
 * also set. Only the claim button calls back out, through onClaim with this quest.
 */
package app.ui4;

import app.launcher2.Quest;
import app.launcher2.StoreParser;
import app.main.ComposeComponents;
import app.theme.PatinaColors;
import app.theme.PatinaSurfaceKt;
import app.theme.PatinaType;
import app.theme.Spacing;
import androidx.compose.foundation.layout.LayoutWeightElement;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class TaskCard implements Function2 {
    public final PatinaColors data;
    /**
     * When true, the claim button is still drawn but is not enabled.
     */
    public final boolean disabled;
    public final Function1 onClaim;
    public final Quest task;
    /**
     * Colour passed straight to SectionTitle for the header badge.
     */
    public final long badgeColor;

    public TaskCard(Quest quest, PatinaColors patinaColors, boolean z, Function1 function1, long color) {
        this.task = quest;
        this.data = patinaColors;
        this.disabled = z;
        this.onClaim = function1;
        this.badgeColor = color;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        d0.s_2 composer = (d0.s_2) obj;
        int intValue = (Integer) obj2;
        // Q gets the low flag bit and whether bits 0–1 differ from 2. When it returns false, the
        // card is not drawn and T() runs instead.
        if (composer.Q(intValue & 1, (intValue & 3) != 2)) {
            float spacing = Spacing.Medium;
            // Column node with spaced children
            E.y_2 columnPolicy = E.w_2.a(E.j_2.g(spacing), p0.c_2.q, composer, 6);
            int hashCode = Long.hashCode(composer.T);
            d0.n0_2 locals = composer.l();
            p0.m_2 companion = p0.m_2.a;
            p0.p_2 modifier = p0.a_2.c(composer, companion);
            O0.A_2 nodeConstructor = O0.h_2.b;
            composer.b0();
            if (composer.S) {
                composer.k(nodeConstructor);
            } else {
                composer.l0();
            }
            O0.g_2 setMeasurePolicy = O0.h_2.e;
            d0.b_2.w(setMeasurePolicy, composer, columnPolicy);
            O0.g_2 setLocals = O0.h_2.d;
            d0.b_2.w(setLocals, composer, locals);
            O0.g_2 setHash = O0.h_2.f;
            if (composer.S || !Intrinsics.areEqual(composer.N(), hashCode)) {
                p1.a_2.j(hashCode, composer, hashCode, setHash);
            }
            O0.g_2 setModifier = O0.h_2.c;
            d0.b_2.w(setModifier, composer, modifier);
            // Header row: title and reward badge
            p0.g_2 centerVertically = p0.c_2.o;
            E.X_2 rowPolicy = E.V_2.a(E.j_2.g(spacing), centerVertically, composer, 54);
            int hashCode2 = Long.hashCode(composer.T);
            d0.n0_2 locals2 = composer.l();
            p0.p_2 modifier2 = p0.a_2.c(composer, companion);
            composer.b0();
            if (composer.S) {
                composer.k(nodeConstructor);
            } else {
                composer.l0();
            }
            d0.b_2.w(setMeasurePolicy, composer, rowPolicy);
            d0.b_2.w(setLocals, composer, locals2);
            if (composer.S || !Intrinsics.areEqual(composer.N(), hashCode2)) {
                p1.a_2.j(hashCode2, composer, hashCode2, setHash);
            }
            d0.b_2.w(setModifier, composer, modifier2);
            Quest quest = this.task;
            String str = quest.title;
            String str2 = quest.text;
            long j2 = quest.progress;
            long j3 = quest.goal;
            int i = quest.reward;
            androidx.compose.ui.text.TextStyle titleStyle = Z0.N_2.a(((PatinaType) composer.j(PatinaSurfaceKt.overlayDark)).body, 0L, 0L, d1.s_2.k, null, 0L, 0L, null, 16777211);
            PatinaColors colors = this.data;
            if (!(1.0f > 0.0d)) {
                F.a_2.a("invalid weight; must be greater than zero");
            }
            Z.s1_2.b(str, new LayoutWeightElement(1.0f, true), colors.ink, 0L, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 0, 0, 65528);
            String str4 = quest.tierName;
            // An empty tierName falls back to "+" followed by StoreParser.formatAmount(reward). A
            // non-empty tier name is shown as it is.
            String badge = str4.length() == 0 ? p1.a_2.f("+", StoreParser.formatAmount(i)) : str4;
            ComposeComponents.SectionTitle(0, 4, this.badgeColor, composer, badge, null);
            composer.p(true);
            // Both branches call Y with distinct keys and then share the p(false) call that
            // follows. Keep each Y call paired with that call when editing.
            if (str2.length() > 0) {
                composer.Y(-2110103483);
                Z.s1_2.b(str2, null, colors.ink2, 0L, 0L, null, 0L, 0, false, 0, 0, ((PatinaType) composer.j(PatinaSurfaceKt.overlayDark)).label, composer, 0, 0, 65530);
            } else {
                composer.Y(-2114949124);
            }
            composer.p(false);
            // A goal of zero or less hides the bar and the count. This also keeps the division
            // below from using a zero divisor.
            if (j3 > 0L) {
                composer.Y(-2110016032);
                // The fraction is passed unclamped while the count text uses min: progress 3 of
                // goal 10 gives 0.3 and "3 из 10", and progress 12 of goal 10 gives 1.2 and "10 из
                // 10".
                ComposeComponents.LinearProgress((float) j2 / j3, null, composer, 0);
                String str5 = Math.min(j2, j3) + " из " + j3;
                Z.s1_2.b(str5, null, colors.ink3, 0L, 0L, null, 0L, 0, false, 0, 0, ((PatinaType) composer.j(PatinaSurfaceKt.overlayDark)).caption, composer, 0, 0, 65530);
                composer.p(false);
            } else {
                composer.Y(-2114949124);
                composer.p(false);
            }
            // claimed is tested before done, so once claimed is set the reward-received line
            // replaces the button.
            if (quest.claimed) {
                composer.Y(-2109783687);
                String claimedText = p1.a_2.f("Награда получена: +", StoreParser.formatAmount(i));
                Z.s1_2.b(claimedText, null, colors.success, 0L, 0L, null, 0L, 0, false, 0, 0, ((PatinaType) composer.j(PatinaSurfaceKt.overlayDark)).label, composer, 0, 0, 65530);
                composer.p(false);
            } else if (quest.done) {
                composer.Y(-760790153);
                String concat = p1.a_2.f("Забрать ", StoreParser.formatAmount(i));
                p0.p_2 fillMaxWidth = androidx.compose.foundation.layout.d_2.b(companion, 1.0f);
                // disabled only controls the button's enabled flag; the onClaim handler is still
                // built and passed.
                boolean z = !this.disabled;
                Function1 function1 = this.onClaim;
                // The click handler H.j_2(20, onClaim, quest) is rebuilt and stored with i0 when
                // either f check on onClaim or quest reports true, or when the stored slot equals
                // d0.n_2.a. Otherwise the value read from N() is reused.
                boolean changed = composer.f(function1) | composer.f(quest);
                Object rememberedValue = composer.N();
                if (changed || rememberedValue == d0.n_2.a) {
                    rememberedValue = new H.j_2(20, function1, quest);
                    composer.i0(rememberedValue);
                }
                ComposeComponents.TextButton(concat, fillMaxWidth, z, null, (Function0) rememberedValue, composer, 48, 8);
                composer.p(false);
            } else if (quest.world) {
                composer.Y(-2109516219);
                String buildName = quest.pack;
                String suffix;
                // A null pack gives an empty suffix; otherwise the pack name is wrapped in the
                // build suffix, so pack "Sky" produces " (сборка «Sky»)".
                if (buildName == null || (suffix = G0.a_2.k(" (сборка «", buildName, "»)")) == null) {
                    suffix = "";
                }
                String text = G0.a_2.k("Это задание в своём мире: «Играть задание» — в лаунчере KESTREL на ПК", suffix, ".");
                Z.s1_2.b(text, null, colors.ink3, 0L, 0L, null, 0L, 0, false, 0, 0, ((PatinaType) composer.j(PatinaSurfaceKt.overlayDark)).caption, composer, 0, 0, 65530);
                composer.p(false);
            } else {
                // Fallback for a quest that is neither claimed, done nor world: a caption naming
                // the formatted bonus reward.
                composer.Y(-2109312425);
                String text = G0.a_2.k("Награда: ", StoreParser.formatAmount(i), " бонусом");
                Z.s1_2.b(text, null, colors.ink3, 0L, 0L, null, 0L, 0, false, 0, 0, ((PatinaType) composer.j(PatinaSurfaceKt.overlayDark)).caption, composer, 0, 0, 65530);
                composer.p(false);
            }
            composer.p(true);
        } else {
            composer.T();
        }
        return Unit.INSTANCE;
    }
}
