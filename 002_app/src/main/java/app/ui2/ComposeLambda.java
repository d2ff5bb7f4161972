package app.ui2;

import Z.s1_2;

import app.badge.Icons;
import app.engine.InputMode;
import app.main.ComposeComponents;
import app.settings.DeviceState;
import app.state.StateCallback;
import app.theme.Dimens;
import app.theme.PatinaColors;
import app.theme.PatinaSurfaceKt;
import app.theme.PatinaType;
import app.ui.support.UiHelpers;
import app.ui4.Section;
import app.ui4.ServerScreen;
import app.ui4.ServerScreens;
import app.ui4.SubscriptionScreens;

import d0.S0;
import d0.n0_2;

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
        // Modes 1 and 2 have their own case; mode 8 (and any other value) falls to default. The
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
     * Here mode is the last parameter and any value is accepted. Anything but 1 and 2 runs the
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
