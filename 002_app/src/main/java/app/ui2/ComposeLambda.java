package app.ui2;

import Z.s1_2;

import app.badge.Icons;
import app.engine.InputMode;
import app.main.ComposeComponents;
import app.settings.DeviceState;
import app.state.StateCallback;
import app.theme.Corners;
import app.theme.Dimens;
import app.theme.PatinaColors;
import app.theme.PatinaSurfaceKt;
import app.theme.PatinaType;
import app.ui.support.UiHelpers;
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

import ru.galribex.android.GalravoApp;
import ru.galribex.android.game.GameEngine;

// compiler-lifted lambda class
public final class ComposeLambda implements P2.e_2 {
    /**
     * mode picks the branch in g. The four slots hold different types in each mode, so a
     * ComposeLambda built with the wrong mode fails on the casts in its branch.
     */
    public final int mode;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * The leading int is never read; only mode selects the branch.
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
        // empty is compared by identity with what composer.N() returns. A cached callback is built
        // and stored with i0 only when N returns this exact object or when f reports a change.
        p0.m_2 modifierCompanion = p0.m_2.a;
        Object empty = d0.n_2.a;
        kotlin.Unit unit = B2.o_2.a;
        // Modes 1, 2 and 7 have their own case; mode 8 (and any other value) falls to default. The
        // modes nothing creates, whose catalog types exist nowhere, are left out.
        switch (mode) {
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
                    Section currentSection = (Section) first;
                    GalravoApp app = (GalravoApp) second;
                    d0.a0_2 showClaims = (d0.a0_2) third;
                    d0.a0_2 pendingNick = (d0.a0_2) fourth;
                    d0.s_2 composer = (d0.s_2) composerObject;
                    int changed = (Integer) changedObject;
                    // The body runs unless the low two bits of changed are exactly 2. So changed =
                    // 2 or 6 takes the else branch and calls T, while 0, 1, 3, 4 or 7 run it.
                    // Mode 8 uses the same test.
                    if (composer.Q(changed & 1, (changed & 3) != 2)) {
                        // Section ordinals 0 to 8 each have a case. An ordinal beyond 8 reaches
                        // default and throws.
                        switch (currentSection.ordinal()) {
                            case 0:
                                {
                                    // Every case opens with Y and calls p(false) before break, so
                                    // every path makes the same number of Y and p calls. The Y key
                                    // differs in each case.
                                    composer.Y(-1505672081);
                                    // The StateCallback is rebuilt only when f reports showClaims
                                    // as changed or nothing usable is stored. Otherwise the stored
                                    // instance is passed on.
                                    boolean invalid = composer.f(showClaims);
                                    Object callback = composer.N();
                                    if (invalid || callback == empty) {
                                        // Code 14 is used here. Cases 2, 3, 5 and 7 pass 15 to 19
                                        // to the same constructor, so each section's callback
                                        // carries its own code.
                                        callback = new StateCallback(showClaims, 14);
                                        composer.i0(callback);
                                    }
                                    ServerScreens.TierPicker(app, (P2.a_2) callback, composer, 0);
                                    composer.p(false);
                                    break;
                                }
                            case 1:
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
                                    // This check looks only for the empty marker and never calls
                                    // f(pendingNick). Once stored, the StateCallback built with
                                    // the first pendingNick keeps being reused.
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
                                // p(false) is called before the throw, matching this Y in the same
                                // way as the other cases.
                                composer.Y(-1505673085);
                                composer.p(false);
                                throw new B2.d_2(0);
                        }
                    } else {
                        composer.T();
                    }
                    return unit;
                }
            case 7:
                {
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
                        p.a_2.c(Icons.server, colors.textMuted,
                                androidx.compose.foundation.layout.a_2.m(modifierCompanion, Dimens.pad, 0.0F, 0.0F, 0.0F, 14), 0.0F,
                                null, composer, 390, 24);
                        androidx.compose.ui.text.TextStyle bodyStyle = ((PatinaType) composer.j(PatinaSurfaceKt.overlayDark)).body;
                        long textColor = colors.textPrimary;
                        s1_2.b(name, E.Y_2.a(), textColor, 0L, 0L, null, 0L, 2, false, 1, 0, bodyStyle, composer, 0, 3120, 55288);
                        p0.p_2 removeModifier = c1.e_2.n(androidx.compose.foundation.layout.d_2.h(modifierCompanion, 44), L.e_2.b(Corners.medium));
                        W0.g_2 role = new W0.g_2(0);
                        // The three ForwardCall callbacks are all rebuilt when actions or name
                        // change. Codes 0, 1 and 2 go to the close icon, Java and Bedrock
                        // respectively. | evaluates both f calls on every pass.
                        boolean removeInvalid = composer.f(actions) | composer.f(name);
                        Object onRemove = composer.N();
                        if (removeInvalid || onRemove == empty) {
                            onRemove = new ForwardCall(actions, name, 0);
                            composer.i0(onRemove);
                        }
                        // The 44-sized, rounded box is the clickable area, and the 18 close icon
                        // is centered inside it.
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
                        // These two p(true) calls close the clickable box and then the header row.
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
                        // These two p(true) calls close the buttons row and then the outer column.
                        composer.p(true);
                        composer.p(true);
                    } else {
                        composer.T();
                    }
                    return unit;
                }
            default:
                {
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
                        // device.gamertag is read through length(), so it must be non-null here.
                        // An empty string shows the "not set" title.
                        String title = gamertag.length() == 0
                                ? "Ник Xbox не указан"
                                : "Ник Xbox: ".concat(gamertag);
                        S0 typeLocal = PatinaSurfaceKt.overlayDark;
                        androidx.compose.ui.text.TextStyle bodyStyle = ((PatinaType) composer.j(typeLocal)).body;
                        s1_2.b(title, null, colors.textPrimary, 0L, 0L, null, 0L, 0, false, 0, 0, bodyStyle, composer, 0, 0, 65530);
                        androidx.compose.ui.text.TextStyle labelStyle = ((PatinaType) composer.j(typeLocal)).label;
                        s1_2.b("По нему мир друга узнаёт тебя, когда ты заходишь из Minecraft Bedrock.",
                                null, colors.textMuted, 0L, 0L, null, 0L, 0, false, 0, 0, labelStyle, composer, 6, 0, 65530);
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
                        // The label uses the same empty-gamertag check as the title, so "Указать"
                        // is shown when nothing is set and "Сменить" otherwise.
                        ComposeComponents.PrimaryButton(gamertag.length() == 0 ? "Указать"
                                : "Сменить", E.Y_2.a(), false, null, onEditGamertag, composer, 0, 12);
                        ComposeComponents.PrimaryButton("Bedrock", E.Y_2.a(), false, Icons.cube, onOpenBedrock, composer, 3078, 4);
                        // These two p(true) calls close the buttons row and then the outer column.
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
     * This constructor fixes mode to 8. Its parameters come in slot order second, third, first,
     * fourth.
     */
    public ComposeLambda(DeviceState second, PatinaColors third, P2.a_2 first, P2.a_2 fourth) {
        this.mode = 8;
        this.second = second;
        this.third = third;
        this.first = first;
        this.fourth = fourth;
    }

    /**
     * Here mode is the last parameter and any value is accepted. Anything but 1, 2 and 7 runs the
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
     * This constructor fixes mode to 1. Its parameters come in slot order third, fourth, second,
     * first, and the trailing int is not read.
     */
    public ComposeLambda(GameEngine third, InputMode fourth, p0.p_2 second, P2.a_2 first, int unused) {
        this.mode = 1;
        this.third = third;
        this.fourth = fourth;
        this.second = second;
        this.first = first;
    }
}
