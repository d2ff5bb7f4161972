/*
 * Compose content lambda whose g method renders one of seven branches chosen by variant, reusing
 * three generic slots: subject, argument and flag. Each constructor fixes the variant and what the
 * slots must hold, and g casts them back, so a slot holding the wrong type for its variant throws
 * ClassCastException at render time. In g, arg1 is the composer and arg2 the change-bit integer.
 * Variants 0, 1, 3 and 4 run their body only when composer.Q accepts those bits, else call
 * composer.T. Every branch returns the unit value, and variants 3 and 4 set up their layout node
 * step by step and cache click callbacks in composer slots.
 */
package app.device;

import app.coroutine.ActionRunner;

import app.ui.support.UiHelpers;

import B2.o_2;

import E.j_2;
import E.w_2;
import E.y_2;

import app.ui3.EffectLambda;

import P3.ControlLayouts;

import O0.A_2;

import Z.s1_2;

import androidx.compose.ui.text.TextStyle;

import android.content.Context;

import app.main.ComposeComponents;

import androidx.activity.result.ActivityResultLauncher;

import d0.S0;
import d0.V_2;
import d0.n0_2;
import d0.n_2;
import d0.s_2;

import app.badge.GuideScreensKt;

import l0.h_2;

import app.launcher2.Quest;
import app.launcher2.Tier;

import p0.m_2;
import p0.p_2;

import app.ui4.ExternalLinkAction;
import app.ui4.ServerScreens;

import app.theme.PatinaColors;
import theme.PatinaDimens;
import app.theme.PatinaSurfaceKt;
import app.theme.PatinaType;

import ru.galribex.android.MainActivity;
import ru.galribex.android.GalravoApp;
import ru.galribex.android.game.GameActivity;
import ru.galribex.android.game.GameEngine;

public final class ContentLambda implements P2.e_2 {

    /**
     * Selects the branch in g: 0 to 5 each have their own case, and any other value runs the quest
     * item branch.
     */
    public final int variant;
    /**
     * Main object for the branch, cast in g to GalravoApp, GameActivity, GameEngine, PatinaColors,
     * Tier or Quest according to variant.
     */
    public final Object subject;
    /**
     * Boolean for the branch: reduced-motion input for 0, install status for 3, button enabled
     * state for 4, and passed on unchanged by 1, 2, 5 and the default branch.
     */
    public final boolean flag;
    /**
     * Second object: MainActivity, ControlLayouts, Context, ActivityResultLauncher or a callback,
     * depending on variant.
     */
    public final Object argument;

    /**
     * Fixes variant 4, the file-picking section: colors feed the text, flag the button's enabled
     * state, and launcher the pick action.
     */
    public ContentLambda(PatinaColors colors, boolean flag, ActivityResultLauncher launcher) {
        variant = 4;
        subject = colors;
        this.flag = flag;
        argument = launcher;
    }

    @Override
    public final Object g(Object arg1, Object arg2) {
        // Sentinel compared with composer.N() below to tell an empty slot from a cached callback.
        Object empty = n_2.a;
        m_2 modifier = m_2.a;
        boolean flag = this.flag;
        kotlin.Unit unit = o_2.a;
        Object argument = this.argument;
        Object subject = this.subject;
        switch (variant) {
            case 0: {
                GalravoApp app = (GalravoApp) subject;
                MainActivity activity = (MainActivity) argument;
                s_2 composer = (s_2) arg1;
                int changed = (Integer) arg2;
                // Change-bit test shared by several branches: for changed = 2 the second argument
                // is false, and for 0, 1 or 3 it is true; when composer.Q returns false the body
                // is skipped through composer.T.
                if (composer.Q(changed & 1, (changed & 3) != 2)) {
                    // Wraps MainContentLambda variant 1, which builds the app root, under the
                    // value from LocalReducedMotion.a(flag).
                    d0.b_2.a(GuideScreensKt.LocalReducedMotion.a(flag),
                            h_2.d(-1254654355, new MainContentLambda(app, activity, 1), composer), composer, 56);
                } else {
                    composer.T();
                }
                return unit;
            }
            case 1: {
                GameActivity activity = (GameActivity) subject;
                ControlLayouts tuning = (ControlLayouts) argument;
                s_2 composer = (s_2) arg1;
                int changed = (Integer) arg2;
                if (composer.Q(changed & 1, (changed & 3) != 2)) {
                    // Renders EffectLambda inside PatinaSurfaceKt.Render, passing false and 0.0F
                    // as its first two arguments.
                    PatinaSurfaceKt.Render(false, 0.0F,
                            h_2.d(-1631332357, new EffectLambda(activity, tuning, flag), composer), composer, 384, 3);
                } else {
                    composer.T();
                }
                return unit;
            }
            case 2: {
                GameEngine engine = (GameEngine) subject;
                ControlLayouts tuning = (ControlLayouts) argument;
                s_2 composer = (s_2) arg1;
                // There is no change-bit check here: arg2 is not read, and d0.b_2.z(1) is passed
                // instead.
                UiHelpers.keyInputOverlay(engine, tuning, flag, composer, d0.b_2.z(1));
                return unit;
            }
            case 3: {
                PatinaColors colors = (PatinaColors) subject;
                Context context = (Context) argument;
                s_2 composer = (s_2) arg1;
                int changed = (Integer) arg2;
                if (composer.Q(changed & 1, (changed & 3) != 2)) {
                    E.c_2 arrangement = j_2.a;
                    // Measure policy spaced by PatinaDimens.medium. The steps below create or
                    // reuse the node, then set policy, locals, hash and modifier in that order.
                    y_2 measurePolicy = w_2.a(j_2.g(PatinaDimens.medium), p0.c_2.q, composer, 6);
                    int hashCode = Long.hashCode(composer.T);
                    n0_2 locals = composer.l();
                    p_2 materialized = p0.a_2.c(composer, modifier);
                    A_2 nodeFactory = O0.h_2.b;
                    composer.b0();
                    // composer.S decides between building the node from nodeFactory and calling
                    // composer.l0 instead.
                    if (composer.S) {
                        composer.k(nodeFactory);
                    } else {
                        composer.l0();
                    }
                    d0.b_2.w(O0.h_2.e, composer, measurePolicy);
                    d0.b_2.w(O0.h_2.d, composer, locals);
                    O0.g_2 setHash = O0.h_2.f;
                    // The hash is written only when composer.S is set or the stored value differs
                    // from hashCode.
                    if (composer.S || !Q2.j_2.a(composer.N(), hashCode)) {
                        p1.a_2.j(hashCode, composer, hashCode, setHash);
                    }
                    d0.b_2.w(O0.h_2.c, composer, materialized);
                    // When flag is true, this shows the installed branch: a success-colored title
                    // and a button built from ExternalLinkAction kind 0. When false, it
                    // shows a warning title, an explanation and a button from variant 1.
                    if (flag) {
                        composer.Y(-1736052705);
                        TextStyle titleStyle = ((PatinaType) composer.j(PatinaSurfaceKt.LocalPatinaType)).title;
                        s1_2.b("Minecraft установлен", null, colors.success, 0L, 0L, null, 0L, 0, false, 0, 0,
                                titleStyle, composer, 6, 0, 65530);
                        p_2 fullWidth = androidx.compose.foundation.layout.d_2.b(modifier, 1.0F);
                        // The click action stays cached in its slot and is rebuilt only when
                        // context changes or the slot is empty, so recompositions reuse one
                        // ExternalLinkAction.
                        boolean contextChanged = composer.h(context);
                        Object onClick = composer.N();
                        if (contextChanged || onClick == empty) {
                            onClick = new ExternalLinkAction(context, 0);
                            composer.i0(onClick);
                        }
                        ComposeComponents.PrimaryButton("Открыть Minecraft", fullWidth, false, null, (P2.Function0) onClick,
                                composer, 54, 12);
                        composer.p(false);
                    } else {
                        composer.Y(-1735812858);
                        S0 typeLocal = PatinaSurfaceKt.LocalPatinaType;
                        TextStyle titleStyle = ((PatinaType) composer.j(typeLocal)).title;
                        s1_2.b("Minecraft не установлен", null, colors.warning, 0L, 0L, null, 0L, 0, false, 0, 0,
                                titleStyle, composer, 6, 0, 65530);
                        TextStyle bodyStyle = ((PatinaType) composer.j(typeLocal)).body;
                        s1_2.b("Bedrock — официальное приложение Mojang, его покупают в магазине. LUMEN помогает с серверами и аддонами.",
                                null, colors.textSecondary, 0L, 0L, null, 0L, 0, false, 0, 0, bodyStyle, composer, 6,
                                0, 65530);
                        p_2 fullWidth = androidx.compose.foundation.layout.d_2.b(modifier, 1.0F);
                        boolean contextChanged = composer.h(context);
                        Object onClick = composer.N();
                        if (contextChanged || onClick == empty) {
                            onClick = new ExternalLinkAction(context, 1);
                            composer.i0(onClick);
                        }
                        ComposeComponents.PrimaryButton("Открыть в магазине", fullWidth, false, null,
                                (P2.Function0) onClick, composer, 54, 12);
                        composer.p(false);
                    }
                    composer.p(true);
                } else {
                    composer.T();
                }
                return unit;
            }
            case 4: {
                PatinaColors colors = (PatinaColors) subject;
                ActivityResultLauncher launcher = (ActivityResultLauncher) argument;
                s_2 composer = (s_2) arg1;
                int changed = (Integer) arg2;
                // Same change-bit test and node setup as variant 3; only the children differ.
                if (composer.Q(changed & 1, (changed & 3) != 2)) {
                    E.c_2 arrangement = j_2.a;
                    y_2 measurePolicy = w_2.a(j_2.g(PatinaDimens.medium), p0.c_2.q, composer, 6);
                    int hashCode = Long.hashCode(composer.T);
                    n0_2 locals = composer.l();
                    p_2 materialized = p0.a_2.c(composer, modifier);
                    A_2 nodeFactory = O0.h_2.b;
                    composer.b0();
                    if (composer.S) {
                        composer.k(nodeFactory);
                    } else {
                        composer.l0();
                    }
                    d0.b_2.w(O0.h_2.e, composer, measurePolicy);
                    d0.b_2.w(O0.h_2.d, composer, locals);
                    O0.g_2 setHash = O0.h_2.f;
                    if (composer.S || !Q2.j_2.a(composer.N(), hashCode)) {
                        p1.a_2.j(hashCode, composer, hashCode, setHash);
                    }
                    d0.b_2.w(O0.h_2.c, composer, materialized);
                    ComposeComponents.SectionTitle(6, composer, "Аддоны, текстуры, карты", null);
                    S0 typeLocal = PatinaSurfaceKt.LocalPatinaType;
                    TextStyle bodyStyle = ((PatinaType) composer.j(typeLocal)).body;
                    s1_2.b("Выбери файл .mcaddon, .mcpack или .mcworld — LUMEN передаст его в Minecraft.", null,
                            colors.textSecondary, 0L, 0L, null, 0L, 0, false, 0, 0, bodyStyle, composer, 6, 0, 65530);
                    p_2 fullWidth = androidx.compose.foundation.layout.d_2.b(modifier, 1.0F);
                    // The pick callback is an ActionRunner(launcher, 20), cached until launcher
                    // changes or the slot is empty.
                    boolean launcherChanged = composer.h(launcher);
                    Object onClick = composer.N();
                    if (launcherChanged || onClick == empty) {
                        onClick = new ActionRunner(launcher, 20);
                        composer.i0(onClick);
                    }
                    P2.a_2 pickFile = (P2.a_2) onClick;
                    // The enabled state comes from this.flag, the same value as the local flag.
                    ComposeComponents.SecondaryButton("Выбрать файл", fullWidth, this.flag, null, pickFile, composer,
                            438, 8);
                    TextStyle captionStyle = ((PatinaType) composer.j(typeLocal)).caption;
                    s1_2.b("Каталог аддонов CurseForge — в следующей версии (через сайт LUMEN).", null,
                            colors.textMuted, 0L, 0L, null, 0L, 0, false, 0, 0, captionStyle, composer, 6, 0, 65530);
                    composer.p(true);
                } else {
                    composer.T();
                }
                return unit;
            }
            case 5: {
                Tier tier = (Tier) subject;
                P2.a_2 onClick = (P2.a_2) argument;
                s_2 composer = (s_2) arg1;
                // Tier branch: flag and the P2.a_2 callback go straight to ServerScreens.TierItem,
                // with d0.b_2.z(1) in place of arg2.
                ServerScreens.TierItem(tier, flag, onClick, composer, d0.b_2.z(1));
                return unit;
            }
            default: {
                Quest quest = (Quest) subject;
                P2.c_2 onSelect = (P2.c_2) argument;
                s_2 composer = (s_2) arg1;
                // Reached for every variant outside 0 to 5, so subject must be a Quest and
                // argument a P2.c_2.
                ServerScreens.QuestItem(quest, flag, onSelect, composer, d0.b_2.z(1));
                return unit;
            }
        }
    }

    /**
     * Generic constructor for the item branches: variant 5 needs a Tier and a P2.a_2, and any
     * variant outside 0 to 5 needs a Quest and a P2.c_2. marker is not stored.
     */
    public ContentLambda(Object subject, boolean flag, kotlin.Function argument, int marker, int variant) {
        this.variant = variant;
        this.subject = subject;
        this.flag = flag;
        this.argument = argument;
    }

    /**
     * Variant 1: game surface whose EffectLambda receives activity, tuning and flag.
     */
    public ContentLambda(GameActivity activity, ControlLayouts tuning, boolean flag) {
        variant = 1;
        subject = activity;
        argument = tuning;
        this.flag = flag;
    }

    /**
     * Variant 2: key input overlay for engine. marker is not stored.
     */
    public ContentLambda(GameEngine engine, ControlLayouts tuning, boolean flag, int marker) {
        variant = 2;
        subject = engine;
        argument = tuning;
        this.flag = flag;
    }

    /**
     * The caller chooses variant here. In g, variant 0 expects a GalravoApp subject and a
     * MainActivity argument, and variant 3 expects a PatinaColors subject and a Context argument.
     */
    public ContentLambda(boolean flag, Object subject, Context context, int variant) {
        this.variant = variant;
        this.flag = flag;
        this.subject = subject;
        argument = context;
    }
}
