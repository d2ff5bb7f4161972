/*
 * Runs one of several composable bodies picked by the mode int, with four Object slots carrying
 * what that body needs and each case casting them to concrete types. Mode 1 hands off to a chat
 * input panel and mode 2 picks a screen from a Section ordinal. Modes 3, 5, 7 and the default
 * branch build cards out of nested layout nodes, text and buttons. Every case but mode 1 first
 * passes the low bits of the changed int to composer.Q and only calls composer.T when Q returns
 * false. Click handlers are read back with composer.N and rebuilt only when the f or h checks
 * report true or N yields the empty marker, and a new handler is handed to i0. g returns the
 * shared unit value unless the section switch reaches its throwing default.
 */
package app.ui2;

import Z.s1_2;

import app.badge.Icons;
import layout.FillElement;
import app.engine.InputMode;
import app.launcher2.InstanceCatalog;
import app.launcher2.Tier;
import app.launcher2.BuildKind;
import app.main.ComposeComponents;
import app.settings.DeviceState;
import app.state.StateCallback;
import app.theme.Corners;
import app.theme.Dimens;
import app.theme.PatinaColors;
import app.theme.PatinaSurfaceKt;
import app.theme.PatinaType;
import app.ui.support.UiHelpers;
import app.ui4.CatalogState;
import app.ui4.DispatchAction;
import app.ui4.ForwardCall;
import app.ui4.FriendsState;
import app.ui4.Section;
import app.ui4.ServerDialogActions;
import app.ui4.ServerScreen;
import app.ui4.ServerScreens;
import app.ui4.SubscriptionScreens;

import d0.S0;
import d0.n0_2;

import java.util.Collection;
import java.util.List;

import ru.galribex.android.GalravoApp;
import ru.galribex.android.game.GameEngine;

// compiler-lifted lambda class
public final class ComposeLambda implements P2.e_2 {
    /**
     * Picks the branch of g. Modes 1 and 8 are fixed by their own constructors, while the other
     * constructors store whatever int they are given, with no check against the slot types.
     */
    public final int mode;
    /**
     * First captured value, whose type depends on mode: the send callback (1), the Section (2),
     * the Tier (3 and 5), the PatinaColors (7) or the gamertag edit callback (8).
     */
    public final Object first;
    /**
     * Second captured value: the modifier (1), the app (2), LaunchSettings (3), the PatinaColors
     * (5), the server name (7) or the DeviceState (8).
     */
    public final Object second;
    /**
     * Third captured value: the engine (1), showClaims (2), the host (3), the CatalogState (5),
     * the ServerDialogActions (7) or the PatinaColors (8).
     */
    public final Object third;
    /**
     * Fourth captured value: the InputMode (1), pendingNick (2), the PatinaColors (3), the host
     * (5), the FriendsState (7) or the Bedrock callback (8).
     */
    public final Object fourth;

    /**
     * The first int is ignored. mode and the four slots are stored as given, so the caller must
     * place each value in the slot the chosen branch casts. Otherwise g throws ClassCastException
     * for any non-null value of the wrong type.
     */
    public ComposeLambda(int unused, int mode, Object first, Object second, Object third, Object fourth) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    // mode selects which composable body this lambda runs
    @Override
    public final Object g(Object composerObject, Object changedObject) {
        // Three values are used across branches. modifierCompanion is passed wherever a branch
        // needs a plain modifier. empty is compared with what composer.N returns to decide whether
        // a handler must be built. unit is the value g returns.
        p0.m_2 modifierCompanion = p0.m_2.a;
        Object empty = d0.n_2.a;
        kotlin.Unit unit = B2.o_2.a;
        // Modes 1, 2, 3 (the fit card), 5 (a build's card) and 7 (a saved server's card) have their
        // own case; mode 8 (and any other value) falls to default. The modes nothing creates are left out.
        switch (mode) {
            // Mode 1 has no Q test and opens no groups. It casts the four slots, forwards them
            // with d0.b_2.z(3073) to chatInputPanel, and returns unit.
            case 1:
                {
                    GameEngine engine = (GameEngine) third;
                    InputMode inputMode = (InputMode) fourth;
                    p0.p_2 modifier = (p0.p_2) second;
                    P2.a_2 sendAction = (P2.a_2) first;
                    d0.s_2 composer = (d0.s_2) composerObject;
                    UiHelpers.chatInputPanel(engine, inputMode, modifier, sendAction, composer, d0.b_2.z(3073));
                    return unit;
                }
            case 2:
                {
                    // Mode 2 casts first to the Section whose ordinal picks the screen. showClaims
                    // feeds every StateCallback handed to a screen, and pendingNick feeds only the
                    // gamertag picker's first callback.
                    Section currentSection = (Section) first;
                    GalravoApp app = (GalravoApp) second;
                    d0.a0_2 showClaims = (d0.a0_2) third;
                    d0.a0_2 pendingNick = (d0.a0_2) fourth;
                    d0.s_2 composer = (d0.s_2) composerObject;
                    // changed is the Integer passed as the second argument of g; only its low two
                    // bits reach the Q test.
                    int changed = (Integer) changedObject;
                    // The body runs unless the low two bits of changed are exactly 2. So changed =
                    // 2 or 6 takes the else branch and calls T, while 0, 1, 3, 4 or 7 run it.
                    // Mode 8 uses the same test.
                    if (composer.Q(changed & 1, (changed & 3) != 2)) {
                        // Each of the nine ordinals starts with a Y call carrying its own key and
                        // calls p(false) before break, so exactly one Y and one p run whichever
                        // screen is shown. The default path also calls both before throwing
                        // B2.d_2(0).
                        switch (currentSection.ordinal()) {
                            case 0:
                                {
                                    composer.Y(-1505672081);
                                    // The handler is read back with N and replaced by a new
                                    // StateCallback(showClaims, tag) only when f(showClaims)
                                    // returns true or N gave the empty marker; the new one is
                                    // passed to i0. Otherwise the object N returned is used as is.
                                    // Tags 14, 15, 17, 18 and 19 are the only difference between
                                    // these showClaims callbacks.
                                    boolean invalid = composer.f(showClaims);
                                    Object callback = composer.N();
                                    if (invalid || callback == empty) {
                                        callback = new StateCallback(showClaims, 14);
                                        composer.i0(callback);
                                    }
                                    ServerScreens.TierPicker(app, (P2.a_2) callback, composer, 0);
                                    composer.p(false);
                                    break;
                                }
                            case 1:
                                // Ordinals 1, 4, 6 and 8 build no handler, so their groups hold
                                // only the screen call. Ordinal 1 passes no captured value at all,
                                // only false, two nulls and the ints 0 and 7.
                                composer.Y(-1505668945);
                                ServerScreens.showResultLauncher(false, null, null, composer, 0, 7);
                                composer.p(false);
                                break;
                            case 2:
                                {
                                    composer.Y(-1505666745);
                                    boolean invalid = composer.f(showClaims);
                                    Object callback = composer.N();
                                    if (invalid || callback == empty) {
                                        callback = new StateCallback(showClaims, 15);
                                        composer.i0(callback);
                                    }
                                    ServerScreens.LicensesScreen((P2.a_2) callback, composer, 0);
                                    composer.p(false);
                                    break;
                                }
                            case 3:
                                {
                                    composer.Y(-1505663720);
                                    // The nick handler is tested only against the empty marker,
                                    // with no f(pendingNick) check. So once N returns another
                                    // object, that object is used even if a different pendingNick
                                    // is captured later. The claims handler after it follows the
                                    // usual f-or-empty rule with tag 17.
                                    Object nickCallback = composer.N();
                                    if (nickCallback == empty) {
                                        nickCallback = new StateCallback(pendingNick, 16);
                                        composer.i0(nickCallback);
                                    }
                                    P2.a_2 onNick = (P2.a_2) nickCallback;
                                    boolean invalid = composer.f(showClaims);
                                    Object claimsCallback = composer.N();
                                    if (invalid || claimsCallback == empty) {
                                        claimsCallback = new StateCallback(showClaims, 17);
                                        composer.i0(claimsCallback);
                                    }
                                    // Unlike the other screens in this switch, the picker receives
                                    // 6 rather than 0 as its last int.
                                    ServerScreens.showGamertagPicker(onNick, (P2.a_2) claimsCallback, composer, 6);
                                    composer.p(false);
                                    break;
                                }
                            case 4:
                                composer.Y(-1505658253);
                                ServerScreens.showLayoutSection(app, composer, 0);
                                composer.p(false);
                                break;
                            case 5:
                                {
                                    composer.Y(-1505654937);
                                    boolean invalid = composer.f(showClaims);
                                    Object callback = composer.N();
                                    if (invalid || callback == empty) {
                                        callback = new StateCallback(showClaims, 18);
                                        composer.i0(callback);
                                    }
                                    ServerScreen.ServerScreenContent(app, (P2.a_2) callback, composer, 0);
                                    composer.p(false);
                                    break;
                                }
                            case 6:
                                composer.Y(-1505651055);
                                SubscriptionScreens.GalravoPlusScreen(app, composer, 0);
                                composer.p(false);
                                break;
                            case 7:
                                {
                                    composer.Y(-1505647768);
                                    boolean invalid = composer.f(showClaims);
                                    Object callback = composer.N();
                                    if (invalid || callback == empty) {
                                        callback = new StateCallback(showClaims, 19);
                                        composer.i0(callback);
                                    }
                                    ServerScreens.TierScreen(app, (P2.a_2) callback, composer, 0);
                                    composer.p(false);
                                    break;
                                }
                            case 8:
                                composer.Y(-1505643855);
                                ServerScreens.showClaimsScreen(app, composer, 0);
                                composer.p(false);
                                break;
                            default:
                                // Reached only for an ordinal outside 0 to 8. Y and p still run as
                                // a pair before B2.d_2(0) is thrown, so g returns nothing for such
                                // a Section.
                                composer.Y(-1505673085);
                                composer.p(false);
                                throw new B2.d_2(0);
                        }
                    } else {
                        // Taken when Q returns false. Only T runs, no screen call is made, and
                        // unit is still returned.
                        composer.T();
                    }
                    return unit;
                }
            case 3:
                {
                    // Mode 3 uses the tier and its LaunchSettings for all text. The host and tier
                    // build the auto-settings handler, and only textSecondary is read from the
                    // colors, before the Q test.
                    Tier tier = (Tier) first;
                    LaunchSettings settings = (LaunchSettings) second;
                    O0.e0_2 host = (O0.e0_2) third;
                    long reasonColor = ((PatinaColors) fourth).textSecondary;
                    d0.s_2 composer = (d0.s_2) composerObject;
                    int changed = (Integer) changedObject;
                    if (composer.Q(changed & 1, (changed & 3) != 2)) {
                        E.c_2 top = E.j_2.a;
                        E.y_2 columnPolicy = E.w_2.a(E.j_2.g(Dimens.gutter), p0.c_2.q, composer, 6);
                        // The node setup from here to the modifier setter repeats for every layout
                        // node in this class. keyHash is Long.hashCode(composer.T), which XORs the
                        // long's high and low 32 bits: T = 5 gives 5 and T = 2^32 gives 1. l and
                        // p0.a_2.c then supply locals and a modifier, and b0 is called.
                        // k(constructor) runs when S is true and l0 otherwise, and the d0.b_2.w
                        // setters store policy, locals and modifier in that order.
                        int keyHash = Long.hashCode(composer.T);
                        n0_2 locals = composer.l();
                        p0.p_2 materialized = p0.a_2.c(composer, modifierCompanion);
                        O0.A_2 constructor = O0.h_2.b;
                        composer.b0();
                        if (composer.S) {
                            composer.k(constructor);
                        } else {
                            composer.l0();
                        }
                        d0.b_2.w(O0.h_2.e, composer, columnPolicy);
                        d0.b_2.w(O0.h_2.d, composer, locals);
                        O0.g_2 setKeyHash = O0.h_2.f;
                        // keyHash is passed to p1.a_2.j only when S is true or Q2.j_2.a returns
                        // false for N's value and keyHash. Otherwise that setter step is skipped
                        // entirely.
                        if (composer.S || !Q2.j_2.a(composer.N(), keyHash)) {
                            p1.a_2.j(keyHash, composer, keyHash, setKeyHash);
                        }
                        d0.b_2.w(O0.h_2.c, composer, materialized);
                        // The label reads "On this phone". Everything up to the closing p(true) at
                        // the end of this branch belongs to the column whose b0 was called above.
                        ComposeComponents.UppercaseLabel(6, composer, "На этом телефоне", null);
                        String summary;
                        // An author block replaces every risk verdict with the blocked-download
                        // message, and settings are not read for the summary. The reason and
                        // advice lists below are still read from settings and still drawn.
                        if (tier.authorBlocked) {
                            summary = "Автор закрыл скачивание из сторонних лаунчеров.";
                        } else {
                            List reasons = settings.reasons;
                            int risk = settings.risk;
                            // Ordinal 0 gives the "runs fine" text and 1 gives the lag text with
                            // advice. Any other ordinal gives a verdict chosen by runnable.
                            int riskOrdinal = c0.c_2.a(risk);
                            // Ordinals here come from c0.c_2.a(risk). Ordinal 0 skips to the
                            // "Пойдёт" texts at the bottom, 1 takes the advice path, and anything
                            // else starts from the verdict "Может лагать" and refines it.
                            if (riskOrdinal != 0) {
                                String verdict = "Может лагать";
                                if (riskOrdinal != 1) {
                                    if (!settings.runnable) {
                                        verdict = "Не запустится";
                                    } else {
                                        // launchOrdinal calls c0.c_2.a on the same risk a second
                                        // time. Within this branch, a 0 result gives "Пойдёт", 1
                                        // keeps "Может лагать", and anything else gives "Скорее
                                        // всего не запустится".
                                        int launchOrdinal = c0.c_2.a(risk);
                                        if (launchOrdinal != 0) {
                                            if (launchOrdinal != 1) {
                                                verdict = "Скорее всего не запустится";
                                            }
                                        } else {
                                            verdict = "Пойдёт";
                                        }
                                    }
                                    // Example: verdict "Не запустится" with reasons ["low memory"]
                                    // passes the verdict and p1.a_2.f(": ", Q3.f_2.a("low
                                    // memory")) to G0.a_2.j. Empty reasons pass "." instead. Only
                                    // reasons.get(0) reaches the summary; the others appear only
                                    // in the list below.
                                    summary = G0.a_2.j(verdict, reasons.isEmpty() ? "." : p1.a_2.f(": ", Q3.f_2.a((String) reasons.get(0))));
                                } else {
                                    // Ordinal 1 ignores reasons for the summary. The advice list
                                    // decides the suffix: "." when advice is empty, otherwise " —
                                    // советуем: " followed by adviceText().
                                    summary = p1.a_2.f("Может лагать",
                                            ((List) settings.advice).isEmpty() ? "."
                                            : p1.a_2.f(" — советуем: ", settings.adviceText()));
                                }
                            } else if (reasons.isEmpty()) {
                                // Ordinal 0 with no reasons gives the fixed "runs on this phone"
                                // line. With at least one reason it builds "Пойдёт: " plus the
                                // first reason passed through Q3.f_2.a.
                                summary = "Пойдёт на этом телефоне.";
                            } else {
                                summary = p1.a_2.f("Пойдёт: ", Q3.f_2.a((String) reasons.get(0)));
                            }
                        }
                        // summaryStyle comes from the body style of the PatinaType read through
                        // composer.j(overlayDark), handed to Z0.N_2.a with d1.s_2.k.
                        androidx.compose.ui.text.TextStyle summaryStyle = Z0.N_2.a(((PatinaType) composer.j(PatinaSurfaceKt.overlayDark)).body, 0L, 0L, d1.s_2.k, null, 0L, 0L, null,
                                16777211);
                        // The summary colour comes from ServerScreens.resolveTint(tier, composer),
                        // not from the captured colors.
                        s1_2.b(summary, null, ServerScreens.resolveTint(tier, composer), 0L, 0L, null, 0L, 0, false, 0, 0, summaryStyle, composer, 0, 0, 65530);
                        // The reason list has its own Y group, closed by the p(false) after the
                        // loop. Each item of the list C2.m_2.e1(reasons, 5) returns becomes one
                        // RoleSelector row in reasonColor.
                        composer.Y(1202572034);
                        List reasons = settings.reasons;
                        Collection advice = (List) settings.advice;
                        for (String reason : (List<String>) C2.m_2.e1(reasons, 5)) {
                            ServerScreens.RoleSelector(reason, reasonColor, composer, 0);
                        }
                        composer.p(false);
                        // The "What helps" heading and tips appear only when advice is non-empty.
                        // The empty case still calls Y, with key -1401249634, so the p(false)
                        // after the if/else always follows a Y.
                        if (!advice.isEmpty()) {
                            composer.Y(-1374891605);
                            ComposeComponents.UppercaseLabel(6, composer, "Что поможет", null);
                            for (String tip : (List<String>) C2.m_2.e1(advice, 5)) {
                                ServerScreens.RoleSelector(tip, reasonColor, composer, 0);
                            }
                        } else {
                            composer.Y(-1401249634);
                        }
                        composer.p(false);
                        // This compares the raw settings.risk with 1, not the ordinal that chose
                        // the summary. The button is also hidden whenever runnable is false.
                        if (settings.runnable && settings.risk != 1) {
                            composer.Y(1202581487);
                            // The button modifier comes from d_2.b with 1.0F on the plain
                            // modifier, the same call the banner width uses in mode 5.
                            p0.p_2 buttonModifier = androidx.compose.foundation.layout.d_2.b(modifierCompanion, 1.0F);
                            androidx.compose.ui.graphics.vector.ImageVector icon = Icons.bolt;
                            // The non-short-circuit | evaluates both f(host) and h(tier) on every
                            // pass. A true from either, or the empty marker, builds a new
                            // DispatchAction(host, tier, 7) and passes it to i0.
                            boolean invalid = composer.f(host) | composer.h(tier);
                            Object onClick = composer.N();
                            if (invalid || onClick == empty) {
                                onClick = new DispatchAction(host, tier, 7);
                                composer.i0(onClick);
                            }
                            ComposeComponents.PrimaryButton("Подобрать настройки автоматически",
                                    buttonModifier, false, icon, (P2.a_2) onClick, composer, 3126, 4);
                        } else {
                            // Same key as the empty advice path. When the button is hidden, only
                            // this Y and the following p(false) run.
                            composer.Y(-1401249634);
                        }
                        composer.p(false);
                        // Matches the b0 of this branch's column, after the button group's
                        // p(false).
                        composer.p(true);
                    } else {
                        composer.T();
                    }
                    return unit;
                }
            case 5:
                {
                    // Mode 5 uses the Tier for all text and images. colors feed text and the
                    // banner gradient, and catalog and host are used only in the final
                    // showTaskState call.
                    Tier tier = (Tier) first;
                    PatinaColors colors = (PatinaColors) second;
                    CatalogState catalog = (CatalogState) third;
                    O0.e0_2 host = (O0.e0_2) fourth;
                    d0.s_2 composer = (d0.s_2) composerObject;
                    int changed = (Integer) changedObject;
                    // topStart is the alignment given to both image boxes, the banner and the
                    // thumbnail, through E.p_2.d(topStart, false).
                    p0.h_2 topStart = p0.c_2.e;
                    if (composer.Q(changed & 1, (changed & 3) != 2)) {
                        E.e_2 top = E.j_2.c;
                        p0.f_2 start = p0.c_2.q;
                        // Unlike the other columns in this class, the outer column is built from
                        // E.j_2.c and passes flag 0, instead of a spacing from E.j_2.g with flag
                        // 6.
                        E.y_2 columnPolicy = E.w_2.a(top, start, composer, 0);
                        int keyHash = Long.hashCode(composer.T);
                        n0_2 locals = composer.l();
                        p0.p_2 materialized = p0.a_2.c(composer, modifierCompanion);
                        O0.A_2 constructor = O0.h_2.b;
                        composer.b0();
                        if (composer.S) {
                            composer.k(constructor);
                        } else {
                            composer.l0();
                        }
                        // The four setters are kept in locals because this case builds seven
                        // nested nodes, each reusing them with constructor. The nodes are the
                        // outer column, banner, content column, row, thumbnail, text column and
                        // meta row.
                        O0.g_2 setPolicy = O0.h_2.e;
                        d0.b_2.w(setPolicy, composer, columnPolicy);
                        O0.g_2 setLocals = O0.h_2.d;
                        d0.b_2.w(setLocals, composer, locals);
                        O0.g_2 setKeyHash = O0.h_2.f;
                        if (composer.S || !Q2.j_2.a(composer.N(), keyHash)) {
                            p1.a_2.j(keyHash, composer, keyHash, setKeyHash);
                        }
                        O0.g_2 setModifier = O0.h_2.c;
                        d0.b_2.w(setModifier, composer, materialized);
                        BuildKind kind = tier.kind;
                        BuildKind galravo = BuildKind.GALRAVO;
                        // Exactly one of the 120-high banner (GALRAVO) and the 64 thumbnail (every
                        // other kind, tested at 420) is built. The other path only makes an empty
                        // Y and p pair.
                        if (kind == galravo) {
                            composer.Y(-2111731464);
                            // The banner size comes from d_2.b with 1.0F, then d_2.c with 120 on
                            // top of it. Its b0 is matched by the p(true) at the end of this
                            // branch, before the shared p(false).
                            p0.p_2 bannerModifier = androidx.compose.foundation.layout.d_2.c(androidx.compose.foundation.layout.d_2.b(modifierCompanion,
                                    1.0F), 120);
                            M0.N_2 bannerPolicy = E.p_2.d(topStart, false);
                            int bannerKeyHash = Long.hashCode(composer.T);
                            n0_2 bannerLocals = composer.l();
                            p0.p_2 bannerMaterialized = p0.a_2.c(composer, bannerModifier);
                            composer.b0();
                            if (composer.S) {
                                composer.k(constructor);
                            } else {
                                composer.l0();
                            }
                            d0.b_2.w(setPolicy, composer, bannerPolicy);
                            d0.b_2.w(setLocals, composer, bannerLocals);
                            if (composer.S || !Q2.j_2.a(composer.N(), bannerKeyHash)) {
                                p1.a_2.j(bannerKeyHash, composer, bannerKeyHash, setKeyHash);
                            }
                            d0.b_2.w(setModifier, composer, bannerMaterialized);
                            // The cover (AssetTile) reads the build's cover address and its id.
                            String title = tier.cover;
                            String subtitle = tier.id;
                            FillElement fillMax = androidx.compose.foundation.layout.d_2.c;
                            // Inside the banner, the cover call runs first, then the gradient box,
                            // then the caption "Сборка KESTREL". The cover call receives 0.0F and
                            // flags 384, 8, where the thumbnail call passes 4 and 3456, 0.
                            j2.j_2.b(title, subtitle, fillMax, 0.0F, composer, 384, 8);
                            // The gradient list has two entries: index 0 is w0.r.g and index 1 is
                            // colors.background. It goes through C2.l_2.q0 to d1.v_2.t with 40.0F,
                            // 0.0F and 12.
                            w0.r[] gradientColors = new w0.r[2];
                            long transparent = w0.r.g;
                            gradientColors[0] = new w0.r(transparent);
                            long background = colors.background;
                            gradientColors[1] = new w0.r(background);
                            E.p_2.a(androidx.compose.foundation.a_2.a(fillMax, d1.v_2.t(C2.l_2.q0(gradientColors), 40.0F, 0.0F, 12)), composer,
                                    0);
                            ComposeComponents.CaptionWithColor(54, 4, 0L, composer, "Сборка KESTREL",
                                    androidx.compose.foundation.layout.a_2.i(modifierCompanion, Dimens.wide));
                            composer.p(true);
                        } else {
                            composer.Y(-1056779925);
                        }
                        composer.p(false);
                        // The content column takes Dimens.inset through a_2.i and gutter spacing.
                        // It holds the thumbnail-and-text row, the summary or description, the
                        // meta row and the task state, in that order.
                        p0.p_2 contentModifier = androidx.compose.foundation.layout.a_2.i(modifierCompanion, Dimens.inset);
                        float gutter = Dimens.gutter;
                        E.y_2 contentPolicy = E.w_2.a(E.j_2.g(gutter), start, composer, 6);
                        int contentKeyHash = Long.hashCode(composer.T);
                        n0_2 contentLocals = composer.l();
                        p0.p_2 contentMaterialized = p0.a_2.c(composer, contentModifier);
                        composer.b0();
                        if (composer.S) {
                            composer.k(constructor);
                        } else {
                            composer.l0();
                        }
                        d0.b_2.w(setPolicy, composer, contentPolicy);
                        d0.b_2.w(setLocals, composer, contentLocals);
                        if (composer.S || !Q2.j_2.a(composer.N(), contentKeyHash)) {
                            p1.a_2.j(contentKeyHash, composer, contentKeyHash, setKeyHash);
                        }
                        d0.b_2.w(setModifier, composer, contentMaterialized);
                        E.h_2 rowSpacing = E.j_2.g(Dimens.wide);
                        p0.g_2 centerVertically = p0.c_2.o;
                        // The row pairs Dimens.wide spacing with centerVertically and flag 54. The
                        // same pairing with gutter is reused for the meta row.
                        E.X_2 rowPolicy = E.V_2.a(rowSpacing, centerVertically, composer, 54);
                        int rowKeyHash = Long.hashCode(composer.T);
                        n0_2 rowLocals = composer.l();
                        p0.p_2 rowMaterialized = p0.a_2.c(composer, modifierCompanion);
                        composer.b0();
                        if (composer.S) {
                            composer.k(constructor);
                        } else {
                            composer.l0();
                        }
                        d0.b_2.w(setPolicy, composer, rowPolicy);
                        d0.b_2.w(setLocals, composer, rowLocals);
                        if (composer.S || !Q2.j_2.a(composer.N(), rowKeyHash)) {
                            p1.a_2.j(rowKeyHash, composer, rowKeyHash, setKeyHash);
                        }
                        d0.b_2.w(setModifier, composer, rowMaterialized);
                        if (tier.kind != galravo) {
                            composer.Y(1795871001);
                            // The thumbnail modifier starts from d_2.h with 64 and is passed with
                            // Corners.medium through L.e_2.b to c1.e_2.n. The banner instead uses
                            // full width and a height of 120.
                            p0.p_2 thumbModifier = c1.e_2.n(androidx.compose.foundation.layout.d_2.h(modifierCompanion, 64), L.e_2.b(Corners.medium));
                            M0.N_2 thumbPolicy = E.p_2.d(topStart, false);
                            int thumbKeyHash = Long.hashCode(composer.T);
                            n0_2 thumbLocals = composer.l();
                            p0.p_2 thumbMaterialized = p0.a_2.c(composer, thumbModifier);
                            composer.b0();
                            if (composer.S) {
                                composer.k(constructor);
                            } else {
                                composer.l0();
                            }
                            d0.b_2.w(setPolicy, composer, thumbPolicy);
                            d0.b_2.w(setLocals, composer, thumbLocals);
                            if (composer.S || !Q2.j_2.a(composer.N(), thumbKeyHash)) {
                                p1.a_2.j(thumbKeyHash, composer, thumbKeyHash, setKeyHash);
                            }
                            d0.b_2.w(setModifier, composer, thumbMaterialized);
                            j2.j_2.b(tier.cover, tier.id, androidx.compose.foundation.layout.d_2.c, 4, composer, 3456, 0);
                            composer.p(true);
                        } else {
                            composer.Y(-180809999);
                        }
                        composer.p(false);
                        p0.p_2 textModifier = E.Y_2.a();
                        // lineGap = 2 is used twice: as the text column's spacing, and as the
                        // second value passed to a_2.m for the status line.
                        float lineGap = 2;
                        E.y_2 textPolicy = E.w_2.a(E.j_2.g(lineGap), start, composer, 6);
                        int textKeyHash = Long.hashCode(composer.T);
                        n0_2 textLocals = composer.l();
                        p0.p_2 textMaterialized = p0.a_2.c(composer, textModifier);
                        composer.b0();
                        if (composer.S) {
                            composer.k(constructor);
                        } else {
                            composer.l0();
                        }
                        d0.b_2.w(setPolicy, composer, textPolicy);
                        d0.b_2.w(setLocals, composer, textLocals);
                        if (composer.S || !Q2.j_2.a(composer.N(), textKeyHash)) {
                            p1.a_2.j(textKeyHash, composer, textKeyHash, setKeyHash);
                        }
                        d0.b_2.w(setModifier, composer, textMaterialized);
                        String name = tier.name;
                        S0 typeLocal = PatinaSurfaceKt.overlayDark;
                        // The name uses the body style changed with d1.s_2.k, like mode 3's
                        // summary. The subtitle from buildSubtitle uses the plain caption style,
                        // and both pass 2, false, 1 with flags 3120 and 55290.
                        androidx.compose.ui.text.TextStyle nameStyle = Z0.N_2.a(((PatinaType) composer.j(typeLocal)).body, 0L, 0L, d1.s_2.k, null, 0L, 0L, null, 16777211);
                        s1_2.b(name, null, colors.textPrimary, 0L, 0L, null, 0L, 2, false, 1, 0, nameStyle, composer, 0, 3120, 55290);
                        String subtitleLine = ServerScreens.buildSubtitle(tier);
                        androidx.compose.ui.text.TextStyle captionStyle = ((PatinaType) composer.j(typeLocal)).caption;
                        s1_2.b(subtitleLine, null, colors.textMuted, 0L, 0L, null, 0L, 2, false, 1, 0, captionStyle, composer, 0, 3120, 55290);
                        ServerScreens.showStatusLine(tier, androidx.compose.foundation.layout.a_2.m(modifierCompanion, 0.0F, lineGap, 0.0F, 0.0F, 13), composer, 48, 0);
                        // These two p(true) calls close the text column and then the row. The
                        // summary below therefore sits in the content column under the row.
                        composer.p(true);
                        composer.p(true);
                        String summary;
                        // authorBlocked wins here as well, but with a message saying the author
                        // allowed installing it only in the CurseForge app, not mode 3's text. A
                        // null launchSettings gives an empty summary.
                        if (tier.authorBlocked) {
                            summary = "Автор разрешил ставить её только в приложении CurseForge.";
                        } else {
                            LaunchSettings settings = tier.launchSettings;
                            if (settings == null) {
                                summary = "";
                            } else {
                                List reasons = settings.reasons;
                                // Summary trace: ordinal 0 gives "". Ordinal 1 prefers advice
                                // ("Советуем: ", adviceText(), "." through G0.a_2.k), then the
                                // first reason, then "". Any other ordinal gives the first reason
                                // or "". For example, ordinal 2 with reasons ["a", "b"] shows "a",
                                // taken raw, without Q3.f_2.a.
                                int riskOrdinal = c0.c_2.a(settings.risk);
                                if (riskOrdinal != 0) {
                                    if (riskOrdinal != 1) {
                                        if (!reasons.isEmpty()) {
                                            summary = (String) reasons.get(0);
                                        } else {
                                            summary = "";
                                        }
                                    } else if (!((List) settings.advice).isEmpty()) {
                                        summary = G0.a_2.k("Советуем: ", settings.adviceText(), ".");
                                    } else if (!reasons.isEmpty()) {
                                        summary = (String) reasons.get(0);
                                    } else {
                                        summary = "";
                                    }
                                } else {
                                    summary = "";
                                }
                            }
                        }
                        // At most one of summary and description is drawn. A non-empty summary
                        // uses resolveTint; otherwise a non-empty description uses textSecondary.
                        // When both are empty, only a Y with key 228608277 and its p(false) run.
                        if (summary.length() > 0) {
                            composer.Y(247593607);
                            androidx.compose.ui.text.TextStyle labelStyle = ((PatinaType) composer.j(typeLocal)).label;
                            s1_2.b(summary, null, ServerScreens.resolveTint(tier, composer), 0L, 0L, null, 0L, 2, false, 2, 0, labelStyle, composer, 0, 3120,
                                    55290);
                            composer.p(false);
                        } else {
                            if (tier.description.length() > 0) {
                                composer.Y(247750157);
                                String description = tier.description;
                                androidx.compose.ui.text.TextStyle labelStyle = ((PatinaType) composer.j(typeLocal)).label;
                                s1_2.b(description, null, colors.textSecondary, 0L, 0L, null, 0L, 2, false, 2, 0, labelStyle, composer, 0, 3120, 55290);
                            } else {
                                composer.Y(228608277);
                            }
                            composer.p(false);
                        }
                        E.X_2 metaPolicy = E.V_2.a(E.j_2.g(gutter), centerVertically, composer, 54);
                        int metaKeyHash = Long.hashCode(composer.T);
                        n0_2 metaLocals = composer.l();
                        p0.p_2 metaMaterialized = p0.a_2.c(composer, modifierCompanion);
                        composer.b0();
                        if (composer.S) {
                            composer.k(constructor);
                        } else {
                            composer.l0();
                        }
                        d0.b_2.w(setPolicy, composer, metaPolicy);
                        d0.b_2.w(setLocals, composer, metaLocals);
                        if (composer.S || !Q2.j_2.a(composer.N(), metaKeyHash)) {
                            p1.a_2.j(metaKeyHash, composer, metaKeyHash, setKeyHash);
                        }
                        d0.b_2.w(setModifier, composer, metaMaterialized);
                        // meta starts with versionLabel(), written V here. With downloads 0 or
                        // below, the text is just V. With 1500 it is V, " · ",
                        // formatDownloads(1500), " скач.". Long.MAX_VALUE is also left out because
                        // the upper test is strict.
                        StringBuilder builder = new StringBuilder();
                        builder.append(tier.versionLabel());
                        long downloads = tier.downloads;
                        if (1L <= downloads && downloads < Long.MAX_VALUE) {
                            builder.append(" · ");
                            builder.append(InstanceCatalog.formatDownloads(downloads));
                            builder.append(" скач.");
                        }
                        String meta = builder.toString();
                        androidx.compose.ui.text.TextStyle metaStyle = ((PatinaType) composer.j(typeLocal)).caption;
                        long metaColor = colors.textMuted;
                        // The meta text gets E.Y_2.a() as modifier, one max-line argument, and
                        // flags 3072 and 57336, unlike the text column entries.
                        s1_2.b(meta, E.Y_2.a(), metaColor, 0L, 0L, null, 0L, 0, false, 1, 0, metaStyle, composer, 0, 3072, 57336);
                        // The "+ Bedrock" title in colors.accent appears only for bedrock tiers.
                        // Otherwise only a Y with key -2123546342 runs before the shared p(false).
                        if (tier.bedrock) {
                            composer.Y(-1176248928);
                            ComposeComponents.SectionTitle(6, 4, colors.accent, composer, "+ Bedrock", null);
                        } else {
                            composer.Y(-2123546342);
                        }
                        composer.p(false);
                        // This closes the meta row. showTaskState then gets tier, catalog, host
                        // and true inside the content column, and the last two p(true) calls close
                        // the content column and the outer column.
                        composer.p(true);
                        ServerScreens.showTaskState(tier, catalog, host, true, composer, 3072);
                        composer.p(true);
                        composer.p(true);
                    } else {
                        composer.T();
                    }
                    return unit;
                }
            case 7:
                {
                    // Mode 7 uses the server name for the header text and binds it into every
                    // handler. busy is read from state before the Q test and is only compared with
                    // null afterwards.
                    PatinaColors colors = (PatinaColors) first;
                    String name = (String) second;
                    ServerDialogActions actions = (ServerDialogActions) third;
                    FriendsState state = (FriendsState) fourth;
                    String busy = state.busy;
                    d0.s_2 composer = (d0.s_2) composerObject;
                    int changed = (Integer) changedObject;
                    if (composer.Q(changed & 1, (changed & 3) != 2)) {
                        E.c_2 top = E.j_2.a;
                        float gutter = Dimens.gutter;
                        // The card is a gutter-spaced column holding two rows. The header has the
                        // server icon, name and remove box; the button row has Java and Bedrock.
                        E.y_2 columnPolicy = E.w_2.a(E.j_2.g(gutter), p0.c_2.q, composer, 6);
                        int keyHash = Long.hashCode(composer.T);
                        n0_2 locals = composer.l();
                        p0.p_2 materialized = p0.a_2.c(composer, modifierCompanion);
                        O0.A_2 constructor = O0.h_2.b;
                        composer.b0();
                        if (composer.S) {
                            composer.k(constructor);
                        } else {
                            composer.l0();
                        }
                        O0.g_2 setPolicy = O0.h_2.e;
                        d0.b_2.w(setPolicy, composer, columnPolicy);
                        O0.g_2 setLocals = O0.h_2.d;
                        d0.b_2.w(setLocals, composer, locals);
                        O0.g_2 setKeyHash = O0.h_2.f;
                        if (composer.S || !Q2.j_2.a(composer.N(), keyHash)) {
                            p1.a_2.j(keyHash, composer, keyHash, setKeyHash);
                        }
                        O0.g_2 setModifier = O0.h_2.c;
                        d0.b_2.w(setModifier, composer, materialized);
                        E.X_2 headerPolicy = E.V_2.a(E.j_2.g(gutter), p0.c_2.o, composer, 54);
                        int headerKeyHash = Long.hashCode(composer.T);
                        n0_2 headerLocals = composer.l();
                        p0.p_2 headerMaterialized = p0.a_2.c(composer, modifierCompanion);
                        composer.b0();
                        if (composer.S) {
                            composer.k(constructor);
                        } else {
                            composer.l0();
                        }
                        d0.b_2.w(setPolicy, composer, headerPolicy);
                        d0.b_2.w(setLocals, composer, headerLocals);
                        if (composer.S || !Q2.j_2.a(composer.N(), headerKeyHash)) {
                            p1.a_2.j(headerKeyHash, composer, headerKeyHash, setKeyHash);
                        }
                        d0.b_2.w(setModifier, composer, headerMaterialized);
                        // The server icon uses colors.textMuted and takes Dimens.pad as the first
                        // a_2.m value with mask 14.
                        p.a_2.c(Icons.server, colors.textMuted,
                                androidx.compose.foundation.layout.a_2.m(modifierCompanion, Dimens.pad, 0.0F, 0.0F, 0.0F, 14), 0.0F,
                                null, composer, 390, 24);
                        androidx.compose.ui.text.TextStyle bodyStyle = ((PatinaType) composer.j(PatinaSurfaceKt.overlayDark)).body;
                        long textColor = colors.textPrimary;
                        s1_2.b(name, E.Y_2.a(), textColor, 0L, 0L, null, 0L, 2, false, 1, 0, bodyStyle, composer, 0, 3120, 55288);
                        // The remove box starts from d_2.h with 44 and Corners.medium, then
                        // foundation.a_2.d adds role W0.g_2(0) and onRemove. Inside it, the close
                        // icon gets 18 and the text "Убрать сервер" ("remove server").
                        p0.p_2 removeModifier = c1.e_2.n(androidx.compose.foundation.layout.d_2.h(modifierCompanion, 44), L.e_2.b(Corners.medium));
                        W0.g_2 role = new W0.g_2(0);
                        // ForwardCall tags are 0 for remove, 1 for Java and 2 for Bedrock. Each
                        // handler is rebuilt when f(actions) or f(name) returns true or N gives
                        // the empty marker, so a new name yields handlers bound to that name.
                        boolean removeInvalid = composer.f(actions) | composer.f(name);
                        Object onRemove = composer.N();
                        if (removeInvalid || onRemove == empty) {
                            onRemove = new ForwardCall(actions, name, 0);
                            composer.i0(onRemove);
                        }
                        p0.p_2 clickableModifier = androidx.compose.foundation.a_2.d(removeModifier, false, null, role, (P2.a_2) onRemove, 11);
                        M0.N_2 boxPolicy = E.p_2.d(p0.c_2.i, false);
                        int boxKeyHash = Long.hashCode(composer.T);
                        n0_2 boxLocals = composer.l();
                        p0.p_2 boxMaterialized = p0.a_2.c(composer, clickableModifier);
                        composer.b0();
                        if (composer.S) {
                            composer.k(constructor);
                        } else {
                            composer.l0();
                        }
                        d0.b_2.w(setPolicy, composer, boxPolicy);
                        d0.b_2.w(setLocals, composer, boxLocals);
                        if (composer.S || !Q2.j_2.a(composer.N(), boxKeyHash)) {
                            p1.a_2.j(boxKeyHash, composer, boxKeyHash, setKeyHash);
                        }
                        d0.b_2.w(setModifier, composer, boxMaterialized);
                        p.a_2.c(Icons.close, colors.textMuted, null, 18,
                                "Убрать сервер", composer, 27654,
                                4);
                        // Close the remove box, then the header row. The button row that follows
                        // is a second child of the column.
                        composer.p(true);
                        composer.p(true);
                        E.X_2 buttonsPolicy = E.V_2.a(E.j_2.g(gutter), p0.c_2.n, composer, 6);
                        int buttonsKeyHash = Long.hashCode(composer.T);
                        n0_2 buttonsLocals = composer.l();
                        p0.p_2 buttonsMaterialized = p0.a_2.c(composer, modifierCompanion);
                        composer.b0();
                        if (composer.S) {
                            composer.k(constructor);
                        } else {
                            composer.l0();
                        }
                        d0.b_2.w(setPolicy, composer, buttonsPolicy);
                        d0.b_2.w(setLocals, composer, buttonsLocals);
                        if (composer.S || !Q2.j_2.a(composer.N(), buttonsKeyHash)) {
                            p1.a_2.j(buttonsKeyHash, composer, buttonsKeyHash, setKeyHash);
                        }
                        d0.b_2.w(setModifier, composer, buttonsMaterialized);
                        p0.p_2 javaModifier = E.Y_2.a();
                        // Java is enabled only when no join is running and a build is installed.
                        // Bedrock needs only no join running. For example, no join running with no
                        // installed build enables Bedrock alone.
                        boolean javaEnabled = busy == null && !((Collection) state.installedVersions).isEmpty();
                        androidx.compose.ui.graphics.vector.ImageVector playIcon = Icons.play;
                        boolean javaInvalid = composer.f(actions) | composer.f(name);
                        Object onJava = composer.N();
                        if (javaInvalid || onJava == empty) {
                            onJava = new ForwardCall(actions, name, 1);
                            composer.i0(onJava);
                        }
                        // The Java and Bedrock buttons share E.Y_2.a() modifiers and flags 3078,
                        // 0; only the enabled flag, icon and ForwardCall tag differ.
                        ComposeComponents.PrimaryButton("Java", javaModifier, javaEnabled, playIcon, (P2.a_2) onJava, composer, 3078, 0);
                        p0.p_2 bedrockModifier = E.Y_2.a();
                        boolean bedrockEnabled = busy == null;
                        androidx.compose.ui.graphics.vector.ImageVector cubeIcon = Icons.cube;
                        boolean bedrockInvalid = composer.f(actions) | composer.f(name);
                        Object onBedrock = composer.N();
                        if (bedrockInvalid || onBedrock == empty) {
                            onBedrock = new ForwardCall(actions, name, 2);
                            composer.i0(onBedrock);
                        }
                        ComposeComponents.PrimaryButton("Bedrock", bedrockModifier, bedrockEnabled, cubeIcon, (P2.a_2) onBedrock, composer, 3078, 0);
                        // Close the button row, then the column.
                        composer.p(true);
                        composer.p(true);
                    } else {
                        composer.T();
                    }
                    return unit;
                }
            default:
                {
                    // Default branch, reached by mode 8 and any mode without a case. It expects
                    // callbacks in first and fourth, DeviceState in second and PatinaColors in
                    // third. A non-null value of another type in these slots makes a cast throw
                    // ClassCastException.
                    DeviceState device = (DeviceState) second;
                    PatinaColors colors = (PatinaColors) third;
                    P2.a_2 onEditGamertag = (P2.a_2) first;
                    P2.a_2 onOpenBedrock = (P2.a_2) fourth;
                    d0.s_2 composer = (d0.s_2) composerObject;
                    int changed = (Integer) changedObject;
                    if (composer.Q(changed & 1, (changed & 3) != 2)) {
                        E.c_2 top = E.j_2.a;
                        E.y_2 columnPolicy = E.w_2.a(E.j_2.g(Dimens.gutter), p0.c_2.q, composer, 6);
                        int keyHash = Long.hashCode(composer.T);
                        n0_2 locals = composer.l();
                        p0.p_2 materialized = p0.a_2.c(composer, modifierCompanion);
                        O0.A_2 constructor = O0.h_2.b;
                        composer.b0();
                        if (composer.S) {
                            composer.k(constructor);
                        } else {
                            composer.l0();
                        }
                        O0.g_2 setPolicy = O0.h_2.e;
                        d0.b_2.w(setPolicy, composer, columnPolicy);
                        O0.g_2 setLocals = O0.h_2.d;
                        d0.b_2.w(setLocals, composer, locals);
                        O0.g_2 setKeyHash = O0.h_2.f;
                        if (composer.S || !Q2.j_2.a(composer.N(), keyHash)) {
                            p1.a_2.j(keyHash, composer, keyHash, setKeyHash);
                        }
                        O0.g_2 setModifier = O0.h_2.c;
                        d0.b_2.w(setModifier, composer, materialized);
                        String gamertag = device.gamertag;
                        // Example: an empty gamertag gives "Ник Xbox не указан" ("no Xbox name
                        // set") and the button "Указать". The gamertag "Steve" gives "Ник Xbox:
                        // Steve" and the button "Сменить".
                        String title = gamertag.length() == 0
                                ? "Ник Xbox не указан"
                                : "Ник Xbox: ".concat(gamertag);
                        S0 typeLocal = PatinaSurfaceKt.overlayDark;
                        androidx.compose.ui.text.TextStyle bodyStyle = ((PatinaType) composer.j(typeLocal)).body;
                        // The body-styled title is followed by a fixed explanation in textMuted
                        // with the label style. The explanation passes 6 where the title passes 0.
                        s1_2.b(title, null, colors.textPrimary, 0L, 0L, null, 0L, 0, false, 0, 0, bodyStyle, composer, 0, 0, 65530);
                        androidx.compose.ui.text.TextStyle labelStyle = ((PatinaType) composer.j(typeLocal)).label;
                        s1_2.b("По нему мир друга узнаёт тебя, когда ты заходишь из Minecraft Bedrock.",
                                null, colors.textMuted, 0L, 0L, null, 0L, 0, false, 0, 0, labelStyle, composer, 6, 0, 65530);
                        // The row uses Dimens.wide with p0.c_2.n and flag 6. Its two button
                        // handlers come straight from first and fourth, so nothing is read from N
                        // or passed to i0 here.
                        E.X_2 rowPolicy = E.V_2.a(E.j_2.g(Dimens.wide), p0.c_2.n, composer, 6);
                        int rowKeyHash = Long.hashCode(composer.T);
                        n0_2 rowLocals = composer.l();
                        p0.p_2 rowMaterialized = p0.a_2.c(composer, modifierCompanion);
                        composer.b0();
                        if (composer.S) {
                            composer.k(constructor);
                        } else {
                            composer.l0();
                        }
                        d0.b_2.w(setPolicy, composer, rowPolicy);
                        d0.b_2.w(setLocals, composer, rowLocals);
                        if (composer.S || !Q2.j_2.a(composer.N(), rowKeyHash)) {
                            p1.a_2.j(rowKeyHash, composer, rowKeyHash, setKeyHash);
                        }
                        d0.b_2.w(setModifier, composer, rowMaterialized);
                        // Both buttons pass false as the third argument. The edit button has no
                        // icon and mask 12; the Bedrock button has Icons.cube and mask 4.
                        ComposeComponents.PrimaryButton(gamertag.length() == 0 ? "Указать"
                                : "Сменить", E.Y_2.a(), false, null, onEditGamertag, composer, 0, 12);
                        ComposeComponents.PrimaryButton("Bedrock", E.Y_2.a(), false, Icons.cube, onOpenBedrock, composer, 3078, 4);
                        // Close the row, then the column.
                        composer.p(true);
                        composer.p(true);
                    } else {
                        composer.T();
                    }
                    return unit;
                }
        }
    }

    /**
     * Mode 8 constructor: fixes mode and puts each argument in the slot the default branch casts.
     */
    public ComposeLambda(DeviceState second, PatinaColors third, P2.a_2 first, P2.a_2 fourth) {
        this.mode = 8;
        this.second = second;
        this.third = third;
        this.first = first;
        this.fourth = fourth;
    }

    /**
     * Here mode is the last parameter and any value is accepted. Anything but 1, 2, 3, 5 and 7 runs the
     * default branch.
     */
    public ComposeLambda(Object first, Object second, Object third, Object fourth, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * Mode 1 constructor: the trailing int is ignored. The engine, input mode, modifier and send
     * callback go into the slots that mode 1 casts.
     */
    public ComposeLambda(GameEngine third, InputMode fourth, p0.p_2 second, P2.a_2 first, int unused) {
        this.mode = 1;
        this.third = third;
        this.fourth = fourth;
        this.second = second;
        this.first = first;
    }
}
