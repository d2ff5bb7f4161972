/*
 * Builds six different pieces of UI behind one composable callback, choosing the piece by the kind
 * set in whichever constructor was used. Each constructor packs its arguments into the same
 * generic fields (state, content, slot, slot2, slot3, enabled), and g casts them back according to
 * kind, so the field meaning changes per kind. Kinds 1, 2 and 3 forward straight to other
 * composables. Kind 0 builds a server address form, kind 4 a subscription panel with plan buttons,
 * and any other kind a top-up form with preset amounts, a bonus line and payment method chips.
 * Callbacks are kept in the composer and rebuilt only when the inputs they are keyed on change.
 */
package app.ui4;

import androidx.compose.foundation.layout.LayoutWeightElement;

public final class DonateScreenContent implements P2.e_2 {
    /**
     * Holds the colors for kinds 0, 4 and 5, but the controls layout for kind 1, the profile for
     * kind 2 and the button style for kind 3.
     */
    public final Object state;
    /**
     * Its role depends on kind: it gates the add button for kind 0 and marks a busy state that
     * disables buttons for kinds 4 and 5. For kinds 1–3 it is passed through to the callee.
     */
    public final boolean enabled;
    public final Object content;
    public final Object slot;
    public final Object slot2;
    public final Object slot3;
    /**
     * Selects the branch in g: 0 server form, 1 layout picker, 2 profile header, 3 claim state, 4
     * subscription panel. Any other value, including the 5 set by the host-config constructor,
     * falls into the top-up branch.
     */
    public final int kind;

    /**
     * Kind 0: the two states are, in order, the entered address and the second state handed to the
     * add action.
     */
    public DonateScreenContent(app.theme.PatinaColors patinaColors, boolean enabled, kotlinx.coroutines.CoroutineScope coroutineScope, android.content.Context context, d0.a0_2 mutableState2, d0.a0_2 mutableState22) {
        kind = 0;
        this.state = patinaColors;
        this.content = coroutineScope;
        this.slot = context;
        this.slot2 = mutableState2;
        this.slot3 = mutableState22;
        this.enabled = enabled;
    }

    /**
     * Kind 2; the flags argument is not stored.
     */
    public DonateScreenContent(app.launcher2.Profile profile, String text, boolean enabled, java.lang.String secondText, java.lang.Long value, P2.a_2 nullaryFunction, int flags) {
        kind = 2;
        this.state = profile;
        this.content = text;
        this.enabled = enabled;
        this.slot = secondText;
        this.slot2 = value;
        this.slot3 = nullaryFunction;
    }

    /**
     * Kind 3; the flags argument is not stored.
     */
    public DonateScreenContent(app.badge.ButtonStyle buttonStyle, app.launcher2.Streak streak, String text, boolean enabled, P2.a_2 nullaryFunction, P2.c_2 unaryFunction, int flags) {
        kind = 3;
        this.state = buttonStyle;
        this.content = streak;
        this.slot = text;
        this.enabled = enabled;
        this.slot2 = nullaryFunction;
        this.slot3 = unaryFunction;
    }

    /**
     * Kind 1, even though it is the fourth constructor; the flags argument is not stored.
     */
    public DonateScreenContent(P3.ControlLayouts controlLayouts, boolean enabled, P3.TouchControl touchControl, P2.c_2 unaryFunction, P2.c_2 unaryFunction2, P2.c_2 unaryFunction3, int flags) {
        kind = 1;
        this.state = controlLayouts;
        this.enabled = enabled;
        this.content = touchControl;
        this.slot = unaryFunction;
        this.slot2 = unaryFunction2;
        this.slot3 = unaryFunction3;
    }

    /**
     * Kind 5 reaches the default branch; slot2 holds the chosen amount and slot3 the chosen
     * payment method key.
     */
    public DonateScreenContent(app.launcher2.HostConfig hostConfig, app.theme.PatinaColors patinaColors, boolean enabled, P2.e_2 binaryFunction, d0.a0_2 mutableState2, d0.a0_2 mutableState22) {
        kind = 5;
        this.content = hostConfig;
        this.state = patinaColors;
        this.enabled = enabled;
        this.slot = binaryFunction;
        this.slot2 = mutableState2;
        this.slot3 = mutableState22;
    }

    /**
     * Kind 4: unlike kind 5, the host config goes into slot rather than content, so g reads it
     * from slotValue here.
     */
    public DonateScreenContent(WalletState walletState, app.launcher2.HostConfig hostConfig, P2.c_2 renewCallback, app.theme.PatinaColors patinaColors, boolean enabled, P2.c_2 termCallback) {
        kind = 4;
        this.content = walletState;
        this.slot = hostConfig;
        this.slot2 = renewCallback;
        this.state = patinaColors;
        this.enabled = enabled;
        this.slot3 = termCallback;
    }

    @Override
    public final java.lang.Object g(java.lang.Object composerArg, java.lang.Object changedArg) {
        int kind = this.kind;
        // g compares a value read back from the composer against this marker to tell an empty
        // remembered slot; on a match a fresh callback is built and stored with i0.
        Object composerKey = d0.n_2.a;
        p0.m_2 modifierCompanion = p0.m_2.a;
        kotlin.Unit unit = B2.o_2.a;
        Object slot3Value = this.slot3;
        Object slot2Value = this.slot2;
        Object slotValue = this.slot;
        Object stateValue = this.state;
        Object contentValue = this.content;
        switch (kind)
        {
            case 0:
            {
                d0.s_2 composer = (d0.s_2) composerArg;
                // The low two bits of the changed mask feed this check; when it fails, the else
                // branch calls composer.T() and nothing in the form is emitted.
                if (composer.Q(((Integer) changedArg).intValue() & 1, (((Integer) changedArg).intValue() & 3) != 2))
                {
                    app.theme.PatinaColors patinaColors = (app.theme.PatinaColors) stateValue;
                    boolean canAdd = this.enabled;
                    kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) contentValue;
                    android.content.Context context = (android.content.Context) slotValue;
                    d0.a0_2 mutableState2 = (d0.a0_2) slot2Value;
                    d0.a0_2 mutableState22 = (d0.a0_2) slot3Value;
                    E.c_2 arrangement = E.j_2.a;
                    // Lays out the column with sectionGap spacing between children.
                    E.y_2 columnPolicy = E.w_2.a(E.j_2.g(app.theme.Spacing.sectionGap), p0.c_2.q, composer, 6);
                    int keyHash = Long.hashCode(composer.T);
                    d0.n0_2 locals = composer.l();
                    p0.p_2 modifier = p0.a_2.c(composer, modifierCompanion);
                    O0.i_2.b.getClass();
                    O0.A_2 nodeFactory = O0.h_2.b;
                    // Every column and row here follows the same order: open, create or reuse the
                    // node, then set the measure policy, locals, key hash and modifier. Each is
                    // closed later by a matching composer.p(true).
                    composer.b0();
                    if (composer.S)
                    {
                        composer.k(nodeFactory);
                    }
                    else
                    {
                        composer.l0();
                    }
                    d0.b_2.w(O0.h_2.e, composer, columnPolicy);
                    d0.b_2.w(O0.h_2.d, composer, locals);
                    O0.g_2 setKeyHash = O0.h_2.f;
                    // The key hash is written only when the composer.S flag is set or the stored
                    // value differs from keyHash.
                    if (composer.S || !Q2.j_2.a(composer.N(), Integer.valueOf(keyHash)))
                    {
                        p1.a_2.j(keyHash, composer, keyHash, setKeyHash);
                    }
                    d0.b_2.w(O0.h_2.c, composer, modifier);
                    app.main.ComposeComponents.UppercaseLabel(6, composer, "Сервер", null);
                    java.lang.String str = (java.lang.String) mutableState2.getValue();
                    p0.p_2 fieldModifier = androidx.compose.foundation.layout.d_2.b(modifierCompanion, 1.0F);
                    Z.l0_2 fieldDefaults = Z.l0_2.a_3;
                    long accent = patinaColors.accent;
                    long line = patinaColors.line2;
                    androidx.compose.material3.TextFieldColors fieldColors = Z.l0_2.c(patinaColors.ink, patinaColors.ink, accent, accent, line, 0L, 0L, composer, 2147477244);
                    // The change handler is cached once and never rebuilt, because its only check
                    // is for an empty slot.
                    Object onValueChange = composer.N();
                    if (onValueChange == composerKey)
                    {
                        onValueChange = new app.coroutine.DerivedValue(mutableState2, 12);
                        composer.i0(onValueChange);
                    }
                    Z.s0_2.a(str, (P2.c_2) onValueChange, fieldModifier, false, null, ServerScreens.Lambda4, null, null, null, true, 0, 0, null, fieldColors, composer, 1573296, 12582912, 4063160);
                    java.lang.String entered = (java.lang.String) mutableState2.getValue();
                    // The address counts as valid only when z1.c_2.p0 returns non-null for it; an
                    // empty or unparsable entry leaves the button disabled.
                    boolean valid = z1.c_2.p0(entered) != null;
                    p0.p_2 buttonModifier = androidx.compose.foundation.layout.d_2.b(modifierCompanion, 1.0F);
                    boolean buttonEnabled = canAdd && valid;
                    // The non-short-circuit | means both composer.h calls run on every pass, so
                    // the sequence of checks stays the same even when the first already reports a
                    // change.
                    boolean changed = composer.h(coroutineScope) | composer.h(context);
                    Object onClick = composer.N();
                    if (changed || onClick == composerKey)
                    {
                        // The click action is rebuilt only when the scope or context changes. The
                        // two mutable states are captured once as state objects, so later values
                        // are read through them.
                        onClick = new app.engine.DeferredAction2(coroutineScope, mutableState2, context, mutableState22, 1);
                        composer.i0(onClick);
                    }
                    app.main.ComposeComponents.PrimaryButton("Добавить в Minecraft", buttonModifier, buttonEnabled, null, (P2.a_2) onClick, composer, 54, 8);
                    androidx.compose.ui.text.TextStyle captionStyle = ((app.theme.PatinaType) composer.j(app.theme.ThemeLocals.overlayDark)).caption;
                    Z.s1_2.b("Серверы TAVEN с поддержкой Bedrock появятся здесь, когда на них включат Geyser.", null, patinaColors.ink4, 0L, 0L, null, 0L, 0, false, 0, 0, captionStyle, composer, 6, 0, 65530);
                    composer.p(true);
                }
                else
                {
                    composer.T();
                }
                return unit;
            }
            case 1:
            {
                d0.s_2 composer = (d0.s_2) composerArg;
                ((Integer) changedArg).getClass();
                ServerScreens.showLayoutPicker((P3.ControlLayouts) stateValue, this.enabled, (P3.TouchControl) contentValue, (P2.c_2) slotValue, (P2.c_2) slot2Value, (P2.c_2) slot3Value, composer, d0.b_2.z(3073));
                return unit;
            }
            case 2:
            {
                d0.s_2 composer = (d0.s_2) composerArg;
                ((Integer) changedArg).getClass();
                ProfileComponents.ProfileHeader((app.launcher2.Profile) stateValue, (java.lang.String) contentValue, this.enabled, (java.lang.String) slotValue, (java.lang.Long) slot2Value, (P2.a_2) slot3Value, (compose.runtime.ComposerImpl) composer, d0.b_2.z(1));
                return unit;
            }
            case 3:
            {
                d0.s_2 composer = (d0.s_2) composerArg;
                ((Integer) changedArg).getClass();
                ServerScreens.showClaimState((app.badge.ButtonStyle) stateValue, (app.launcher2.Streak) contentValue, (java.lang.String) slotValue, this.enabled, (P2.a_2) slot2Value, (P2.c_2) slot3Value, composer, d0.b_2.z(24577));
                return unit;
            }
            case 4:
            {
                d0.s_2 composer = (d0.s_2) composerArg;
                int changed = ((Integer) changedArg).intValue();
                if (composer.Q(changed & 1, (changed & 3) != 2))
                {
                    WalletState walletState = (WalletState) contentValue;
                    // Here enabled acts as a busy flag: when true, every plan button is disabled.
                    boolean busy = this.enabled;
                    app.theme.PatinaColors patinaColors = (app.theme.PatinaColors) stateValue;
                    P2.c_2 termCallback = (P2.c_2) slot3Value;
                    P2.c_2 renewCallback = (P2.c_2) slot2Value;
                    app.launcher2.HostConfig hostConfig = (app.launcher2.HostConfig) slotValue;
                    E.c_2 arrangement = E.j_2.a;
                    float gap = app.theme.Spacing.gap;
                    E.y_2 columnPolicy = E.w_2.a(E.j_2.g(gap), p0.c_2.q, composer, 6);
                    int keyHash = Long.hashCode(composer.T);
                    d0.n0_2 locals = composer.l();
                    p0.p_2 modifier = p0.a_2.c(composer, modifierCompanion);
                    O0.i_2.b.getClass();
                    O0.A_2 nodeFactory = O0.h_2.b;
                    composer.b0();
                    if (composer.S)
                    {
                        composer.k(nodeFactory);
                    }
                    else
                    {
                        composer.l0();
                    }
                    d0.b_2.w(O0.h_2.e, composer, columnPolicy);
                    d0.b_2.w(O0.h_2.d, composer, locals);
                    O0.g_2 setKeyHash = O0.h_2.f;
                    if (composer.S || !Q2.j_2.a(composer.N(), Integer.valueOf(keyHash)))
                    {
                        p1.a_2.j(keyHash, composer, keyHash, setKeyHash);
                    }
                    d0.b_2.w(O0.h_2.c, composer, modifier);
                    // Without a wallet there is no plus state, and the panel treats it as not
                    // subscribed.
                    app.launcher2.PlusState plus = walletState != null ? walletState.balance.plus : null;
                    p0.g_2 verticalAlignment = p0.c_2.o;
                    // The status row centers its children vertically and spaces them by the same
                    // gap as the column.
                    E.X_2 rowPolicy = E.V_2.a(E.j_2.g(gap), verticalAlignment, composer, 54);
                    int rowKeyHash = Long.hashCode(composer.T);
                    d0.n0_2 rowLocals = composer.l();
                    p0.p_2 rowModifier = p0.a_2.c(composer, modifierCompanion);
                    composer.b0();
                    if (composer.S)
                    {
                        composer.k(nodeFactory);
                    }
                    else
                    {
                        composer.l0();
                    }
                    d0.b_2.w(O0.h_2.e, composer, rowPolicy);
                    d0.b_2.w(O0.h_2.d, composer, rowLocals);
                    if (composer.S || !Q2.j_2.a(composer.N(), Integer.valueOf(rowKeyHash)))
                    {
                        p1.a_2.j(rowKeyHash, composer, rowKeyHash, setKeyHash);
                    }
                    d0.b_2.w(O0.h_2.c, composer, rowModifier);
                    java.lang.String statusText;
                    // For an active subscription the label shows the end date. If
                    // StoreParser.formatDate returns null for plus.endsAt, a dash is shown
                    // instead.
                    if (plus != null && plus.active)
                    {
                        java.lang.String endDate = app.launcher2.StoreParser.formatDate(plus.endsAt);
                        statusText = "TAVEN+ до ".concat(endDate == null ? "—" : endDate);
                    }
                    else
                    {
                        statusText = "TAVEN+ не подключён";
                    }
                    androidx.compose.ui.text.TextStyle titleStyle = ((app.theme.PatinaType) composer.j(app.theme.ThemeLocals.overlayDark)).title;
                    long inkColor = patinaColors.ink;
                    if (!(1.0F > 0.0))
                    {
                        F.a_2.a("invalid weight; must be greater than zero");
                    }
                    // Weight 1 with fill set lets the status text take the remaining row width,
                    // pushing the badge to the end.
                    Z.s1_2.b(statusText, new LayoutWeightElement(1.0F, true), inkColor, 0L, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 0, 0, 65528);
                    // Both branches open a group with a different key, and both are closed by the
                    // single p(false) that follows, so the badge can appear or vanish without
                    // shifting later slots.
                    if (plus != null && plus.active)
                    {
                        composer.Y(-1982623863);
                        app.main.ComposeComponents.SectionTitle(6, 4, patinaColors.ok, composer, "активен", null);
                    }
                    else
                    {
                        composer.Y(-1338547857);
                    }
                    composer.p(false);
                    // Closes the status row opened above; the column itself stays open until the
                    // final p(true).
                    composer.p(true);
                    composer.Y(897106651);
                    // Each entry of SubscriptionScreens.features becomes one bullet line; the loop
                    // sits inside its own group closed by the next p(false).
                    java.util.Iterator iter = SubscriptionScreens.features.iterator();
                    while (iter.hasNext())
                    {
                        java.lang.String featureText = p1.a_2.f("• ", (java.lang.String) iter.next());
                        androidx.compose.ui.text.TextStyle labelStyle = ((app.theme.PatinaType) composer.j(app.theme.ThemeLocals.overlayDark)).label;
                        Z.s1_2.b(featureText, null, patinaColors.ink2, 0L, 0L, null, 0L, 0, false, 0, 0, labelStyle, composer, 0, 0, 65530);
                    }
                    composer.p(false);
                    // With no host config, or one without plusTerms, no plan buttons are drawn at
                    // all.
                    java.lang.Iterable terms = hostConfig != null ? hostConfig.plusTerms : null;
                    if (terms == null)
                    {
                        composer.Y(2040609914);
                    }
                    else
                    {
                        composer.Y(2040609915);
                        java.util.Iterator termIter = terms.iterator();
                        while (termIter.hasNext())
                        {
                            app.launcher2.PlusTerm plusTerm = (app.launcher2.PlusTerm) termIter.next();
                            // Each button reads as the period label, a dash and the price. The
                            // price is formatted from priceKop by StoreParser.formatRubles.
                            java.lang.String termText = p1.a_2.g(SubscriptionScreens.periodLabel(plusTerm.months), " — ", app.launcher2.StoreParser.formatRubles(plusTerm.priceKop));
                            p0.p_2 termModifier = androidx.compose.foundation.layout.d_2.b(modifierCompanion, 1.0f);
                            boolean termEnabled = !busy;
                            // The click action is keyed on both the callback and this term. Each
                            // loop pass uses its own composer slot, so one term's cached action is
                            // never reused for another.
                            boolean termChanged = composer.f(termCallback) | composer.f(plusTerm);
                            Object onTermClick = composer.N();
                            if (termChanged || onTermClick == composerKey)
                            {
                                // The action is built from termCallback and the current plusTerm.
                                onTermClick = new H.j_2(25, termCallback, plusTerm);
                                composer.i0(onTermClick);
                            }
                            app.main.ComposeComponents.PrimaryButton(termText, termModifier, termEnabled, null, (P2.a_2) onTermClick, composer, 48, 8);
                        }
                    }
                    composer.p(false);
                    // The auto-renew switch appears only for an active subscription; it shows
                    // plus.autoRenew and passes renewCallback to the switch row.
                    if (plus != null && plus.active)
                    {
                        composer.Y(897117190);
                        app.main.ComposeComponents.SwitchRow("Продлевать сам", "Списывать тавены за следующий месяц перед окончанием", plus.autoRenew, renewCallback, composer, 54);
                    }
                    else
                    {
                        composer.Y(2033675339);
                    }
                    composer.p(false);
                    // Closes the outer column; it must stay last so every group opened above is
                    // closed first.
                    composer.p(true);
                }
                else
                {
                    composer.T();
                }
                return unit;
            }
            default:
            {
                d0.s_2 composer = (d0.s_2) composerArg;
                int changed = ((Integer) changedArg).intValue();
                if (composer.Q(changed & 1, (changed & 3) != 2))
                {
                    app.launcher2.HostConfig hostConfig = (app.launcher2.HostConfig) contentValue;
                    // Here enabled acts as a busy flag: it swaps the pay button label and disables
                    // the button.
                    boolean busy = this.enabled;
                    P2.e_2 binaryFunction = (P2.e_2) slotValue;
                    d0.a0_2 amountState = (d0.a0_2) slot2Value;
                    d0.a0_2 methodState = (d0.a0_2) slot3Value;
                    app.theme.PatinaColors patinaColors = (app.theme.PatinaColors) stateValue;
                    E.c_2 arrangement = E.j_2.a;
                    E.y_2 columnPolicy = E.w_2.a(E.j_2.g(app.theme.Spacing.sectionGap), p0.c_2.q, composer, 6);
                    int keyHash = Long.hashCode(composer.T);
                    d0.n0_2 locals = composer.l();
                    p0.p_2 modifier = p0.a_2.c(composer, modifierCompanion);
                    O0.i_2.b.getClass();
                    O0.A_2 nodeFactory = O0.h_2.b;
                    composer.b0();
                    if (composer.S)
                    {
                        composer.k(nodeFactory);
                    }
                    else
                    {
                        composer.l0();
                    }
                    d0.b_2.w(O0.h_2.e, composer, columnPolicy);
                    d0.b_2.w(O0.h_2.d, composer, locals);
                    O0.g_2 setKeyHash = O0.h_2.f;
                    if (composer.S || !Q2.j_2.a(composer.N(), Integer.valueOf(keyHash)))
                    {
                        p1.a_2.j(keyHash, composer, keyHash, setKeyHash);
                    }
                    d0.b_2.w(O0.h_2.c, composer, modifier);
                    // The fixed preset amounts offered as quick choices, in ascending order.
                    java.lang.Iterable iterable = C2.l_2.q0(new Integer[]{100, 300, 500, 1000, 3000});
                    // Keep only the preset amounts inside the host's top-up limits
                    java.util.ArrayList arrayList = new java.util.ArrayList();
                    // Both limits are inclusive. For example, with topupMin 200 and topupMax 1000
                    // the list keeps 300, 500 and 1000; with no host config all five stay.
                    for (Object option : iterable)
                    {
                        int optionAmount = ((Number) option).intValue();
                        if (hostConfig != null)
                        {
                            int min = hostConfig.topupMin;
                            if (optionAmount > hostConfig.topupMax || min > optionAmount)
                            {
                                continue;
                            }
                        }
                        arrayList.add(option);
                    }
                    E.c_2 rowArrangement = E.j_2.a;
                    E.h_2 spacing = E.j_2.g(app.theme.Spacing.gap);
                    // The list content is rebuilt when composer.h reports the filtered list
                    // changed, or when the slot is empty.
                    boolean listChanged = composer.h(arrayList);
                    Object listContent = composer.N();
                    if (listChanged || listContent == composerKey)
                    {
                        // The list content is built from the filtered amounts and amountState.
                        listContent = new J.ListContent(arrayList, amountState, 1);
                        composer.i0(listContent);
                    }
                    a.a_2.h(null, null, null, spacing, null, null, false, null, (P2.c_2) listContent, composer, 24576, 495);
                    // Bonus percent of the highest tier the chosen amount reaches
                    int bonusPercent;
                    if (hostConfig != null)
                    {
                        java.util.ArrayList bonuses = hostConfig.bonuses;
                        java.util.ArrayList reached = new java.util.ArrayList();
                        int size = bonuses.size();
                        int index = 0;
                        // Each bonus entry is a pair whose first value is the minimum amount and
                        // whose second is the percent. Only tiers whose minimum the current amount
                        // reaches are collected.
                        while (index < size)
                        {
                            Object item = bonuses.get(index);
                            index++;
                            kotlin.Pair tier = (kotlin.Pair) item;
                            if (((Number) amountState.getValue()).intValue() >= ((Number) tier.getFirst()).intValue())
                            {
                                reached.add(item);
                            }
                        }
                        java.util.Iterator tierIter = reached.iterator();
                        Object best;
                        // Picks the reached tier with the largest minimum, and on equal minimums
                        // the first one wins. For example, an amount of 1500 with tiers (500,5),
                        // (1000,10) and (3000,15) reaches the first two and picks 10.
                        if (!tierIter.hasNext())
                        {
                            best = null;
                        }
                        else
                        {
                            best = tierIter.next();
                            if (tierIter.hasNext())
                            {
                                int bestThreshold = ((Number) ((kotlin.Pair) best).getFirst()).intValue();
                                do
                                {
                                    Object candidate = tierIter.next();
                                    int threshold = ((Number) ((kotlin.Pair) candidate).getFirst()).intValue();
                                    if (bestThreshold < threshold)
                                    {
                                        best = candidate;
                                        bestThreshold = threshold;
                                    }
                                }
                                while (tierIter.hasNext());
                            }
                        }
                        kotlin.Pair bestTier = (kotlin.Pair) best;
                        if (bestTier != null)
                        {
                            bonusPercent = ((Number) bestTier.getSecond()).intValue();
                        }
                        else
                        {
                            // No tier reached, or no bonuses at all, gives a percent of zero,
                            // which selects the fallback text below.
                            bonusPercent = 0;
                        }
                    }
                    else
                    {
                        bonusPercent = 0;
                    }
                    java.lang.String bonusText;
                    if (bonusPercent > 0)
                    {
                        int amount = ((Number) amountState.getValue()).intValue();
                        // The total uses integer math in int: 1500 at 10 % gives 1500*10/100+1500
                        // = 1650. For 333 at 5 %, 1665/100 truncates to 16, giving 349.
                        bonusText = "+" + bonusPercent + " % бонусом: получишь " + app.launcher2.StoreParser.formatAmount(((Number) amountState.getValue()).intValue() * bonusPercent / 100 + amount);
                    }
                    else
                    {
                        // This fallback text is fixed and is not derived from hostConfig.bonuses,
                        // so it can differ from the tiers actually applied.
                        bonusText = "Бонус: +5 % от 500, +10 % от 1000, +15 % от 3000";
                    }
                    androidx.compose.ui.text.TextStyle labelStyle = ((app.theme.PatinaType) composer.j(app.theme.ThemeLocals.overlayDark)).label;
                    // The bonus line uses the ok color only when a bonus applies, and ink3
                    // otherwise.
                    long bonusColor = bonusPercent > 0 ? patinaColors.ok : patinaColors.ink3;
                    Z.s1_2.b(bonusText, null, bonusColor, 0L, 0L, null, 0L, 0, false, 0, 0, labelStyle, composer, 0, 0, 65530);
                    E.c_2 methodArrangement = E.j_2.a;
                    // Holds the payment method chips in a row, spaced by gap.
                    E.X_2 rowPolicy = E.V_2.a(E.j_2.g(app.theme.Spacing.gap), p0.c_2.n, composer, 6);
                    int rowKeyHash = Long.hashCode(composer.T);
                    d0.n0_2 rowLocals = composer.l();
                    p0.p_2 rowModifier = p0.a_2.c(composer, modifierCompanion);
                    O0.i_2.b.getClass();
                    O0.A_2 rowNodeFactory = O0.h_2.b;
                    composer.b0();
                    if (composer.S)
                    {
                        composer.k(rowNodeFactory);
                    }
                    else
                    {
                        composer.l0();
                    }
                    d0.b_2.w(O0.h_2.e, composer, rowPolicy);
                    d0.b_2.w(O0.h_2.d, composer, rowLocals);
                    O0.g_2 rowSetKeyHash = O0.h_2.f;
                    if (composer.S || !Q2.j_2.a(composer.N(), Integer.valueOf(rowKeyHash)))
                    {
                        p1.a_2.j(rowKeyHash, composer, rowKeyHash, rowSetKeyHash);
                    }
                    d0.b_2.w(O0.h_2.c, composer, rowModifier);
                    // The "sbp" chip is shown when there is no host config or its methods list
                    // contains "sbp". Its group is closed by the next p(false) either way.
                    if (hostConfig == null || hostConfig.methods.contains("sbp")) {
                        composer.Y(-14825696);
                        boolean sbpSelected = Q2.j_2.a((java.lang.String) methodState.getValue(), "sbp");
                        Object onSbpClick = composer.N();
                        // Cached once without keys; the action reaches the method through
                        // methodState itself.
                        if (onSbpClick == composerKey)
                        {
                            onSbpClick = new StateAction(methodState, 5);
                            composer.i0(onSbpClick);
                        }
                        app.main.ComposeComponents.ChoiceChip("СБП", sbpSelected, null, (P2.a_2) onSbpClick, composer, 3078);
                    } else {
                        composer.Y(-465073871);
                    }
                    composer.p(false);
                    // The "card" chip follows the same rule with the "card" key.
                    if (hostConfig == null || hostConfig.methods.contains("card")) {
                        composer.Y(-14822044);
                        boolean cardSelected = Q2.j_2.a((java.lang.String) methodState.getValue(), "card");
                        Object onCardClick = composer.N();
                        if (onCardClick == composerKey)
                        {
                            onCardClick = new StateAction(methodState, 6);
                            composer.i0(onCardClick);
                        }
                        app.main.ComposeComponents.ChoiceChip("Карта", cardSelected, null, (P2.a_2) onCardClick, composer, 3078);
                    } else {
                        composer.Y(-465073871);
                    }
                    composer.p(false);
                    // Closes the method chip row before the pay button is added to the column.
                    composer.p(true);
                    // While busy, a fixed waiting label replaces the amount label, which G0.a_2.g
                    // builds from the current amount with a prefix and suffix.
                    java.lang.String payText = busy ? "Открываю оплату…" : G0.a_2.g(((Number) amountState.getValue()).intValue(), "Пополнить на ", " ₽");
                    p0.p_2 payModifier = androidx.compose.foundation.layout.d_2.b(modifierCompanion, 1.0f);
                    // Paying is allowed only when not busy and either no host config exists or its
                    // payments flag is set.
                    boolean payEnabled = !busy && (hostConfig == null || hostConfig.payments);
                    // Only a change of binaryFunction rebuilds the action. Amount and method are
                    // captured as state objects and read when the action runs.
                    boolean payChanged = composer.f(binaryFunction);
                    Object onPayClick = composer.N();
                    if (payChanged || onPayClick == composerKey)
                    {
                        onPayClick = new app.coroutine.SwitchTask(binaryFunction, amountState, methodState, 12);
                        composer.i0(onPayClick);
                    }
                    app.main.ComposeComponents.TextButton(payText, payModifier, payEnabled, null, (P2.a_2) onPayClick, composer, 48, 8);
                    androidx.compose.ui.text.TextStyle captionStyle = ((app.theme.PatinaType) composer.j(app.theme.ThemeLocals.overlayDark)).caption;
                    Z.s1_2.b("Оплата — на защищённой странице в браузере. После оплаты вернись в TAVEN — тавены придут сами.", null, patinaColors.ink3, 0L, 0L, null, 0L, 0, false, 0, 0, captionStyle, composer, 6, 0, 65530);
                    // Closes the top-up column after the closing caption.
                    composer.p(true);
                }
                else
                {
                    composer.T();
                }
                return unit;
            }
        }
    }
}
