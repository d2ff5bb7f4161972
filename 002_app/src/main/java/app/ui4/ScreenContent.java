/*
 * Two-argument callback whose six Object slots are read differently per kind. Kind 1 starts a
 * top-up: it marks loading, clears the message and launches TopUpCoroutine with the amount and
 * method it receives. Kind 2 forwards the slots to ServerScreens.CatalogScreen. Kind 0 draws an
 * account footer with two caption notices, an optional update button, an optional error row and a
 * two-step logout button.
 */
package app.ui4;

import B2.Unit;
import kotlin.jvm.functions.Function0;
import P2.Function2;
import android.content.Context;
import app.badge.Severity;
import app.engine.DeferredAction2;
import app.main.ComposeComponents;
import app.theme.PatinaColors;
import app.theme.PatinaSurfaceKt;
import app.theme.PatinaType;
import app.update.UpdateInfo;
import kotlinx.coroutines.CoroutineScope;
import ru.galribex.android.GalravoApp;

/**
 * The kind is fixed by which constructor runs: 1 for the top-up one, 0 for the footer one and 2
 * for the catalog one. Each constructor maps its arguments onto the slots in its own order.
 */
public final class ScreenContent implements Function2 {
    public final int kind;
    public final Object scope;
    public final Object state;
    public final Object errorState;
    public final Object context;
    public final Object app;
    public final Object flagState;

    @Override
    public final Object g(Object obj, Object obj2) {
        kotlin.Unit unit = Unit.a;
        switch (this.kind) {
            case 1:
                int value = ((Integer) obj).intValue();
                String method = (String) obj2;
                CoroutineScope coroutineScope = (CoroutineScope) this.scope;
                d0.a0_2 loadingState = (d0.a0_2) this.state;
                // Loading is set and the message cleared before the launch, so the coroutine
                // starts from that state; both holders are also handed to it.
                loadingState.setValue(Boolean.TRUE);
                d0.a0_2 messageState = (d0.a0_2) this.errorState;
                messageState.setValue(null);
                // The context and app slots are cast here, so a kind 1 instance must come from the
                // top-up constructor.
                a3.B_2.q(coroutineScope, null, new TopUpCoroutine((Context) this.context, (GalravoApp) this.app, value, method, loadingState, (d0.a0_2) this.flagState, messageState, null), 3);
                return unit;
            case 2:
                d0.s_2 composer = (d0.s_2) obj;
                ((Integer) obj2).intValue();
                // The slots map back as the catalog constructor filled them: scope holds
                // CatalogState, app the O0.e0_2 node, state the filter, errorState the content,
                // flagState the platform and context the device type.
                ServerScreens.CatalogScreen((CatalogState) this.scope, (O0.e0_2) this.app, (ServerFilter) this.state, (l0.c_2) this.errorState, (Platform) this.flagState, (DeviceType) this.context, composer, d0.b_2.z(3073));
                return unit;
            default:
                d0.s_2 composer2 = (d0.s_2) obj;
                int changed = ((Integer) obj2).intValue();
                // When Q returns false for these bits the footer is not drawn and T is called
                // instead; (changed & 3) != 2 fails only for changed 2.
                if (composer2.Q(changed & 1, (changed & 3) != 2)) {
                    CoroutineScope coroutineScope2 = (CoroutineScope) this.scope;
                    GalravoApp galravoApp = (GalravoApp) this.app;
                    d0.R0 updateState = (d0.a0_2) this.state;
                    Context ctx = (Context) this.context;
                    d0.R0 errorMessageState = (d0.a0_2) this.errorState;
                    d0.a0_2 confirmState = (d0.a0_2) this.flagState;
                    d0.S0 typeLocal = PatinaSurfaceKt.overlayDark;
                    androidx.compose.ui.text.TextStyle caption = ((PatinaType) composer2.j(typeLocal)).caption;
                    d0.S0 colorsLocal = PatinaSurfaceKt.overlayLight;
                    // Both notices use the caption style from the overlayDark local, the first
                    // coloured ink3 and the second ink4 from the overlayLight local.
                    Z.s1_2.b("Движок Java Edition — форк Amethyst-Android (GNU LGPL-3.0), исходники: source.example/launcher. Java — OpenJDK (GPLv2 + Classpath Exception). Шрифт Onest — SIL OFL 1.1.", null, ((PatinaColors) composer2.j(colorsLocal)).ink3, 0L, 0L, null, 0L, 0, false, 0, 0, caption, composer2, 6, 0, 65530);
                    androidx.compose.ui.text.TextStyle caption2 = ((PatinaType) composer2.j(typeLocal)).caption;
                    Z.s1_2.b("NOT AN OFFICIAL MINECRAFT PRODUCT. NOT APPROVED BY OR ASSOCIATED WITH MOJANG OR MICROSOFT.", null, ((PatinaColors) composer2.j(colorsLocal)).ink4, 0L, 0L, null, 0L, 0, false, 0, 0, caption2, composer2, 6, 0, 65530);
                    UpdateInfo update = (UpdateInfo) updateState.getValue();
                    p0.m_2 modifierCompanion = p0.m_2.a;
                    Object empty = d0.n_2.a;
                    // With no update, the group opened by Y is closed at once with nothing in it.
                    // Otherwise the button label appends the version, so version 1.2 gives
                    // "Обновить до 1.2".
                    if (update == null) {
                        composer2.Y(-1491431366);
                        composer2.p(false);
                    } else {
                        composer2.Y(-1491431365);
                        String str = "Обновить до ".concat(update.version);
                        p0.p_2 fillWidth = androidx.compose.foundation.layout.d_2.b(modifierCompanion, 1.0f);
                        // The DeferredAction2 is rebuilt only when h reports a change for the
                        // scope, the context or the update, or when N returned d0.n_2.a; otherwise
                        // the value from N is passed to the button.
                        boolean depsChanged = composer2.h(coroutineScope2) | composer2.h(ctx) | composer2.h(update);
                        Object remembered = composer2.N();
                        if (depsChanged || remembered == empty) {
                            remembered = new DeferredAction2(coroutineScope2, ctx, update, errorMessageState, 2);
                            composer2.i0(remembered);
                        }
                        ComposeComponents.PrimaryButton(str, fillWidth, false, null, (Function0) remembered, composer2, 48, 12);
                        composer2.p(false);
                    }
                    // Any non-null message adds a ProfileRow with Severity.BAD; both branches
                    // share the p(false) after them.
                    String errorText = (String) errorMessageState.getValue();
                    if (errorText == null) {
                        composer2.Y(-1491205035);
                    } else {
                        composer2.Y(-1491205034);
                        ComposeComponents.ProfileRow(errorText, Severity.BAD, null, null, null, null, composer2, 48, 60);
                    }
                    composer2.p(false);
                    // Logout takes two presses. The first button's action is a StateAction over
                    // confirmState. While that state reads true, the button shows the confirmation
                    // prompt and runs an H.j_2 built from 24, the scope and the app.
                    if (((Boolean) confirmState.getValue()).booleanValue()) {
                        composer2.Y(228996508);
                        p0.p_2 fillWidth2 = androidx.compose.foundation.layout.d_2.b(modifierCompanion, 1.0f);
                        boolean depsChanged2 = composer2.h(coroutineScope2) | composer2.h(galravoApp);
                        Object remembered2 = composer2.N();
                        if (depsChanged2 || remembered2 == empty) {
                            remembered2 = new H.j_2(24, coroutineScope2, galravoApp);
                            composer2.i0(remembered2);
                        }
                        ComposeComponents.PrimaryButton("Точно выйти? Нажми ещё раз", fillWidth2, false, null, (Function0) remembered2, composer2, 54, 12);
                        composer2.p(false);
                    } else {
                        composer2.Y(228993282);
                        p0.p_2 fillWidth3 = androidx.compose.foundation.layout.d_2.b(modifierCompanion, 1.0f);
                        Object remembered3 = composer2.N();
                        // This action depends on no changing input, so it is built only when N
                        // returned d0.n_2.a.
                        if (remembered3 == empty) {
                            remembered3 = new StateAction(confirmState, 4);
                            composer2.i0(remembered3);
                        }
                        ComposeComponents.PrimaryButton("Выйти из аккаунта", fillWidth3, false, null, (Function0) remembered3, composer2, 24630, 12);
                        composer2.p(false);
                    }
                } else {
                    composer2.T();
                }
                return unit;
        }
    }

    public ScreenContent(CoroutineScope coroutineScope, d0.a0_2 loadingState, d0.a0_2 errorState, Context context, GalravoApp galravoApp, d0.a0_2 flagState) {
        this.kind = 1;
        this.scope = coroutineScope;
        this.state = loadingState;
        this.errorState = errorState;
        this.context = context;
        this.app = galravoApp;
        this.flagState = flagState;
    }

    /**
     * Parameter order differs from the top-up constructor: the app comes second, and the trailing
     * holders are the update, error message and confirmation states.
     */
    public ScreenContent(CoroutineScope coroutineScope, GalravoApp galravoApp, d0.a0_2 updateState, Context context, d0.a0_2 errorState, d0.a0_2 confirmState) {
        this.kind = 0;
        this.scope = coroutineScope;
        this.app = galravoApp;
        this.state = updateState;
        this.context = context;
        this.errorState = errorState;
        this.flagState = confirmState;
    }

    public ScreenContent(CatalogState catalogState, O0.e0_2 node, ServerFilter serverFilter, l0.c_2 content, Platform platform, DeviceType deviceType, int changed) {
        this.kind = 2;
        this.scope = catalogState;
        this.app = node;
        this.state = serverFilter;
        this.errorState = content;
        this.flagState = platform;
        this.context = deviceType;
    }
}
