/*
 * Renders one of two cards, chosen by the kind set in its constructor. With kind 0 it draws a
 * friend entry from a FriendUi, FriendsState, ServerDialogActions and PatinaColors. With any other
 * kind it hands a HostConfig, the ready flag and three callbacks to ServerScreen.MyServerCard. The
 * friend entry is built as nested blocks on the composer passed to g: an outer row holding a
 * column of name, world and version text, a status row whose message depends on version, readiness
 * and installed packs, and a row of join buttons. Each button's click handler is a
 * NotifyAction whose mode number picks the join path.
 */
package app.ui4;

import app.badge.Icons;
import app.badge.Severity;
import app.launcher2.FriendUi;
import app.launcher2.HostConfig;
import app.main.ComposeComponents;
import app.theme.PatinaColors;
import app.theme.PatinaDimens;
import app.theme.PatinaThemeKt;
import app.theme.PatinaType;
import java.util.Set;

/**
 * Implements P2.e_2 through g; which of the two constructors ran decides how g casts the four
 * generic fields.
 */
public final class HomeScreenContent implements P2.e_2 {
    /**
     * 0 for the friend card and 1 for the server card, set only by the constructors; g sends any
     * value other than 0 down the server path.
     */
    public final int kind;
    /**
     * Holds a FriendUi when kind is 0 and a HostConfig when kind is 1.
     */
    public final Object subject;
    /**
     * Passed through unchanged: in the friend card it picks the status message and gates the join
     * button, and in the server card it goes straight to MyServerCard.
     */
    public final boolean ready;
    /**
     * Holds a FriendsState for kind 0 and the first P2.a_2 callback for kind 1.
     */
    public final Object state;
    /**
     * Holds a ServerDialogActions for kind 0 and the P2.c_2 callback for kind 1.
     */
    public final Object actions;
    /**
     * Holds a PatinaColors for kind 0 and the second P2.a_2 callback for kind 1.
     */
    public final Object extra;

    /**
     * Builds the kind 0 variant, which is read by the first branch of g.
     */
    public HomeScreenContent(FriendUi friendUi, boolean ready, FriendsState friendsState, ServerDialogActions serverDialogActions, PatinaColors patinaColors) {
        kind = 0;
        subject = friendUi;
        this.ready = ready;
        state = friendsState;
        actions = serverDialogActions;
        extra = patinaColors;
    }

    /**
     * In both branches first must be a d0.s_2 and second an Integer, or the casts throw
     * ClassCastException; the method always returns B2.o_2.a.
     */
    @Override
    public final Object g(Object first, Object second) {
        int currentKind = kind;
        kotlin.Unit unit = B2.o_2.a;
        Object extraValue = this.extra;
        Object actionsValue = this.actions;
        Object stateValue = state;
        Object subjectValue = subject;
        switch (currentKind) {
            case 0:
                {
                    FriendUi friendUi = (FriendUi) subjectValue;
                    FriendsState friendsState = (FriendsState) stateValue;
                    Set installedPacks = friendsState.installedVersions;
                    ServerDialogActions serverDialogActions = (ServerDialogActions) actionsValue;
                    PatinaColors patinaColors = (PatinaColors) extraValue;
                    d0.s_2 composer = (d0.s_2) first;
                    int changed = (Integer) second;
                    // Content is emitted only when this check passes; otherwise composer.T() is
                    // called and the same unit value is returned.
                    if (composer.Q(changed & 1, (changed & 3) != 2)) {
                        E.c_2 arrangement = E.j_2.a;
                        float gap = PatinaDimens.gap;
                        E.h_2 spacedBy = E.j_2.g(gap);
                        p0.f_2 verticalAlignment = p0.c_2.q;
                        E.y_2 rowPolicy = E.w_2.a(spacedBy, verticalAlignment, composer, 6);
                        // Each nested block repeats these steps in order: key hash from
                        // composer.T, locals from l(), modifier from p0.a_2.c, b0(), then
                        // k(constructor) or l0() depending on composer.S, then the measure-policy,
                        // locals, key-hash and modifier setters. The column, name row and buttons
                        // row below copy this sequence.
                        int rowKeyHash = Long.hashCode(composer.T);
                        d0.n0_2 rowLocals = composer.l();
                        p0.m_2 modifierCompanion = p0.m_2.a;
                        p0.p_2 rowModifier = p0.a_2.c(composer, modifierCompanion);
                        O0.i_2.b.getClass();
                        O0.A_2 constructor = O0.h_2.b;
                        composer.b0();
                        if (composer.S) {
                            composer.k(constructor);
                        } else {
                            composer.l0();
                        }
                        O0.g_2 setMeasurePolicy = O0.h_2.e;
                        d0.b_2.w(setMeasurePolicy, composer, rowPolicy);
                        O0.g_2 setLocals = O0.h_2.d;
                        d0.b_2.w(setLocals, composer, rowLocals);
                        O0.g_2 setKeyHash = O0.h_2.f;
                        // The key-hash setter runs when composer.S is set or when Q2.j_2.a rejects
                        // composer.N() against rowKeyHash; otherwise it is skipped.
                        if (composer.S || !Q2.j_2.a(composer.N(), rowKeyHash)) {
                            p1.a_2.j(rowKeyHash, composer, rowKeyHash, setKeyHash);
                        }
                        O0.g_2 setModifier = O0.h_2.c;
                        d0.b_2.w(setModifier, composer, rowModifier);
                        // The column uses the same PatinaDimens.gap spacing as the outer row, but
                        // with alignment p0.c_2.o and flag 54 instead of 6.
                        E.X_2 columnPolicy = E.V_2.a(E.j_2.g(gap), p0.c_2.o, composer, 54);
                        int columnKeyHash = Long.hashCode(composer.T);
                        d0.n0_2 columnLocals = composer.l();
                        p0.p_2 columnModifier = p0.a_2.c(composer, modifierCompanion);
                        composer.b0();
                        if (composer.S) {
                            composer.k(constructor);
                        } else {
                            composer.l0();
                        }
                        d0.b_2.w(setMeasurePolicy, composer, columnPolicy);
                        d0.b_2.w(setLocals, composer, columnLocals);
                        if (composer.S || !Q2.j_2.a(composer.N(), columnKeyHash)) {
                            p1.a_2.j(columnKeyHash, composer, columnKeyHash, setKeyHash);
                        }
                        d0.b_2.w(setModifier, composer, columnModifier);
                        String name = friendUi.nickname;
                        String version = friendUi.minecraft;
                        // The caption gets the friend's name with Boolean.TRUE; the name is drawn
                        // again in the name row below with its own style.
                        ComposeComponents.CaptionText(name, null, 0.0F, Boolean.TRUE, composer, 3072, 6);
                        p0.p_2 nameRowBase = E.Y_2.a();
                        E.y_2 nameRowPolicy = E.w_2.a(E.j_2.c, verticalAlignment, composer, 0);
                        int nameRowKeyHash = Long.hashCode(composer.T);
                        d0.n0_2 nameRowLocals = composer.l();
                        p0.p_2 nameRowModifier = p0.a_2.c(composer, nameRowBase);
                        composer.b0();
                        if (composer.S) {
                            composer.k(constructor);
                        } else {
                            composer.l0();
                        }
                        d0.b_2.w(setMeasurePolicy, composer, nameRowPolicy);
                        d0.b_2.w(setLocals, composer, nameRowLocals);
                        if (composer.S || !Q2.j_2.a(composer.N(), nameRowKeyHash)) {
                            p1.a_2.j(nameRowKeyHash, composer, nameRowKeyHash, setKeyHash);
                        }
                        d0.b_2.w(setModifier, composer, nameRowModifier);
                        String displayName = friendUi.nickname;
                        d0.S0 localPatinaType = PatinaThemeKt.LocalPatinaType;
                        // The name style is a copy of the theme body style read through
                        // LocalPatinaType, with d1.s_2.k passed in.
                        androidx.compose.ui.text.TextStyle nameStyle = Z0.N_2.a(((PatinaType) composer.j(localPatinaType)).body, 0L, 0L, d1.s_2.k, null, 0L, 0L, null, 16777211);
                        Z.s1_2.b(displayName, null, patinaColors.text, 0L, 0L, null, 0L, 0, false, 0, 0, nameStyle, composer, 0, 0, 65530);
                        String worldName = friendUi.pack;
                        // A world name becomes a suffix after a separator, and a null one leaves
                        // an empty suffix: worldName "Alpha" gives "В игре · Alpha", and null
                        // gives just "В игре".
                        String worldSuffix = worldName != null ? " · ".concat(worldName) : null;
                        if (worldSuffix == null) {
                            worldSuffix = "";
                        }
                        String inGameText = "В игре" + worldSuffix;
                        androidx.compose.ui.text.TextStyle inGameStyle = ((PatinaType) composer.j(localPatinaType)).label;
                        Z.s1_2.b(inGameText, null, patinaColors.textMuted, 0L, 0L, null, 0L, 0, false, 0, 0, inGameStyle, composer, 0, 0, 65530);
                        // These two p(true) calls pair, in reverse order, with the name-row and
                        // column b0() calls; the last two p(true) calls pair with the buttons row
                        // and the outer row.
                        composer.p(true);
                        composer.p(true);
                        // Each branch opens with its own Y constant and closes with p(false),
                        // including the empty null branch, so every path makes the same pairing; a
                        // null version shows no version line.
                        if (version == null) {
                            composer.Y(1457370064);
                            composer.p(false);
                        } else {
                            composer.Y(1457370065);
                            String versionText = "Minecraft " + version;
                            androidx.compose.ui.text.TextStyle versionStyle = ((PatinaType) composer.j(localPatinaType)).label;
                            Z.s1_2.b(versionText, null, patinaColors.textMuted, 0L, 0L, null, 0L, 0, false, 0, 0, versionStyle, composer, 0, 0, 65530);
                            composer.p(false);
                        }
                        // This is true only for the exact string "26.3", and a null version gives
                        // false. Combined with !ready, it selects both the Bedrock status message
                        // and the single Bedrock button below.
                        boolean bedrockVersion = version != null ? "26.3".equals(version) : false;
                        Severity severity = Severity.OK;
                        boolean isReady = ready;
                        // Status precedence: the Bedrock case wins first, then no installed packs
                        // (WARN with a catalog button), then ready with a known version (OK), then
                        // not ready (WARN naming the friend's version when known). For example, version
                        // "1.20.1", ready false and one pack give the last WARN row, while version
                        // "26.3" with ready false gives the Bedrock row even with no packs.
                        if (bedrockVersion && !isReady) {
                            composer.Y(-507166630);
                            ComposeComponents.ProfileRow("Мир на Minecraft " + version + " — заходи из Minecraft Bedrock.", severity, null, null, null, null, composer, 48, 60);
                            composer.p(false);
                        } else {
                            boolean noPacks = installedPacks.isEmpty();
                            Severity severity2 = Severity.WARN;
                            if (noPacks) {
                                composer.Y(-507162400);
                                ComposeComponents.ProfileRow("Сборки ещё нет — установи такую же, как у друга.", severity2, null, "Открыть каталог", null, serverDialogActions.catalog, composer, 3126, 20);
                                composer.p(false);
                            } else if (isReady && version != null) {
                                composer.Y(-507156960);
                                ComposeComponents.ProfileRow("Сборка установлена, версии совпадают", severity, null, null, null, null, composer, 54, 60);
                                composer.p(false);
                            } else {
                                if (!isReady) {
                                    composer.Y(-507154134);
                                    ComposeComponents.ProfileRow(version != null ? "У друга Minecraft " + version + ", у тебя такой версии нет." : "У друга другая версия Minecraft, у тебя такой нет.", severity2, null, "Открыть каталог", null, serverDialogActions.catalog, composer, 3120, 20);
                                } else {
                                    // This is reached only when ready is true and version is null;
                                    // no status row is drawn, but the Y/p(false) pair is still
                                    // made.
                                    composer.Y(1447682937);
                                }
                                composer.p(false);
                            }
                        }
                        // A non-null joiningId disables the join buttons whichever friend it
                        // names; only the labels depend on whether it matches this friend.
                        String joiningId = friendsState.busy;
                        // Example: joiningId null, one installed pack and ready true give canJoin
                        // true; a set joiningId, no packs or ready false each make it false.
                        boolean canJoin = joiningId == null && !installedPacks.isEmpty() && isReady;
                        // joining only swaps the button labels to the in-progress text and never
                        // affects whether a button is enabled.
                        boolean joining = Q2.j_2.a(joiningId, friendUi.friendId);
                        E.X_2 buttonsPolicy = E.V_2.a(E.j_2.g(gap), p0.c_2.n, composer, 6);
                        int buttonsKeyHash = Long.hashCode(composer.T);
                        d0.n0_2 buttonsLocals = composer.l();
                        p0.p_2 buttonsModifier = p0.a_2.c(composer, modifierCompanion);
                        composer.b0();
                        if (composer.S) {
                            composer.k(constructor);
                        } else {
                            composer.l0();
                        }
                        d0.b_2.w(setMeasurePolicy, composer, buttonsPolicy);
                        d0.b_2.w(setLocals, composer, buttonsLocals);
                        if (composer.S || !Q2.j_2.a(composer.N(), buttonsKeyHash)) {
                            p1.a_2.j(buttonsKeyHash, composer, buttonsKeyHash, setKeyHash);
                        }
                        d0.b_2.w(setModifier, composer, buttonsModifier);
                        // This sentinel is compared with the value read from composer.N() before
                        // each click handler is reused.
                        Object emptySlot = d0.n_2.a;
                        if (bedrockVersion && !isReady) {
                            composer.Y(969571573);
                            String label = joining ? "Открываю…" : "Войти из Bedrock";
                            p0.p_2 buttonModifier = E.Y_2.a();
                            // In the Bedrock-only case the button needs only that no join is in
                            // progress; packs and readiness are not checked.
                            boolean enabled = joiningId == null;
                            androidx.compose.ui.graphics.vector.ImageVector icon = Icons.cube;
                            // The handler from composer.N() is reused unless composer.f flags
                            // serverDialogActions or friendUi, or the read value is the sentinel;
                            // in that case a mode 0 NotifyAction is built and passed to
                            // composer.i0. The non-short-circuit | makes both f calls run every
                            // time.
                            boolean argsChanged = composer.f(serverDialogActions) | composer.f(friendUi);
                            Object onClick = composer.N();
                            if (argsChanged || onClick == emptySlot) {
                                onClick = new NotifyAction(serverDialogActions, friendUi, 0);
                                composer.i0(onClick);
                            }
                            ComposeComponents.TextButton(label, buttonModifier, enabled, icon, (P2.a_2) onClick, composer, 3072, 0);
                            composer.p(false);
                        } else {
                            composer.Y(969770190);
                            String label = joining ? "Подключаюсь…" : "Войти";
                            p0.p_2 buttonModifier = E.Y_2.a();
                            boolean argsChanged = composer.f(serverDialogActions) | composer.f(friendUi);
                            Object onJoin = composer.N();
                            if (argsChanged || onJoin == emptySlot) {
                                // This is the mode 1 handler for the normal join button, and it
                                // follows the same reuse rule as the Bedrock-only handler.
                                onJoin = new NotifyAction(serverDialogActions, friendUi, 1);
                                composer.i0(onJoin);
                            }
                            // This button is enabled only by canJoin, so it stays disabled without
                            // packs, without ready, or while any join runs.
                            ComposeComponents.TextButton(label, buttonModifier, canJoin, null, (P2.a_2) onJoin, composer, 0, 8);
                            p0.p_2 bedrockModifier = androidx.compose.foundation.layout.d_2.e(modifierCompanion, 56, 0.0F, 2);
                            // The extra Bedrock button next to the normal one is enabled whenever
                            // no join is in progress, even when canJoin is false because packs are
                            // missing or ready is false.
                            boolean bedrockEnabled = joiningId == null;
                            androidx.compose.ui.graphics.vector.ImageVector bedrockIcon = Icons.cube;
                            boolean bedrockArgsChanged = composer.f(serverDialogActions) | composer.f(friendUi);
                            Object onBedrock = composer.N();
                            if (bedrockArgsChanged || onBedrock == emptySlot) {
                                // This is the mode 2 handler, built and reused under the same rule
                                // as the other two.
                                onBedrock = new NotifyAction(serverDialogActions, friendUi, 2);
                                composer.i0(onBedrock);
                            }
                            ComposeComponents.PrimaryButton("Bedrock", bedrockModifier, bedrockEnabled, bedrockIcon, (P2.a_2) onBedrock, composer, 3126, 0);
                            composer.p(false);
                        }
                        composer.p(true);
                        composer.p(true);
                    } else {
                        composer.T();
                    }
                    return unit;
                }
            default:
                {
                    // In the server-card variant, the four fields hold the HostConfig and the
                    // three callbacks set by the second constructor.
                    HostConfig hostConfig = (HostConfig) subjectValue;
                    P2.a_2 firstCallback = (P2.a_2) stateValue;
                    P2.c_2 secondCallback = (P2.c_2) actionsValue;
                    P2.a_2 thirdCallback = (P2.a_2) extraValue;
                    d0.s_2 composer = (d0.s_2) first;
                    ((Integer) second).getClass();
                    // The incoming Integer is cast but its value is not used; the flags passed on
                    // come from d0.b_2.z(385).
                    int resolvedFlags = d0.b_2.z(385);
                    ServerScreen.MyServerCard(hostConfig, ready, firstCallback, secondCallback, thirdCallback, composer, resolvedFlags);
                    return unit;
                }
        }
    }

    /**
     * Builds the kind 1 variant, which the default branch of g handles.
     */
    public HomeScreenContent(HostConfig hostConfig, boolean ready, P2.a_2 firstCallback, P2.c_2 secondCallback, P2.a_2 thirdCallback, int tag) {
        kind = 1;
        subject = hostConfig;
        this.ready = ready;
        state = firstCallback;
        actions = secondCallback;
        extra = thirdCallback;
    }
}
