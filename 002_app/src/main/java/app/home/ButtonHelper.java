/*
 * Builds the server-hosting screens with Compose, with Russian UI text: a console panel, server
 * cards, a per-server details view, a state-driven server list, a promo card and the screen that
 * wires them together. ServerScreenContent owns the screen state (list state, error text, busy
 * flag and an integer tick). It reloads the list through ServersLoad whenever the tick changes,
 * and it bundles five action handlers plus onOpenHosting into a TintResources that ServerStateView
 * hands to ServerListContent. ServerDetails keeps per-server log and offset holders, runs a log
 * effect keyed on the server id, and feeds LogPanel. Every composable ends by storing a restart
 * object that holds its original arguments and $changed, and startConnect marks the busy and error
 * holders before it hands the work to a ConnectRunnable.
 */
package home;

import android.content.Context;

import layout.FillElement;
import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import java.util.ArrayList;
import java.util.List;

import app.launcher.TintResources;
import app.main.ComposeComponents;
import app.main.ScreenLambda;
import app.main.SearchSubmitAction;
import app.launcher2.HostConfig;
import app.launcher2.HostServer;
import ru.galribex.android.GalravoApp;
import theme.Dimens;
import app.theme.PatinaColors;
import theme.PatinaTheme;
import app.theme.PatinaType;
import theme.Spacing;
import app.badge.ButtonStyle;
import app.badge.Icons;
import ui.IdleState;
import app.badge.ReadyState;

// Declared in app.ui4, where the rest of the hosting screen lives
import app.ui4.CreateForm;
import app.ui4.ExternalLinkAction;
import app.ui4.ServerActionHandler;
import app.ui4.ServerCardContent;
import app.ui4.ServerListContent;
import app.ui4.ServerSetupLambda2;
import app.ui4.ServersUiState;

public abstract class ButtonHelper {
    /**
     * Candidate version strings, newest first. MyServerCard's default CreateForm uses "1.21.4",
     * which is the first entry here.
     */
    public static final List MC_VERSIONS = z1.c_2.a0(new String[]{"1.21.4", "1.21.1", "1.20.4", "1.20.1", "1.19.2",
            "1.18.2", "1.16.5", "1.12.2"});
    /**
     * Integer options 1, 3, 5, 10 and 24. The default CreateForm built in MyServerCard holds 3,
     * which is one of these entries.
     */
    public static final List PERIOD_OPTIONS = z1.c_2.a0(new Integer[]{1, 3, 5, 10, 24});

    // Console panel: the last 120 log lines plus a command input with a send button.
    public static final void LogPanel(List lines, P2.c_2 onSend, d0.s_2 $composer, int $changed) {
        Q2.j_2.e("lines", lines);
        Q2.j_2.e("onSend", onSend);
        $composer.Z(-91368328);
        // Each parameter owns a slot of bits in $dirty: lines uses 2 or 4, and onSend uses 16 or
        // 32, depending on what h returns for it. For example, with $changed 0 and both h calls
        // false, $dirty is 2 | 16 = 18.
        int $dirty = $changed | ($composer.h(lines) ? 4 : 2) | ($composer.h(onSend) ? 32 : 16);
        // The second argument to Q is false only when $dirty & 0x13 equals 18. That is the
        // 2-and-16 pattern with bit 1 clear, as in the example above. In that case the whole body
        // is replaced by the T call in the else branch.
        if ($composer.Q($dirty & 1, ($dirty & 0x13) != 18)) {
            PatinaColors colors = (PatinaColors) $composer.j(PatinaTheme.LocalColors);
            // The input text holder is created with an empty string only when the value read back
            // is the empty marker. Otherwise the earlier holder is reused, so typed text survives
            // repeated passes.
            Object remembered = $composer.N();
            Object empty = d0.n_2.a;
            if (remembered == empty) {
                remembered = d0.b_2.r("");
                $composer.i0(remembered);
            }
            d0.a0_2 input$delegate = (d0.a0_2) remembered;
            E.c_2 defaultArrangement = E.j_2.a;
            float spacing = Spacing.small;
            // The outer column uses small spacing between its children. It holds the scrolling log
            // box first and the input row second.
            E.y_2 columnPolicy = E.w_2.a(E.j_2.g(spacing), p0.c_2.q, $composer, 6);
            int compoundKey = Long.hashCode($composer.T);
            d0.n0_2 localMap = $composer.l();
            p0.m_2 modifierCompanion = p0.m_2.a;
            p0.p_2 columnModifier = p0.a_2.c($composer, modifierCompanion);
            O0.i_2.b.getClass();
            O0.A_2 nodeFactory = O0.h_2.b;
            // The S flag picks between k with the node factory and l0. This b0, choice and set of
            // w calls (measure policy, local map, compound key, modifier) repeats for every
            // container node below: the log box, the input row and the field box. Each of these
            // uses its own key hashed from T.
            $composer.b0();
            if ($composer.S) {
                $composer.k(nodeFactory);
            } else {
                $composer.l0();
            }
            O0.g_2 setMeasurePolicy = O0.h_2.e;
            d0.b_2.w(setMeasurePolicy, $composer, columnPolicy);
            O0.g_2 setLocalMap = O0.h_2.d;
            d0.b_2.w(setLocalMap, $composer, localMap);
            O0.g_2 setCompoundKey = O0.h_2.f;
            // The compound key is written only when S is set or when the value read back differs
            // from the new key. A pass with an unchanged key skips the j call.
            if ($composer.S || !Q2.j_2.a($composer.N(), compoundKey)) {
                p1.a_2.j(compoundKey, $composer, compoundKey, setCompoundKey);
            }
            O0.g_2 setModifier = O0.h_2.c;
            d0.b_2.w(setModifier, $composer, columnModifier);
            // The log box starts at full width and is passed through e with 0 and 260. It then
            // gets the surface colour with a small-corner shape, medium padding, and a vertical
            // scroll whose state comes from rememberScrollState.
            p0.p_2 panelSize = androidx.compose.foundation.layout.d_2.e(
                    androidx.compose.foundation.layout.d_2.b(modifierCompanion, 1.0F), 0.0F, 260, 1);
            long surface = colors.surface;
            float corner = Dimens.cornerSmall;
            p0.p_2 panelBackground = androidx.compose.foundation.a_2.b(panelSize, surface, L.e_2.b(corner));
            float padding = Spacing.medium;
            p0.p_2 panelModifier = ComposeComponents.verticalScroll(
                    androidx.compose.foundation.layout.a_2.i(panelBackground, padding),
                    ComposeComponents.rememberScrollState(6, 0, $composer));
            M0.N_2 panelPolicy = E.p_2.d(p0.c_2.e, false);
            int panelKey = Long.hashCode($composer.T);
            d0.n0_2 panelLocalMap = $composer.l();
            p0.p_2 panelNodeModifier = p0.a_2.c($composer, panelModifier);
            $composer.b0();
            if ($composer.S) {
                $composer.k(nodeFactory);
            } else {
                $composer.l0();
            }
            d0.b_2.w(setMeasurePolicy, $composer, panelPolicy);
            d0.b_2.w(setLocalMap, $composer, panelLocalMap);
            if ($composer.S || !Q2.j_2.a($composer.N(), panelKey)) {
                p1.a_2.j(panelKey, $composer, panelKey, setCompoundKey);
            }
            d0.b_2.w(setModifier, $composer, panelNodeModifier);
            String logText;
            // An empty list shows a fixed message instead of joined lines. The Y and p pair still
            // runs here, so both branches open and close a group.
            if (lines.isEmpty()) {
                $composer.Y(-1787520164);
                $composer.p(false);
                logText = "Журнал пуст.";
            } else {
                $composer.Y(1904722706);
                // The value named last is taken from lines with the count 120. That number bounds
                // how many lines reach the text, however long the caller's list grows.
                List last = C2.m_2.f1(120, lines);
                Object rememberedFormatter = $composer.N();
                if (rememberedFormatter == empty) {
                    // The formatter (ConverterFunction kind 0) is built once and stored, so W0
                    // receives the same formatter object on every pass.
                    rememberedFormatter = new app.ui4.ConverterFunction(0);
                    $composer.i0(rememberedFormatter);
                }
                // The text is joined from last with a newline separator and the remembered
                // formatter. The final 30 is passed through as it stands.
                logText = C2.m_2.W0(last, "\n", null, null, (P2.c_2) rememberedFormatter, 30);
                $composer.p(false);
            }
            d0.S0 typographyLocal = PatinaTheme.LocalType;
            androidx.compose.ui.text.TextStyle monoStyle = ((PatinaType) $composer.j(typographyLocal)).mono;
            // All log lines render as one Text in the mono style and the secondary text colour.
            // Newlines in logText are the only line breaks between entries.
            Z.s1_2.b(logText, null, colors.textSecondary, 0L, 0L, null, 0L, 0, false, 0, 0, monoStyle, $composer, 0, 0,
                    65530);
            $composer.p(true);
            p0.g_2 centerVertically = p0.c_2.o;
            E.X_2 rowPolicy = E.V_2.a(E.j_2.g(spacing), centerVertically, $composer, 54);
            int rowKey = Long.hashCode($composer.T);
            d0.n0_2 rowLocalMap = $composer.l();
            p0.p_2 rowModifier = p0.a_2.c($composer, modifierCompanion);
            $composer.b0();
            if ($composer.S) {
                $composer.k(nodeFactory);
            } else {
                $composer.l0();
            }
            d0.b_2.w(setMeasurePolicy, $composer, rowPolicy);
            d0.b_2.w(setLocalMap, $composer, rowLocalMap);
            if ($composer.S || !Q2.j_2.a($composer.N(), rowKey)) {
                p1.a_2.j(rowKey, $composer, rowKey, setCompoundKey);
            }
            d0.b_2.w(setModifier, $composer, rowModifier);
            // The weight here is the constant 1.0, which meets the greater-than-zero rule this
            // check enforces, so the error call is not reached.
            if (!(1.0F > 0.0)) {
                F.a_2.a("invalid weight; must be greater than zero");
            }
            // The field box takes weight 1.0 with fill true, so it spreads across the row width
            // the send button does not use. It then gets 44 passed to e, the field colour with the
            // small-corner shape, and medium padding passed to k.
            p0.p_2 fieldModifier = androidx.compose.foundation.layout.a_2.k(androidx.compose.foundation.a_2.b(
                    androidx.compose.foundation.layout.d_2.e(new LayoutWeightElement(1.0F, true), 44, 0.0F, 2),
                    colors.field, L.e_2.b(corner)), padding, 0.0F, 2);
            M0.N_2 fieldPolicy = E.p_2.d(p0.c_2.h, false);
            int fieldKey = Long.hashCode($composer.T);
            d0.n0_2 fieldLocalMap = $composer.l();
            p0.p_2 fieldNodeModifier = p0.a_2.c($composer, fieldModifier);
            $composer.b0();
            if ($composer.S) {
                $composer.k(nodeFactory);
            } else {
                $composer.l0();
            }
            d0.b_2.w(setMeasurePolicy, $composer, fieldPolicy);
            d0.b_2.w(setLocalMap, $composer, fieldLocalMap);
            if ($composer.S || !Q2.j_2.a($composer.N(), fieldKey)) {
                p1.a_2.j(fieldKey, $composer, fieldKey, setCompoundKey);
            }
            d0.b_2.w(setModifier, $composer, fieldNodeModifier);
            // Placeholder hint while the input is empty.
            if (((String) input$delegate.getValue()).length() == 0) {
                $composer.Y(-961752518);
                // The hint is drawn inside the same field box as the text input, beneath it in
                // child order. It disappears as soon as the holder's string has any character.
                androidx.compose.ui.text.TextStyle hintStyle = ((PatinaType) $composer.j(typographyLocal)).bodySmall;
                Z.s1_2.b("Команда, например: say Привет", null, colors.textMuted, 0L, 0L, null, 0L, 0, false, 0, 0,
                        hintStyle, $composer, 6, 0, 65530);
            } else {
                $composer.Y(-976940534);
            }
            $composer.p(false);
            String input = (String) input$delegate.getValue();
            // The input style is the mono style with textPrimary applied through a, and the cursor
            // brush uses the accent colour.
            androidx.compose.ui.text.TextStyle inputStyle = Z0.N_2.a(((PatinaType) $composer.j(typographyLocal)).mono, colors.textPrimary, 0L,
                    null, null, 0L, 0L, null, 16777214);
            w0.M_2 cursorBrush = new w0.M_2(colors.accent);
            p0.p_2 inputModifier = androidx.compose.foundation.layout.d_2.b(modifierCompanion, 1.0F);
            M.W_2 keyboardOptions = new M.W_2(0, 4, 119);
            // onSendChanged is true only when onSend's slot in $dirty equals 32. The two handlers
            // that capture onSend are rebuilt then, while the value-change handler never needs
            // rebuilding because it captures only the input holder.
            int onSendBits = $dirty & 0x70;
            boolean onSendChanged = onSendBits == 32;
            Object rememberedOnDone = $composer.N();
            if (onSendChanged || rememberedOnDone == empty) {
                // The keyboard action handler (A.b_2 kind 20) holds both onSend and the input
                // holder, so it works on the same text the field shows.
                rememberedOnDone = new A.b_2(20, onSend, input$delegate);
                $composer.i0(rememberedOnDone);
            }
            M.V_2 keyboardActions = new M.V_2((P2.c_2) rememberedOnDone, 31);
            Object rememberedOnValueChange = $composer.N();
            if (rememberedOnValueChange == empty) {
                // The value-change handler (A.Q0 kind 27) is built once. Each edit goes into
                // input$delegate, which drives the hint check, the field text and canSend on the
                // next pass.
                rememberedOnValueChange = new A.Q0(input$delegate, 27);
                $composer.i0(rememberedOnValueChange);
            }
            M.i_2.a(input, (P2.c_2) rememberedOnValueChange, inputModifier, false, inputStyle, keyboardOptions,
                    keyboardActions, true, 0, 0, null, null, null, cursorBrush, null, $composer, 102236592, 0, 48664);
            $composer.p(true);
            // canSend is the negation of D0 applied to the current input, and it is passed as the
            // button's enabled argument.
            boolean canSend = !Y2.e_2.D0((String) input$delegate.getValue());
            Object rememberedOnClick = $composer.N();
            if (onSendChanged || rememberedOnClick == empty) {
                // The click handler (SearchSubmitAction kind 3) shares onSend and the input holder
                // with the keyboard action, so both paths see the same text.
                rememberedOnClick = new SearchSubmitAction(onSend, input$delegate, 3);
                $composer.i0(rememberedOnClick);
            }
            ComposeComponents.SmallButton("Отправить", null, canSend, null, (P2.a_2) rememberedOnClick, $composer, 6,
                    10);
            // These two p(true) calls close the input row and then the outer column, in the
            // reverse order to the one in which they were opened.
            $composer.p(true);
            $composer.p(true);
        } else {
            $composer.T();
        }
        // When t returns a scope, its d field gets an E.u_2 (kind 23) holding $changed, lines and
        // onSend, so a restart replays the original arguments rather than $dirty.
        d0.s0_2 restartScope = $composer.t();
        if (restartScope != null) {
            restartScope.d = new E.u_2($changed, 23, lines, onSend);
        }
    }

    /**
     * Shows one card for the user's own server config. It keeps a CreateForm holder that starts as
     * "Мой сервер", "1.21.4", false, "start", 3, false, false, and it hands that holder, the
     * colours and all callbacks to a ServerSetupLambda2 that draws the card body inside AppCard.
     */
    public static final void MyServerCard(HostConfig cfg, boolean enabled, P2.a_2 onStart, P2.c_2 onStop,
            P2.a_2 onDelete, d0.s_2 $composer, int $changed) {
        $composer.Z(226574468);
        // onStart gets no h check, so its slot (128 in the 0x2493 mask) can only be set by bits
        // already present in $changed.
        int $dirty = $changed | ($composer.h(cfg) ? 4 : 2) | ($composer.g(enabled) ? 32 : 16)
                | ($composer.h(onStop) ? 2048 : 1024) | ($composer.h(onDelete) ? 16384 : 8192);
        // The mask 0x2493 is 9363, and 9362 means cfg 2, enabled 16, onStart 128, onStop 1024 and
        // onDelete 8192 with bit 1 clear. Only that combination sends control to T.
        if ($composer.Q($dirty & 1, ($dirty & 0x2493) != 9362)) {
            PatinaColors colors = (PatinaColors) $composer.j(PatinaTheme.LocalColors);
            Object remembered = $composer.N();
            if (remembered == d0.n_2.a) {
                // The form holder is created only when the value read back is the empty marker,
                // with no key on cfg. A new cfg therefore keeps whatever the form already holds.
                remembered = d0.b_2.r(new CreateForm("Мой сервер", "1.21.4", false, "start", 3, false, false));
                $composer.i0(remembered);
            }
            d0.a0_2 form$delegate = (d0.a0_2) remembered;
            // AppCard gets full width and a content lambda wrapped by d with its own key. The
            // lambda captures the form holder, so edits inside the card persist across passes.
            ComposeComponents.AppCard(androidx.compose.foundation.layout.d_2.b(p0.m_2.a, 1.0F), null, null, 0.0F,
                    l0.h_2.d(-1812555545,
                            new ServerSetupLambda2(colors, cfg, enabled, onStop, form$delegate, onStart, onDelete),
                            $composer),
                    $composer, 24582, 14);
        } else {
            $composer.T();
        }
        d0.s0_2 restartScope = $composer.t();
        if (restartScope != null) {
            // MyServerCardUpdate2 stores the five arguments with $changed for a restart.
            restartScope.d = new MyServerCardUpdate2(cfg, enabled, onStart, onStop, onDelete, $changed);
        }
    }

    /**
     * Shows one hosted server as an AppCard. It reads the colours and a ClipboardManager from
     * composition locals, keeps its own expanded flag, and passes everything, including the
     * caller's content lambda, to ServerCardContent.
     */
    public static final void ServerRow(HostServer server, boolean isBusy, TintResources state, boolean logsOpen,
            P2.a_2 onConsole, l0.c_2 content, d0.s_2 $composer, int $changed) {
        $composer.Z(1542493178);
        // Here server and state are tested with f, while isBusy and logsOpen use g and onConsole
        // uses h. content has no check of its own, so its slot bit 65536 comes only from $changed.
        int $dirty = $changed | ($composer.f(server) ? 4 : 2) | ($composer.g(isBusy) ? 32 : 16)
                | ($composer.f(state) ? 256 : 128) | ($composer.g(logsOpen) ? 2048 : 1024)
                | ($composer.h(onConsole) ? 16384 : 8192);
        // 0x12493 is 74899, and 74898 combines the slot bits 2, 16, 128, 1024, 8192 and 65536.
        // Only that pattern, with bit 1 clear, leads to T.
        if ($composer.Q($dirty & 1, (0x12493 & $dirty) != 74898)) {
            PatinaColors colors = (PatinaColors) $composer.j(PatinaTheme.LocalColors);
            // The value from the P0.v0_2.e local is cast to ClipboardManager and stored under the
            // name direction. It goes to ServerCardContent in that role.
            androidx.compose.ui.platform.ClipboardManager direction = (androidx.compose.ui.platform.ClipboardManager) $composer.j(P0.v0_2.e);
            Object remembered = $composer.N();
            if (remembered == d0.n_2.a) {
                // The expanded flag starts false and is not keyed on server. A row that shows a
                // different server keeps the flag it already had.
                remembered = d0.b_2.r(Boolean.FALSE);
                $composer.i0(remembered);
            }
            d0.a0_2 expanded$delegate = (d0.a0_2) remembered;
            // The expanded holder is passed as a holder, not as its value, so ServerCardContent
            // can both read and change it.
            ComposeComponents.AppCard(androidx.compose.foundation.layout.d_2.b(p0.m_2.a, 1.0F), null, null, 0.0F,
                    l0.h_2.d(713175069, new ServerCardContent(server, colors, logsOpen, content, state, direction,
                            isBusy, onConsole, expanded$delegate), $composer),
                    $composer, 24582, 14);
        } else {
            $composer.T();
        }
        d0.s0_2 restartScope = $composer.t();
        if (restartScope != null) {
            restartScope.d = new ServerRowUpdate(server, isBusy, state, logsOpen, onConsole, content, $changed);
        }
    }

    /**
     * Shows the details of one server: an optional error line above a LogPanel. It remembers a
     * scope, log and offset holders keyed on the server id, an error holder, a log effect keyed on
     * the id, and a send handler that LogPanel calls with the typed command.
     */
    public static final void ServerDetails(GalravoApp app, HostServer server, d0.s_2 $composer, int $changed) {
        $composer.Z(-130807245);
        int $dirty;
        // A slot is computed with h or f only when the matching bits in $changed are zero.
        // Otherwise the caller's bits are trusted. For example, $changed 4 skips the h(app) call
        // and keeps 4 in the app slot.
        if (($changed & 6) == 0) {
            $dirty = $changed | ($composer.h(app) ? 4 : 2);
        } else {
            $dirty = $changed;
        }
        if (($changed & 0x30) == 0) {
            $dirty |= $composer.f(server) ? 32 : 16;
        }
        if ($composer.Q($dirty & 1, ($dirty & 0x13) != 18)) {
            Object remembered = $composer.N();
            Object empty = d0.n_2.a;
            if (remembered == empty) {
                // The coroutine scope comes from k once and is reused on every later pass.
                remembered = d0.b_2.k($composer);
                $composer.i0(remembered);
            }
            kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) remembered;
            String serverId = server.serverId;
            boolean idChanged = $composer.f(serverId);
            Object rememberedLogs = $composer.N();
            // f(serverId) being true rebuilds the log holder at C2.t_2.e. Moving to another server
            // therefore starts from that value instead of showing the previous server's lines.
            if (idChanged || rememberedLogs == empty) {
                rememberedLogs = d0.b_2.r(C2.t_2.e);
                $composer.i0(rememberedLogs);
            }
            d0.R0 logs$delegate = (d0.a0_2) rememberedLogs;
            boolean idChangedForOffset = $composer.f(serverId);
            Object rememberedOffset = $composer.N();
            // The offset is reset to 0 under the same serverId rule, so the log effect for a new
            // server starts from offset 0.
            if (idChangedForOffset || rememberedOffset == empty) {
                rememberedOffset = d0.b_2.r(0L);
                $composer.i0(rememberedOffset);
            }
            d0.a0_2 logOffset$delegate = (d0.a0_2) rememberedOffset;
            Object rememberedError = $composer.N();
            if (rememberedError == empty) {
                // The error holder is not keyed on serverId, so an error text stays after the
                // server changes until something sets it again.
                rememberedError = d0.b_2.r(null);
                $composer.i0(rememberedError);
            }
            d0.R0 error$delegate = (d0.a0_2) rememberedError;
            boolean appChanged = $composer.h(app);
            int serverBits = $dirty & 0x70;
            // The effect object (P0.e1_2 kind 3) is rebuilt when server's slot equals 32, when
            // h(app) is true, or when f reports either holder changed. It holds app, server and
            // all three holders.
            boolean effectChanged = serverBits == 32 | appChanged | $composer.f(logOffset$delegate)
                    | $composer.f(logs$delegate);
            Object rememberedEffect = $composer.N();
            if (effectChanged || rememberedEffect == empty) {
                P0.e1_2 logEffect = new P0.e1_2(app, server, logOffset$delegate, logs$delegate, error$delegate, null,
                        3);
                $composer.i0(logEffect);
                rememberedEffect = logEffect;
            }
            // The effect is started under the key serverId, so it is tied to the id string rather
            // than to the server object.
            d0.b_2.e((P2.e_2) rememberedEffect, $composer, serverId);
            E.c_2 defaultArrangement = E.j_2.a;
            E.y_2 columnPolicy = E.w_2.a(E.j_2.g(Spacing.tiny), p0.c_2.q, $composer, 6);
            int compoundKey = Long.hashCode($composer.T);
            d0.n0_2 localMap = $composer.l();
            p0.p_2 columnModifier = p0.a_2.c($composer, p0.m_2.a);
            O0.i_2.b.getClass();
            O0.A_2 nodeFactory = O0.h_2.b;
            $composer.b0();
            if ($composer.S) {
                $composer.k(nodeFactory);
            } else {
                $composer.l0();
            }
            d0.b_2.w(O0.h_2.e, $composer, columnPolicy);
            d0.b_2.w(O0.h_2.d, $composer, localMap);
            O0.g_2 setCompoundKey = O0.h_2.f;
            if ($composer.S || !Q2.j_2.a($composer.N(), compoundKey)) {
                p1.a_2.j(compoundKey, $composer, compoundKey, setCompoundKey);
            }
            d0.b_2.w(O0.h_2.c, $composer, columnModifier);
            // A non-null error is shown in the caption style and the error colour. A null error
            // shows nothing, and the Y keys differ by one between the two branches.
            String error = (String) error$delegate.getValue();
            if (error == null) {
                $composer.Y(-1424231781);
                $composer.p(false);
            } else {
                $composer.Y(-1424231780);
                androidx.compose.ui.text.TextStyle captionStyle = ((PatinaType) $composer.j(PatinaTheme.LocalType)).caption;
                Z.s1_2.b(error, null, ((PatinaColors) $composer.j(PatinaTheme.LocalColors)).error, 0L, 0L, null, 0L,
                        0, false, 0, 0, captionStyle, $composer, 0, 0, 65530);
                $composer.p(false);
            }
            List logLines = (List) logs$delegate.getValue();
            // The send handler (A.h0_2 kind 5) is rebuilt when scope or app differ or when
            // server's slot is 32. It captures the error holder, so a failed send can surface in
            // the line above.
            boolean sendChanged = $composer.h(scope) | $composer.h(app) | serverBits == 32;
            Object rememberedSend = $composer.N();
            if (sendChanged || rememberedSend == empty) {
                A.h0_2 sendCommand = new A.h0_2(scope, app, server, error$delegate, 5);
                $composer.i0(sendCommand);
                rememberedSend = sendCommand;
            }
            // LogPanel gets $changed 0, so it computes every slot itself with h.
            LogPanel(logLines, (P2.c_2) rememberedSend, $composer, 0);
            $composer.p(true);
        } else {
            $composer.T();
        }
        d0.s0_2 restartScope = $composer.t();
        if (restartScope != null) {
            // G.i_2 (kind 7) holds $changed, app and server for a restart.
            restartScope.d = new G.i_2($changed, 7, app, server);
        }
    }

    /**
     * Lays out the server list screen as a full-size container with screen padding and medium
     * spacing. The content is a remembered ServerListContent built from the state, texts,
     * handlers, its own loading and error holders, and the caller's content.
     */
    public static final void ServerStateView(ButtonStyle state, String loadingText, boolean isBusy, P2.a_2 onRetry,
            TintResources tint, l0.c_2 content, P2.a_2 onRefresh, d0.s_2 $composer, int $changed) {
        Q2.j_2.e("state", state);
        Q2.j_2.e("onRetry", onRetry);
        $composer.Z(-169206187);
        // onRetry and content get no check here. Their slots (1024 and 65536 in the skip pattern)
        // are set only by bits the caller passes in $changed.
        int $dirty = $changed | ($composer.f(state) ? 4 : 2) | ($composer.f(loadingText) ? 32 : 16)
                | ($composer.g(isBusy) ? 256 : 128) | ($composer.f(tint) ? 16384 : 8192)
                | ($composer.h(onRefresh) ? 1048576 : 524288);
        // 0x92493 is 599187, and 599186 is 2, 16, 128, 1024, 8192, 65536 and 524288 combined. It
        // covers state, loadingText, isBusy, onRetry, tint, content and onRefresh.
        if ($composer.Q($dirty & 1, (0x92493 & $dirty) != 599186)) {
            PatinaColors colors = (PatinaColors) $composer.j(PatinaTheme.LocalColors);
            Object remembered = $composer.N();
            Object empty = d0.n_2.a;
            if (remembered == empty) {
                // These loading and error holders belong to this view and start as false and null.
                // They are separate from the holders ServerScreenContent keeps.
                remembered = d0.b_2.r(Boolean.FALSE);
                $composer.i0(remembered);
            }
            d0.a0_2 loading$delegate = (d0.a0_2) remembered;
            Object rememberedError = $composer.N();
            if (rememberedError == empty) {
                rememberedError = d0.b_2.r(null);
                $composer.i0(rememberedError);
            }
            d0.a0_2 error$delegate = (d0.a0_2) rememberedError;
            FillElement fillMaxSize = androidx.compose.foundation.layout.d_2.c;
            E.Q_2 contentPadding = androidx.compose.foundation.layout.a_2.b(2, Spacing.screenPadding);
            E.c_2 defaultArrangement = E.j_2.a;
            E.h_2 itemArrangement = E.j_2.g(Spacing.medium);
            // The list content is rebuilt when the slot of loadingText is 32, state is 4,
            // onRefresh is 1048576, isBusy is 256 or tint is 16384, or when f reports colors
            // changed.
            boolean contentChanged = ($dirty & 0x70) == 32 | $composer.f(colors) | ($dirty & 0xe) == 4
                    | (0x380000 & $dirty) == 1048576 | ($dirty & 0x380) == 256 | ($dirty & 0xe000) == 16384;
            Object rememberedContent = $composer.N();
            if (contentChanged || rememberedContent == empty) {
                ServerListContent listContent = new ServerListContent(loadingText, state, colors, onRefresh, onRetry,
                        loading$delegate, isBusy, tint, error$delegate, content);
                $composer.i0(listContent);
                rememberedContent = listContent;
            }
            // The remembered ServerListContent is the last lambda argument to g, along with
            // fillMaxSize, the padding and the item arrangement.
            a.a_2.g(fillMaxSize, null, contentPadding, itemArrangement, null, null, false, null,
                    (P2.c_2) rememberedContent, $composer, 24966, 490);
        } else {
            $composer.T();
        }
        d0.s0_2 restartScope = $composer.t();
        if (restartScope != null) {
            // ServerSetupLambda2 is built here through its eight-argument constructor, and it
            // holds the seven parameters with $changed for a restart.
            restartScope.d = new ServerSetupLambda2(state, loadingText, isBusy, onRetry, tint, content, onRefresh,
                    $changed);
        }
    }

    /**
     * Owns the state of the servers screen and feeds ServerStateView. It keeps holders for the
     * list state (starting Idle), an error text, a busy flag and a tick, reloads through
     * ServersLoad whenever the tick changes, and runs a sync effect keyed on the servers' states.
     * It also builds the retry, link and five server-action handlers.
     */
    public static final void ServerScreenContent(GalravoApp app, P2.a_2 onOpenHosting, d0.s_2 $composer, int $changed) {
        $composer.Z(1435697836);
        // The order of the OR here differs from the other methods, but the slots are the same: app
        // uses 2 or 4 and onOpenHosting uses 16 or 32.
        int $dirty = ($composer.h(app) ? 4 : 2) | $changed | ($composer.h(onOpenHosting) ? 32 : 16);
        if ($composer.Q($dirty & 1, ($dirty & 0x13) != 18)) {
            Object remembered = $composer.N();
            Object empty = d0.n_2.a;
            if (remembered == empty) {
                remembered = d0.b_2.k($composer);
                $composer.i0(remembered);
            }
            kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) remembered;
            // The Android Context is read from the local context only to build the link handler
            // below, which is rebuilt when h reports the context changed.
            Context context = (Context) $composer.j(AndroidCompositionLocals_androidKt.getLocalContext());
            Object rememberedState = $composer.N();
            if (rememberedState == empty) {
                rememberedState = d0.b_2.r(IdleState.INSTANCE);
                $composer.i0(rememberedState);
            }
            d0.a0_2 state$delegate = (d0.a0_2) rememberedState;
            Object rememberedError = $composer.N();
            if (rememberedError == empty) {
                rememberedError = d0.b_2.r(null);
                $composer.i0(rememberedError);
            }
            d0.a0_2 error$delegate = (d0.a0_2) rememberedError;
            Object rememberedBusy = $composer.N();
            if (rememberedBusy == empty) {
                rememberedBusy = d0.b_2.r(Boolean.FALSE);
                $composer.i0(rememberedBusy);
            }
            d0.a0_2 busy$delegate = (d0.a0_2) rememberedBusy;
            Object rememberedTick = $composer.N();
            if (rememberedTick == empty) {
                // The tick starts at 0. The retry action, the sync effect and every action handler
                // hold this holder, which links them to the reload effect keyed on its value.
                rememberedTick = d0.b_2.r(0);
                $composer.i0(rememberedTick);
            }
            d0.a0_2 logTick$delegate = (d0.a0_2) rememberedTick;
            // The tick is read as an Integer so that it can serve as the effect key. For example,
            // a move from 0 to 1 gives a new key and a new run of ServersLoad.
            Integer logTick = ((Number) logTick$delegate.getValue()).intValue();
            boolean appChanged = $composer.h(app);
            Object rememberedLoad = $composer.N();
            if (appChanged || rememberedLoad == empty) {
                // ServersLoad (kind 10) is rebuilt when h(app) is true. It holds the state holder
                // that the load result is written to.
                rememberedLoad = new ServersLoad(app, state$delegate, null, 10);
                $composer.i0(rememberedLoad);
            }
            // Reloads the server list whenever the tick changes.
            d0.b_2.e((P2.e_2) rememberedLoad, $composer, logTick);
            ButtonStyle currentState = (ButtonStyle) state$delegate.getValue();
            ReadyState loaded;
            // Any state other than ReadyState gives data null, and with it statuses null.
            if (currentState instanceof ReadyState) {
                loaded = (ReadyState) currentState;
            } else {
                loaded = null;
            }
            ServersUiState data;
            if (loaded != null) {
                data = (ServersUiState) loaded.data;
            } else {
                data = null;
            }
            ArrayList statuses;
            // statuses copies each server's serverState in list order. For two servers whose
            // states are A and B, the key is [A, B], and a change in either gives a new key for
            // the sync effect.
            if (data != null) {
                ArrayList servers = data.servers;
                statuses = new ArrayList<>(C2.n_2.M0(servers));
                int size = servers.size();
                int index = 0;
                while (index < size) {
                    Object item = servers.get(index);
                    index++;
                    statuses.add(((HostServer) item).serverState);
                }
            } else {
                statuses = null;
            }
            boolean dataChanged = $composer.h(data);
            Object rememberedSync = $composer.N();
            if (dataChanged || rememberedSync == empty) {
                // CoroutineBlock2 (kind 25) holds the current data and the tick holder, and it is
                // rebuilt when h(data) reports a new data object.
                rememberedSync = new app.coroutine.CoroutineBlock2(data, logTick$delegate, null, 25);
                $composer.i0(rememberedSync);
            }
            // While the state is not ReadyState, statuses is null, so the sync effect runs under a
            // null key until data arrives.
            d0.b_2.e((P2.e_2) rememberedSync, $composer, statuses);
            ButtonStyle uiState = (ButtonStyle) state$delegate.getValue();
            // The error holder's value is what reaches ServerStateView as its loadingText
            // argument.
            String loadingText = (String) error$delegate.getValue();
            boolean busy = (Boolean) busy$delegate.getValue();
            Object rememberedRetry = $composer.N();
            if (rememberedRetry == empty) {
                // The retry action (ResetStatesAction kind 2) is built once and holds the state
                // and tick holders.
                rememberedRetry = new app.ui4.ResetStatesAction(state$delegate, logTick$delegate, 2);
                $composer.i0(rememberedRetry);
            }
            P2.a_2 onRetry = (P2.a_2) rememberedRetry;
            // Each handler is remembered on its own and rebuilt when scope or app differ. The
            // trailing 1 to 4 passed to ServerActionHandler is the only argument that differs
            // between them, so each number must stay distinct.
            boolean doActionChanged = $composer.h(scope) | $composer.h(app);
            Object rememberedDoAction = $composer.N();
            if (doActionChanged || rememberedDoAction == empty) {
                rememberedDoAction = new ServerActionHandler(scope, busy$delegate, error$delegate, app,
                        logTick$delegate, 1);
                $composer.i0(rememberedDoAction);
            }
            P2.c_2 doAction = (P2.c_2) rememberedDoAction;
            boolean ensureHostChanged = $composer.h(scope) | $composer.h(app);
            Object rememberedEnsureHost = $composer.N();
            if (ensureHostChanged || rememberedEnsureHost == empty) {
                ServerActionHandler ensureHostHandler = new ServerActionHandler(scope, busy$delegate, error$delegate,
                        app, logTick$delegate, 2);
                $composer.i0(ensureHostHandler);
                rememberedEnsureHost = ensureHostHandler;
            }
            P2.c_2 ensureHostAddedThen = (P2.c_2) rememberedEnsureHost;
            boolean onPushChanged = $composer.h(scope) | $composer.h(app);
            Object rememberedOnPush = $composer.N();
            if (onPushChanged || rememberedOnPush == empty) {
                // ScreenLambda takes its arguments in a different order from ServerActionHandler,
                // with app last. It is cast to P2.e_2, not P2.c_2, so its call shape differs from
                // the four numbered handlers.
                ScreenLambda pushHandler = new ScreenLambda(scope, busy$delegate, error$delegate, logTick$delegate,
                        app);
                $composer.i0(pushHandler);
                rememberedOnPush = pushHandler;
            }
            P2.e_2 onPush = (P2.e_2) rememberedOnPush;
            boolean doAction3Changed = $composer.h(scope) | $composer.h(app);
            Object rememberedDoAction3 = $composer.N();
            if (doAction3Changed || rememberedDoAction3 == empty) {
                ServerActionHandler action3Handler = new ServerActionHandler(scope, busy$delegate, error$delegate, app,
                        logTick$delegate, 3);
                $composer.i0(action3Handler);
                rememberedDoAction3 = action3Handler;
            }
            P2.c_2 doAction3 = (P2.c_2) rememberedDoAction3;
            boolean doAction4Changed = $composer.h(scope) | $composer.h(app);
            Object rememberedDoAction4 = $composer.N();
            if (doAction4Changed || rememberedDoAction4 == empty) {
                ServerActionHandler action4Handler = new ServerActionHandler(scope, busy$delegate, error$delegate, app,
                        logTick$delegate, 4);
                $composer.i0(action4Handler);
                rememberedDoAction4 = action4Handler;
            }
            P2.c_2 doAction4 = (P2.c_2) rememberedDoAction4;
            // TintResources takes the handlers in this fixed order: kind 1, kind 2, the push
            // handler, kind 3, kind 4 and onOpenHosting. Swapping two of them would route a UI
            // action to the wrong handler.
            TintResources tint = new TintResources(doAction, ensureHostAddedThen, onPush, doAction3, doAction4,
                    onOpenHosting);
            // The content lambda (M.u0_2 kind 5) holds app and is wrapped by d with its own key,
            // so ServerStateView receives it as the content argument.
            l0.c_2 content = l0.h_2.d(2029934268, new M.u0_2(app, 5), $composer);
            boolean contextChanged = $composer.h(context);
            Object rememberedOpenLink = $composer.N();
            if (contextChanged || rememberedOpenLink == empty) {
                // The link handler (ExternalLinkAction kind 4) goes to ServerStateView as
                // onRefresh.
                rememberedOpenLink = new ExternalLinkAction(context, 4);
                $composer.i0(rememberedOpenLink);
            }
            // 199680 is 1024 + 2048 + 65536 + 131072. These bits fall only in the onRetry and
            // content slots, the two parameters ServerStateView does not check itself.
            ServerStateView(uiState, loadingText, busy, onRetry, tint, content, (P2.a_2) rememberedOpenLink, $composer,
                    199680);
        } else {
            $composer.T();
        }
        d0.s0_2 restartScope = $composer.t();
        if (restartScope != null) {
            // ServerScreenWrapper (kind 1) keeps app, onOpenHosting and $changed for a restart.
            restartScope.d = new ServerScreenWrapper(app, onOpenHosting, $changed, 1);
        }
    }

    /**
     * Starts a connect request. It sets the busy holder to TRUE and clears the error holder, then
     * passes a ConnectRunnable to q with the scope. The runnable gets the welcome text, app, the
     * three strings and the busy, error and refresh holders, so it can report back through them.
     */
    public static final void startConnect(kotlinx.coroutines.CoroutineScope scope, composition.MutableState2 busyState, composition.MutableState2 errorState, GalravoApp app,
            composition.MutableState2 refreshState, String login, String password, String version, String welcome) {
        // Busy is set and error cleared before q is called, so the same pass already sees the busy
        // state and no stale error.
        busyState.setValue(Boolean.TRUE);
        errorState.setValue(null);
        a3.B_2.q(scope, null, new ConnectRunnable(welcome, app, login, password, version, busyState, errorState,
                refreshState, null), 3);
    }

    /**
     * Shows a promo card for a self-hosted server: a gradient card with an accent icon box, a
     * title, a body text, four check-marked feature lines and a wide button wired to
     * onOpenHosting.
     */
    public static final void OwnServerPromo(P2.a_2 onOpenHosting, d0.s_2 $composer, int $changed) {
        $composer.Z(1652758164);
        int $dirty = $changed | ($composer.h(onOpenHosting) ? 4 : 2);
        // Only one parameter is tested, so the mask is 3. The value 2 (h false and bit 1 clear) is
        // the only case that leads to T.
        if ($composer.Q($dirty & 1, ($dirty & 3) != 2)) {
            w0.r[] gradientColors = new w0.r[2];
            PatinaColors colors = (PatinaColors) $composer.j(PatinaTheme.LocalColors);
            L.d_2 shape = L.e_2.b(Dimens.cornerLarge);
            p0.m_2 modifierCompanion = p0.m_2.a;
            // The card modifier starts from full width, adds a top value of Spacing.small through
            // m, and clips to the large-corner shape. Clipping happens before the background, so
            // the gradient follows the rounded corners.
            p0.p_2 clipped = c1.e_2.n(androidx.compose.foundation.layout.a_2.m(
                    androidx.compose.foundation.layout.d_2.b(modifierCompanion, 1.0F), 0.0F, Spacing.small, 0.0F, 0.0F,
                    13), shape);
            // The gradient has two stops: a fixed colour first and the theme's surfaceHigh second.
            // The accent is read here for the border, the icon box and the icon.
            long gradientStart = w0.G_2.d(4279119434L);
            gradientColors[0] = new w0.r(gradientStart);
            long surfaceHigh = colors.surfaceHigh;
            long accent = colors.accent;
            gradientColors[1] = new w0.r(surfaceHigh);
            // The gradient background, a border of width 1 using the accent with 0.35 and the
            // shape, and large padding are applied in that order around the column.
            p0.p_2 cardModifier = androidx.compose.foundation.layout.a_2.i(c1.e_2.j(
                    androidx.compose.foundation.a_2.a(clipped, d1.v_2.t(C2.l_2.q0(gradientColors), 0.0F, 0.0F, 14)), 1,
                    w0.r.b(0.35F, accent), shape), Spacing.large);
            E.c_2 defaultArrangement = E.j_2.a;
            E.y_2 columnPolicy = E.w_2.a(E.j_2.g(Spacing.medium), p0.c_2.q, $composer, 6);
            int compoundKey = Long.hashCode($composer.T);
            d0.n0_2 localMap = $composer.l();
            p0.p_2 columnModifier = p0.a_2.c($composer, cardModifier);
            O0.i_2.b.getClass();
            O0.A_2 nodeFactory = O0.h_2.b;
            $composer.b0();
            if ($composer.S) {
                $composer.k(nodeFactory);
            } else {
                $composer.l0();
            }
            O0.g_2 setMeasurePolicy = O0.h_2.e;
            d0.b_2.w(setMeasurePolicy, $composer, columnPolicy);
            O0.g_2 setLocalMap = O0.h_2.d;
            d0.b_2.w(setLocalMap, $composer, localMap);
            O0.g_2 setCompoundKey = O0.h_2.f;
            if ($composer.S || !Q2.j_2.a($composer.N(), compoundKey)) {
                p1.a_2.j(compoundKey, $composer, compoundKey, setCompoundKey);
            }
            O0.g_2 setModifier = O0.h_2.c;
            d0.b_2.w(setModifier, $composer, columnModifier);
            // The icon box is size 56, clipped to a shape of radius 16, and filled with the accent
            // combined with 0.18.
            p0.p_2 iconBoxModifier = androidx.compose.foundation.a_2.b(
                    c1.e_2.n(androidx.compose.foundation.layout.d_2.h(modifierCompanion, 56), L.e_2.b(16)),
                    w0.r.b(0.18F, accent), w0.G_2.a);
            M0.N_2 boxPolicy = E.p_2.d(p0.c_2.i, false);
            int boxKey = Long.hashCode($composer.T);
            d0.n0_2 boxLocalMap = $composer.l();
            p0.p_2 boxModifier = p0.a_2.c($composer, iconBoxModifier);
            $composer.b0();
            if ($composer.S) {
                $composer.k(nodeFactory);
            } else {
                $composer.l0();
            }
            d0.b_2.w(setMeasurePolicy, $composer, boxPolicy);
            d0.b_2.w(setLocalMap, $composer, boxLocalMap);
            if ($composer.S || !Q2.j_2.a($composer.N(), boxKey)) {
                p1.a_2.j(boxKey, $composer, boxKey, setCompoundKey);
            }
            d0.b_2.w(setModifier, $composer, boxModifier);
            // The server icon is drawn in the accent colour with size 30, centred through the box
            // policy above.
            p.a_2.c(Icons.server, accent, null, 30, null, $composer, 3078, 20);
            $composer.p(true);
            d0.S0 typographyLocal = PatinaTheme.LocalType;
            androidx.compose.ui.text.TextStyle titleStyle = ((PatinaType) $composer.j(typographyLocal)).title;
            Z.s1_2.b("Свой сервер — скоро и здесь", null, colors.textPrimary, 0L, 0L, null, 0L, 0, false, 0, 0,
                    titleStyle, $composer, 6, 0, 65530);
            androidx.compose.ui.text.TextStyle bodyStyle = ((PatinaType) $composer.j(typographyLocal)).body;
            Z.s1_2.b("Сервер 24/7 сейчас открывается по очереди. Как только он появится у тебя, здесь будет всё, что в лаунчере на ПК:",
                    null, colors.textSecondary, 0L, 0L, null, 0L, 0, false, 0, 0, bodyStyle, $composer, 6, 0, 65530);
            $composer.Y(44405115);
            // Each of the four strings becomes its own row with small spacing. The loop is wrapped
            // by Y and p(false), and every row opens and closes its own node.
            for (String line : (List<String>) C2.l_2.q0(new String[]{"работает, даже когда твой ПК выключен",
                    "пока никто не играет — спит и не тратит ворды",
                    "друзья заходят по адресу, с телефона и с Bedrock",
                    "включить, выключить, консоль, кого пускать — прямо с телефона"})) {
                E.c_2 rowArrangement = E.j_2.a;
                E.X_2 rowPolicy = E.V_2.a(E.j_2.g(Spacing.small), p0.c_2.n, $composer, 6);
                int rowKey = Long.hashCode($composer.T);
                d0.n0_2 rowLocalMap = $composer.l();
                p0.p_2 rowModifier = p0.a_2.c($composer, modifierCompanion);
                O0.i_2.b.getClass();
                O0.A_2 rowFactory = O0.h_2.b;
                $composer.b0();
                if ($composer.S) {
                    $composer.k(rowFactory);
                } else {
                    $composer.l0();
                }
                d0.b_2.w(O0.h_2.e, $composer, rowPolicy);
                d0.b_2.w(O0.h_2.d, $composer, rowLocalMap);
                O0.g_2 setRowKey = O0.h_2.f;
                if ($composer.S || !Q2.j_2.a($composer.N(), rowKey)) {
                    p1.a_2.j(rowKey, $composer, rowKey, setRowKey);
                }
                d0.b_2.w(O0.h_2.c, $composer, rowModifier);
                // Each feature line starts with a check icon of size 18 in the success colour,
                // followed by the text in bodySmall.
                p.a_2.c(Icons.check, colors.success, null, 18, null, $composer, 3078, 20);
                androidx.compose.ui.text.TextStyle lineStyle = ((PatinaType) $composer.j(PatinaTheme.LocalType)).bodySmall;
                Z.s1_2.b(line, null, colors.textSecondary, 0L, 0L, null, 0L, 0, false, 0, 0, lineStyle, $composer, 0,
                        0, 65530);
                $composer.p(true);
            }
            $composer.p(false);
            // $dirty << 12 & 0xe000 moves onOpenHosting's slot from bits 0x0e into 0xe000, the
            // slot of WideButton's fifth argument. For example, 4 becomes 16384, and the constant
            // 0xc36 supplies the other argument bits.
            ComposeComponents.WideButton("Открыть на сайте",
                    androidx.compose.foundation.layout.d_2.b(modifierCompanion, 1.0F), false, Icons.external,
                    onOpenHosting, $composer, $dirty << 12 & 0xe000 | 0xc36, 4);
            $composer.p(true);
        } else {
            $composer.T();
        }
        d0.s0_2 restartScope = $composer.t();
        if (restartScope != null) {
            // The restart object holds onOpenHosting and $changed with kind 4.
            restartScope.d = new ResetStatesAction(onOpenHosting, $changed, 4);
        }
    }

    /** startConnect under the name the server actions call it by. */
    public static final void sendServerRequest(kotlinx.coroutines.CoroutineScope scope, composition.MutableState2 busyState,
            composition.MutableState2 errorState, GalravoApp app, composition.MutableState2 refreshState, String method,
            String path, String body, String note) {
        // The arguments map by position: method becomes login, path becomes password, body becomes
        // version, and note becomes welcome. The busy and error updates in startConnect apply to
        // every call made through this name.
        startConnect(scope, busyState, errorState, app, refreshState, method, path, body, note);
    }

    /** MyServerCard under the name the servers list's create item calls it by. */
    public static final void serverEditor(HostConfig cfg, boolean enabled, P2.a_2 onStart, P2.c_2 onStop, P2.a_2 onDelete,
            d0.s_2 $composer, int $changed) {
        // All arguments, including $changed, pass through unchanged, so slot bits the caller sets
        // reach MyServerCard as they are.
        MyServerCard(cfg, enabled, onStart, onStop, onDelete, $composer, $changed);
    }

    /** OwnServerPromo under the name its restart lambda (ActionButtonHandler kind 4) calls it by. */
    public static final void ActionDialog(P2.a_2 onOpenHosting, d0.s_2 $composer, int $changed) {
        // $changed passes through unchanged, so OwnServerPromo computes its own slot for
        // onOpenHosting.
        OwnServerPromo(onOpenHosting, $composer, $changed);
    }
}
