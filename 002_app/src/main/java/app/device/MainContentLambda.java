/*
 * Compose content for the main activity in two variants that share app and activity. Variant 0
 * reads the settings state, resolves dark theme, starts a keyed coroutine for bar styling and
 * works out whether animations count as off. It then renders a themed surface whose content is
 * ContentLambda variant 0, and that lambda in turn wraps this class's variant 1. Variant 1 hands
 * the pending deep link and tab state, with callbacks that clear them, to
 * ComposeComponents.AppRoot. Both variants skip their body when composer.Q rejects the change
 * bits.
 */
package app.device;

import kotlin.Result.Failure;
import B2.o_2;

import android.content.res.Configuration;
import android.provider.Settings;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import app.main.ComposeComponents;

import d0.R0;
import d0.V_2;
import d0.n_2;
import d0.s_2;

import l0.h_2;

import app.verify.ActionLink;

import app.ui4.ShareTarget;

import app.settings.DeviceState;

import app.theme.PatinaSurfaceKt;

import ru.galribex.android.MainActivity;
import ru.galribex.android.GalravoApp;

public final class MainContentLambda implements P2.e_2 {

    /**
     * 0 selects the themed shell; any other value renders the app root.
     */
    public final int variant;
    public final GalravoApp app;
    public final MainActivity activity;

    public MainContentLambda(GalravoApp app, MainActivity activity, int variant) {
        this.variant = variant;
        this.app = app;
        this.activity = activity;
    }

    @Override
    public final Object g(Object arg1, Object arg2) {
        kotlin.Unit unit = o_2.a;
        Object empty = n_2.a;
        MainActivity activity = this.activity;
        switch (variant) {
            case 0: {
                s_2 composer = (s_2) arg1;
                int changed = (Integer) arg2;
                if (composer.Q(changed & 1, (changed & 3) != 2)) {
                    GalravoApp app = this.app;
                    // Observed settings; each later getValue reads the current DeviceState.
                    R0 settingsState = d0.b_2.j(app.gameSession().settings, composer);
                    // themeMode ordinal 0 follows the system, 1 forces dark and 2 forces light;
                    // any other ordinal closes its group and throws B2.d_2.
                    int ordinal = ((DeviceState) settingsState.getValue()).themeMode.ordinal();
                    boolean darkTheme;
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                composer.Y(585469526);
                                composer.p(false);
                                throw new B2.d_2(0);
                            }
                            composer.Y(969833958);
                            composer.p(false);
                            darkTheme = false;
                        } else {
                            composer.Y(969794241);
                            composer.p(false);
                            darkTheme = true;
                        }
                    } else {
                        // Follow the system night mode
                        composer.Y(585471199);
                        Configuration configuration = (Configuration) composer.j(AndroidCompositionLocals_androidKt.getLocalConfiguration());
                        // Night bits of uiMode: for uiMode 0x21, 0x21 & 0x30 = 0x20 = 32, so dark;
                        // for 0x11 the result is 16, so light.
                        darkTheme = (configuration.uiMode & 0x30) == 32;
                        composer.p(false);
                    }
                    Boolean key = darkTheme;
                    // Using | rather than || makes both composer calls run each time, even when
                    // the first already reports a change.
                    boolean keyChanged = composer.g(darkTheme) | composer.h(activity);
                    Object barStyleEffect = composer.N();
                    if (keyChanged || barStyleEffect == empty) {
                        // A new InstallPromptCoroutine is built only when darkTheme or activity
                        // changes, or the slot is empty.
                        barStyleEffect = new InstallPromptCoroutine(darkTheme, activity, null);
                        composer.i0(barStyleEffect);
                    }
                    // The effect is passed with darkTheme as its key, together with the coroutine
                    // cached for that value.
                    d0.b_2.e((P2.e_2) barStyleEffect, composer, key);
                    // The animations-off value is cached and recomputed only when reduceMotion
                    // changes or the slot is empty, so the system scale is not reread on each
                    // recomposition.
                    boolean motionChanged = composer.g(((DeviceState) settingsState.getValue()).reduceMotion);
                    Object animationsOff = composer.N();
                    if (motionChanged || animationsOff == empty) {
                        boolean animationsOffValue = true;
                        if (!((DeviceState) settingsState.getValue()).reduceMotion) {
                            // Animations count as off when the system animator scale is zero
                            Object scaleIsZero;
                            try {
                                // A missing setting defaults to 1.0F, which gives false. If the
                                // read throws, the wrapped Failure is treated as false, so
                                // animations count as on.
                                scaleIsZero = Settings.Global.getFloat(activity.getContentResolver(),
                                        "animator_duration_scale", 1.0F) == 0.0F;
                            } catch (Throwable error) {
                                scaleIsZero = z1.c_2.z(error);
                            }
                            if (!(Boolean) (scaleIsZero instanceof Failure ? Boolean.FALSE : scaleIsZero)) {
                                animationsOffValue = false;
                            }
                        }
                        animationsOff = animationsOffValue;
                        composer.i0(animationsOff);
                    }
                    boolean reducedMotion = (Boolean) animationsOff;
                    // largeText scales by 1.15F, otherwise by 1.0F. reducedMotion becomes the flag
                    // of ContentLambda variant 0.
                    PatinaSurfaceKt.Render(darkTheme, ((DeviceState) settingsState.getValue()).largeText ? 1.15F : 1.0F,
                            h_2.d(814521133, new ContentLambda(reducedMotion, app, activity, 0), composer), composer,
                            384, 0);
                } else {
                    composer.T();
                }
                return unit;
            }
            default: {
                s_2 composer = (s_2) arg1;
                int changed = (Integer) arg2;
                if (composer.Q(changed & 1, (changed & 3) != 2)) {
                    // Pending deep link, paired with ClearStateLambda variant 0, which sets
                    // deepLinkState to null.
                    ActionLink pending = (ActionLink) activity.deepLinkState.getValue();
                    boolean activityChanged = composer.h(activity);
                    Object onConsumed = composer.N();
                    // Each clearing callback is cached per activity and rebuilt only when activity
                    // changes or the slot is empty.
                    if (activityChanged || onConsumed == empty) {
                        onConsumed = new ClearStateLambda(activity, 0);
                        composer.i0(onConsumed);
                    }
                    P2.a_2 onPendingConsumed = (P2.a_2) onConsumed;
                    // Tab state, paired with ClearStateLambda variant 1, which sets tabState to
                    // null.
                    ShareTarget launchContext = (ShareTarget) activity.tabState.getValue();
                    boolean activityChangedAgain = composer.h(activity);
                    Object onShareConsumed = composer.N();
                    if (activityChangedAgain || onShareConsumed == empty) {
                        onShareConsumed = new ClearStateLambda(activity, 1);
                        composer.i0(onShareConsumed);
                    }
                    P2.a_2 onLaunchContextConsumed = (P2.a_2) onShareConsumed;
                    ComposeComponents.AppRoot(this.app, pending, onPendingConsumed, launchContext,
                            onLaunchContextConsumed, composer, 0);
                } else {
                    composer.T();
                }
                return unit;
            }
        }
    }
}
