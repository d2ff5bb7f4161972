/*
 * Static helpers plus a small abstract base class. The Compose-style functions (DrawBitmapContent
 * into DrawImageContent, ErrorScreen, LoadingIndicator, LoadStateContent and SurfaceContent) each
 * follow one pattern: they fold per-argument check results into an int of flag bits, let
 * composer.Q decide whether the body runs or composer.T runs instead, and finally hand a restart
 * object holding their arguments to the scope from composer.t(). parseFriends and toErrorInfo turn
 * JSON text into FriendUi lists and HttpResponse results into ErrorInfo. The remaining helpers
 * pack float pairs into longs, cap layout constraints, place text ellipses, enable tracing, and
 * set view alpha or visibility through static caches shared by every instance.
 */
package app.ui.util;

import B2.o_2;

import C2.m_2;
import C2.t_2;

import E.X_2;
import E.y_2;

import M0.N_2;
import M0.T_2;

import O0.A_2;

import P0.F0_2;

import Z.s1_2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.os.Trace;
import android.text.Layout;
import android.util.Log;
import android.util.LongSparseArray;
import android.view.View;
import android.view.translation.TranslationResponseValue;
import android.view.translation.ViewTranslationResponse;

import androidx.compose.foundation.BorderModifierNodeElement;

import app.badge.ErrorInfo;
import app.badge.GuideScreensKt;
import app.badge.LoadState;
import app.badge.LoadingState;
import app.badge.ReadyState;
import app.badge.ScreenAction;
import app.badge.LoadingIndicatorBlock;
import app.badge.TextStyleAction;

import app.json.JsonParser;
import app.launcher2.InstanceLaunchEvent;
import app.launcher2.FriendUi;
import app.launcher2.InstanceCatalog;
import app.launcher2.PresenceStatus;
import app.main.ComposeComponents;
import app.main.SelectorLambda;
import app.net.HttpResponse;
import app.theme.PatinaColors;
import app.theme.PatinaShapes;
import app.theme.PatinaSpacing;
import app.theme.PatinaSurfaceKt;
import app.theme.PatinaType;

import d0.V_2;
import d0.n0_2;
import d0.n_2;
import d0.s0_2;
import d0.s_2;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import m2.q_2;

import p0.p_2;

import y.G_2;

public abstract class ViewUtilsBase {

    /**
     * Value of Trace.TRACE_TAG_APP, read by reflection. It is set together with isTagEnabledMethod
     * on the first isTraceEnabled call below SDK 29.
     */
    public static long traceTagApp;

    /**
     * Cached reflective Trace.isTagEnabled. While it is null the lookup in isTraceEnabled runs
     * again, so a failed lookup is retried on the next call.
     */
    public static Method isTagEnabledMethod;

    /**
     * Cached View.mViewFlags field, made accessible. It stays null if the lookup failed, and
     * setTransitionVisibility then does nothing.
     */
    public static Field viewFlagsField;

    /**
     * Set after the first lookup attempt, whether or not it succeeded, so the reflective lookup
     * runs at most once per process.
     */
    public static boolean viewFlagsFieldFetched;

    /**
     * Cleared the first time setTransitionAlpha or getTransitionAlpha hits NoSuchMethodError. From
     * then on both methods go straight to setAlpha or getAlpha, for every instance, because the
     * flag is static.
     */
    public static boolean transitionAlphaAvailable = true;

    /**
     * Walks every entry of the sparse array and, where each step finds something, feeds the
     * translated text to the action stored under W0.i_2.k in the matching semantics node. A null
     * response, value, text, node or action skips that entry silently. The action's Boolean result
     * is never read.
     */
    public static void applyTranslations(androidx.compose.ui.contentcapture.AndroidContentCaptureManager semanticsOwner, LongSparseArray longSparseArray) {
        int size = longSparseArray.size();
        for (int i = 0; i < size; i++) {
            long keyAt = longSparseArray.keyAt(i);
            ViewTranslationResponse viewTranslationResponse = (ViewTranslationResponse) longSparseArray.get(keyAt);
            if (viewTranslationResponse != null) {
                TranslationResponseValue translationResponseValue = org.libsdl.app.a_2.d(viewTranslationResponse);
                if (translationResponseValue != null) {
                    CharSequence text = translationResponseValue.getText();
                    if (text != null) {
                        // The long key is narrowed to int, so only its low 32 bits select the
                        // semantics node.
                        androidx.compose.ui.semantics.SemanticsNodeWithAdjustedBounds semanticsWrapper = semanticsOwner.getCurrentSemanticsNodes$ui_release().get((int) keyAt);
                        if (semanticsWrapper != null) {
                            androidx.compose.ui.semantics.SemanticsNode semanticsNode = semanticsWrapper.getSemanticsNode();
                            if (semanticsNode != null) {
                                androidx.compose.ui.semantics.SemanticsConfiguration config = semanticsNode.getUnmergedConfig$ui_release();
                                androidx.compose.ui.semantics.SemanticsPropertyKey translationKey = W0.i_2.k;
                                Object obj = config.getProps$ui_release().get(translationKey);
                                androidx.compose.ui.semantics.AccessibilityAction accessibilityAction;
                                // The action is looked up in the unmerged configuration. A missing
                                // key yields null here rather than a cast failure.
                                if (obj != null) {
                                    accessibilityAction = (androidx.compose.ui.semantics.AccessibilityAction) obj;
                                } else {
                                    accessibilityAction = null;
                                }
                                if (accessibilityAction != null) {
                                    kotlin.jvm.functions.Function1 action = (kotlin.jvm.functions.Function1) accessibilityAction.getAction();
                                    if (action != null) {
                                        // The text is wrapped as an AnnotatedString with an empty
                                        // list as its second argument.
                                        Boolean handled = (Boolean) action.invoke(new androidx.compose.ui.text.AnnotatedString(text.toString(), java.util.List.of()));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Wraps the bitmap in a B0.a_2 painter that is rebuilt only when composer.f reports a
     * different imageBitmap or nothing is stored yet. It then draws through DrawImageContent with
     * M0.i_2.a as the content scale.
     */
    public static final void DrawBitmapContent(w0.f_2 imageBitmap, String str, p_2 modifier, s_2 composer, int i) {
        boolean changed = composer.f(imageBitmap);
        Object rememberedValue = composer.N();
        if (changed || rememberedValue == n_2.a) {
            Bitmap bitmap = imageBitmap.a;
            // Packs width into the high 32 bits and height into the low 32. For example, 200 by
            // 100 gives (200 << 32) | 100. Masking the height keeps a sign-extended int from
            // overwriting the width bits.
            long size = (long) bitmap.getWidth() << 32 | bitmap.getHeight() & 0xffffffffL;
            B0.a_2 bitmapPainter = new B0.a_2(imageBitmap, size);
            bitmapPainter.g = 1;
            composer.i0(bitmapPainter);
            rememberedValue = bitmapPainter;
        }
        // Forwards the caller's flags with the lowest four bits cleared and nothing above bit 21,
        // since this function adds a content-scale argument of its own.
        DrawImageContent((B0.a_2) rememberedValue, str, modifier, M0.i_2.a, composer, i & 0x3ffff0);
    }

    /**
     * Builds the image node. Flag bits come from each argument (painter 4 or 2, modifier 256 or
     * 128, alignment 2048 or 1024, the fixed 1.0F 131072 or 65536, the null argument 1048576 or
     * 524288). When the body runs it adds optional semantics, attaches the painter through the
     * modifier chain and emits a node with the G_2.a measure policy.
     */
    public static final void DrawImageContent(B0.b_2 painter, String str, p_2 modifier, T_2 contentScale, s_2 composer, int i) {
        p0.h_2 alignment = p0.c_2.i;
        composer.Z(1142754848);
        int i2 = (composer.h(painter) ? 4 : 2) | i;
        // The modifier is only checked when the caller left its two bits (0x180) empty. Otherwise
        // the caller's bits are kept as given.
        int i3 = (i & 0x180) == 0 ? i2 | (composer.f(modifier) ? 256 : 128) : i2;
        int i4 = (composer.f(alignment) ? 2048 : 1024) | i3 | (composer.c(1.0F) ? 131072 : 65536)
                | (composer.f(null) ? 1048576 : 524288);
        // The mask 0x92493 keeps bit 0 and the lower bit of seven two-bit slots. The comparison
        // value 599186 holds those same slot bits without bit 0. The second argument is therefore
        // false only when bit 0 is clear and every slot carries the lower of its two values, for
        // example 2 rather than 4 for the painter.
        if (composer.Q(i4 & 1, (0x92493 & i4) != 599186)) {
            p_2 semantics = p0.m_2.a;
            Object empty = n_2.a;
            // A null description adds no semantics. Otherwise the lambda is created again whenever
            // the description changes, and reused while it stays the same.
            if (str != null) {
                composer.Y(1899234820);
                boolean descriptionChanged = composer.f(str);
                Object rememberedValue = composer.N();
                if (descriptionChanged || rememberedValue == empty) {
                    rememberedValue = new InstanceLaunchEvent(str, 7);
                    composer.i0(rememberedValue);
                }
                semantics = W0.l_2.a(semantics, false, (P2.c_2) rememberedValue);
                composer.p(false);
            } else {
                composer.Y(1899393602);
                composer.p(false);
            }
            // The caller's modifier is followed by the semantics, passed through
            // resetGraphicsLayer, and then handed with painter and contentScale to
            // androidx.compose.ui.draw.a_2.d.
            p_2 paintedModifier = androidx.compose.ui.draw.a_2.d(resetGraphicsLayer(modifier.c(semantics)), painter,
                    contentScale, null, 2);
            // The measure policy G_2.a is stored on first use and read back afterwards; nothing
            // here ever replaces it.
            Object rememberedValue2 = composer.N();
            if (rememberedValue2 == empty) {
                rememberedValue2 = G_2.a;
                composer.i0(rememberedValue2);
            }
            N_2 measurePolicy = (N_2) rememberedValue2;
            // Hash of composer.T. It is compared below with the stored value to decide whether
            // p1.a_2.j runs.
            int hashCode = Long.hashCode(composer.T);
            p_2 materialized = p0.a_2.c(composer, paintedModifier);
            n0_2 compositionLocals = composer.l();
            A_2 constructor = O0.h_2.b;
            // The b0 ... p(true) sequence recurs in ErrorScreen and LoadingIndicator. Here the
            // materialized modifier is written before the hash check, while those two write it
            // after.
            composer.b0();
            if (composer.S) {
                composer.k(constructor);
            } else {
                composer.l0();
            }
            d0.b_2.w(O0.h_2.e, composer, measurePolicy);
            d0.b_2.w(O0.h_2.d, composer, compositionLocals);
            d0.b_2.w(O0.h_2.c, composer, materialized);
            O0.g_2 keyUpdater = O0.h_2.f;
            // p1.a_2.j runs when composer.S is set or when the stored value differs from the
            // current hash.
            if (composer.S || !Q2.j_2.a(composer.N(), hashCode)) {
                p1.a_2.j(hashCode, composer, hashCode, keyUpdater);
            }
            composer.p(true);
        } else {
            composer.T();
        }
        // When a scope is returned, it gets a ScreenAction holding the original flags and every
        // argument except the composer.
        s0_2 scope = composer.t();
        if (scope != null) {
            scope.d = new ScreenAction(i, 3, painter, str, modifier, contentScale);
        }
    }

    /**
     * Compares the raw 64-bit values. If the longs hold packed floats, they are compared by bits,
     * so 0.0f and -0.0f differ.
     */
    public static final boolean areEqual(long j, long j2) {
        return j == j2;
    }

    /**
     * Lays out a row with spacing 10, centered vertically. The row holds a 26-sized
     * SurfaceContent, whose animation follows z, then a fixed label in the theme's ink color,
     * styled from the theme's label type. Only the modifier contributes check bits (4 or 2).
     */
    public static final void ErrorScreen(p_2 modifier, boolean z, s_2 composer, int i) {
        composer.Z(584823563);
        int i2 = i | (composer.f(modifier) ? 4 : 2);
        // 0x13 keeps bits 0, 1 and 4, and 18 is bits 1 and 4. The body is skipped only when the
        // modifier slot holds 2, bit 4 is set by the caller and bit 0 is clear.
        if (composer.Q(i2 & 1, (i2 & 0x13) != 18)) {
            p0.g_2 centerVertically = p0.c_2.o;
            X_2 rowMeasurePolicy = E.V_2.a(E.j_2.g(10), centerVertically, composer, 54);
            int hashCode = Long.hashCode(composer.T);
            n0_2 compositionLocals = composer.l();
            p_2 materialized = p0.a_2.c(composer, modifier);
            A_2 constructor = O0.h_2.b;
            composer.b0();
            if (composer.S) {
                composer.k(constructor);
            } else {
                composer.l0();
            }
            d0.b_2.w(O0.h_2.e, composer, rowMeasurePolicy);
            d0.b_2.w(O0.h_2.d, composer, compositionLocals);
            O0.g_2 keyUpdater = O0.h_2.f;
            if (composer.S || !Q2.j_2.a(composer.N(), hashCode)) {
                p1.a_2.j(hashCode, composer, hashCode, keyUpdater);
            }
            d0.b_2.w(O0.h_2.c, composer, materialized);
            // defaults 5 sets bits 1 and 4, so the null modifier becomes p0.m_2.a and the 0L color
            // becomes the theme accent. Flags 3120 (0xc30) fill the size and animate slots, so
            // SurfaceContent asks the composer about neither.
            SurfaceContent(null, 26, 0L, z, composer, 3120, 5);
            s1_2.b("KESTREL", null, ((PatinaColors) composer.j(PatinaSurfaceKt.LocalColors)).ink, 0L, 0L, null, 0L, 0,
                    false, 0, 0,
                    Z0.N_2.a(((PatinaType) composer.j(PatinaSurfaceKt.LocalType)).label, 0L, j2.j_2.s(16), d1.s_2.k,
                            null, j2.j_2.s(4), 0L, null, 16777081),
                    composer, 6, 0, 65530);
            composer.p(true);
        } else {
            composer.T();
        }
        s0_2 scope = composer.t();
        if (scope != null) {
            // The restart object captures modifier, z and the original flags.
            scope.d = new app.ui3.EffectLambda(modifier, z, i, 2);
        }
    }

    /**
     * Shows a column of three rounded placeholder bars. Their alpha is fixed when motion is
     * reduced or when F0_2.a is true; otherwise it is animated between 0.45 and 0.85.
     */
    public static final void LoadingIndicator(float height, s_2 composer, int i) {
        composer.Z(-1481542878);
        // When the caller left bits 1–2 empty, composer.d(3) chooses 4 or 2. The 0x30 bits are
        // always added, so bit 4 is always set.
        int i2 = ((i & 6) == 0 ? (composer.d(3) ? 4 : 2) | i : i) | 0x30;
        if (composer.Q(i2 & 1, (i2 & 0x13) != 18)) {
            // The height argument is replaced by 88 before use, so every bar is 88 tall and the
            // restart block receives 88 on this path.
            height = 88;
            boolean staticAlpha;
            // When reduce-motion is on, F0_2.a is not read at all and the alpha is the static 0.6.
            if ((Boolean) composer.j(GuideScreensKt.LocalReduceMotion)) {
                composer.Y(-1559872922);
                composer.p(false);
                staticAlpha = true;
            } else {
                composer.Y(-2128527511);
                staticAlpha = (Boolean) composer.j(F0_2.a);
                composer.p(false);
            }
            float alpha;
            if (staticAlpha) {
                composer.Y(-501171404);
                composer.p(false);
                alpha = 0.6F;
            } else {
                composer.Y(-1559798015);
                // Arguments 0.45F and 0.85F are the bounds of the animated value. Its current
                // value is read every time this code runs, so the bars share one alpha per pass.
                alpha = ((Number) w.d_2.f(w.d_2.n(0, composer), 0.45F, 0.85F,
                        w.d_2.m(w.d_2.p(900, 6, null), 4), composer, 29112, 0).h.getValue()).floatValue();
                composer.p(false);
            }
            E.c_2 top = E.j_2.a;
            E.h_2 spacing = E.j_2.g(PatinaSpacing.gap);
            float gutter = PatinaSpacing.gutter;
            p0.m_2 modifierCompanion = p0.m_2.a;
            p_2 padded = androidx.compose.foundation.layout.a_2.k(modifierCompanion, 0.0F, gutter, 1);
            // Bars are stacked top to bottom with PatinaSpacing.gap between them, inside a
            // vertical padding of PatinaSpacing.gutter.
            y_2 columnMeasurePolicy = E.w_2.a(spacing, p0.c_2.q, composer, 6);
            int hashCode = Long.hashCode(composer.T);
            n0_2 compositionLocals = composer.l();
            p_2 materialized = p0.a_2.c(composer, padded);
            A_2 constructor = O0.h_2.b;
            composer.b0();
            if (composer.S) {
                composer.k(constructor);
            } else {
                composer.l0();
            }
            d0.b_2.w(O0.h_2.e, composer, columnMeasurePolicy);
            d0.b_2.w(O0.h_2.d, composer, compositionLocals);
            O0.g_2 keyUpdater = O0.h_2.f;
            if (composer.S || !Q2.j_2.a(composer.N(), hashCode)) {
                p1.a_2.j(hashCode, composer, hashCode, keyUpdater);
            }
            d0.b_2.w(O0.h_2.c, composer, materialized);
            composer.Y(-1675901947);
            // Three placeholder bars
            for (int i3 = 0; i3 < 3; i3++) {
                E.p_2.a(androidx.compose.foundation.a_2.b(
                        p.a_2.i(androidx.compose.foundation.layout.d_2.c(
                                androidx.compose.foundation.layout.d_2.b(modifierCompanion, 1.0F), height), alpha),
                        ((PatinaColors) composer.j(PatinaSurfaceKt.LocalColors)).bg2, L.e_2.b(PatinaShapes.corner)),
                        composer, 0);
            }
            // p(false) pairs with the Y call before the loop, and p(true) pairs with b0.
            composer.p(false);
            composer.p(true);
        } else {
            composer.T();
        }
        s0_2 scope = composer.t();
        if (scope != null) {
            scope.d = new LoadingIndicatorBlock(i, height);
        }
    }

    /**
     * Chooses content by the concrete LoadState type. LoadingState shows LoadingIndicator,
     * ErrorInfo shows GuideScreensKt.ErrorMessage with its title, message, retryable flag and
     * onRetry, and ReadyState passes its data to content.c. Any other subtype throws.
     */
    public static final void LoadStateContent(LoadState state, P2.a_2 onRetry, int defaults, l0.c_2 content,
            s_2 composer, int i) {
        composer.Z(463008244);
        // 0x180 is always added, so the third slot never needs a composer check.
        int i2 = i | (composer.f(state) ? 4 : 2) | (composer.h(onRetry) ? 32 : 16) | 0x180;
        // 0x493 keeps bits 0, 1, 4, 7 and 10 against 1170 (0x492). Bit 7 is always set through
        // 0x180, so skipping depends on the state and onRetry slots, bit 10 from the caller, and
        // bit 0.
        if (composer.Q(i2 & 1, (i2 & 0x493) != 1170)) {
            if (state instanceof LoadingState) {
                composer.Y(-1725671322);
                LoadingIndicator(0.0F, composer, 6);
                composer.p(false);
            } else if (state instanceof ErrorInfo) {
                composer.Y(-1725669845);
                ErrorInfo errorInfo = (ErrorInfo) state;
                GuideScreensKt.ErrorMessage(errorInfo.title, errorInfo.message, errorInfo.retryable, onRetry, null,
                        null, composer, i2 << 6 & 0x1c00, 112);
                composer.p(false);
            } else {
                if (!(state instanceof ReadyState)) {
                    composer.Y(-1725672490);
                    composer.p(false);
                    // The group is closed before the throw, so an unknown subtype leaves no group
                    // open.
                    throw new B2.d_2(0);
                }
                composer.Y(-1725667288);
                content.c(((ReadyState) state).data, composer, 48);
                composer.p(false);
            }
            // defaults becomes 3 only when the body ran; on the skip path the caller's value
            // reaches the restart block unchanged.
            defaults = 3;
        } else {
            composer.T();
        }
        s0_2 scope = composer.t();
        if (scope != null) {
            scope.d = new I.v_2(state, onRetry, defaults, content, i, 5);
        }
    }

    /**
     * Draws a square Canvas of the given size whose drawing depends on an Animatable progress
     * value and the color. defaults bit 1 replaces the modifier with p0.m_2.a, bit 4 replaces the
     * color with the theme accent, and bit 8 forces animate to false.
     */
    public static final void SurfaceContent(p_2 modifier, float size, long color, boolean animate, s_2 composer,
            int i, int defaults) {
        composer.Z(1704258136);
        int modifierDefault = defaults & 1;
        int i2;
        if (modifierDefault != 0) {
            // A defaulted modifier fills its slot with 6 without asking the composer.
            i2 = i | 6;
        } else if ((i & 6) == 0) {
            i2 = (composer.f(modifier) ? 4 : 2) | i;
        } else {
            i2 = i;
        }
        if ((i & 0x30) == 0) {
            i2 |= composer.c(size) ? 32 : 16;
        }
        if ((i & 0x180) == 0) {
            // With the color default bit set, 128 is recorded without calling composer.e. For
            // example, defaults 5 gives (5 & 4) != 0, so 128.
            i2 |= ((defaults & 4) == 0 && composer.e(color)) ? 256 : 128;
        }
        int animateDefault = defaults & 8;
        if (animateDefault != 0) {
            // A defaulted animate fills its slot with 0xc00 without asking the composer.
            i2 |= 0xc00;
        } else if ((i & 0xc00) == 0) {
            i2 |= composer.g(animate) ? 2048 : 1024;
        }
        // settled stays true unless animate is on, in which case F0_2.a decides.
        boolean settled = true;
        if (composer.Q(i2 & 1, (i2 & 0x493) != 1170)) {
            composer.V();
            // When bit 0 of the flags is set and composer.z() is false, T() runs and none of the
            // defaults are applied, so the arguments stay as passed.
            if ((i & 1) != 0 && !composer.z()) {
                composer.T();
            } else {
                if (modifierDefault != 0) {
                    modifier = p0.m_2.a;
                }
                // When the color default bit is set the color is replaced by the theme accent.
                if ((defaults & 4) != 0) {
                    color = ((PatinaColors) composer.j(PatinaSurfaceKt.LocalColors)).accent;
                }
                if (animateDefault != 0) {
                    animate = false;
                }
            }
            composer.q();
            if (!animate) {
                composer.Y(745867918);
            } else {
                composer.Y(1409534591);
                settled = (Boolean) composer.j(F0_2.a);
            }
            composer.p(false);
            Object rememberedValue = composer.N();
            Object empty = n_2.a;
            // The Animatable is created only when N returns the n_2.a marker. Its start value, 1.0
            // when settled and 0.0 otherwise, is taken from settled at that moment.
            if (rememberedValue == empty) {
                rememberedValue = w.d_2.a(settled ? 1.0F : 0.0F);
                composer.i0(rememberedValue);
            }
            androidx.compose.animation.core.Animatable progress = (androidx.compose.animation.core.Animatable) rememberedValue;
            // The Z.K_2 effect is only set up when not settled, and it is rebuilt when composer.h
            // reports a different progress object.
            if (!settled) {
                composer.Y(1409537330);
                boolean progressChanged = composer.h(progress);
                Object effect = composer.N();
                if (progressChanged || effect == empty) {
                    effect = new Z.K_2(progress, null, 2);
                    composer.i0(effect);
                }
                d0.b_2.e((P2.e_2) effect, composer, o_2.a);
            } else {
                composer.Y(744123466);
            }
            composer.p(false);
            p_2 sized = androidx.compose.foundation.layout.d_2.h(modifier, size);
            Object semantics = composer.N();
            if (semantics == empty) {
                // The semantics lambda SelectorLambda(8) is built once and then reused.
                semantics = new SelectorLambda(8);
                composer.i0(semantics);
            }
            p_2 withSemantics = W0.l_2.a(sized, false, (P2.c_2) semantics);
            // A single | rather than || makes both composer.h and composer.e run every time. The
            // draw lambda is rebuilt when either reports a change.
            boolean drawChanged = composer.h(progress) | composer.e(color);
            Object onDraw = composer.N();
            if (drawChanged || onDraw == empty) {
                onDraw = new M.o_2(progress, color, 1);
                composer.i0(onDraw);
            }
            ComposeComponents.Canvas(withSemantics, (P2.c_2) onDraw, composer, 0);
        } else {
            composer.T();
        }
        // The restart block receives the modifier after any default was applied, together with the
        // resolved size, color and animate, plus the original flags and defaults.
        p_2 finalModifier = modifier;
        s0_2 scope = composer.t();
        if (scope != null) {
            scope.d = new TextStyleAction(finalModifier, size, color, animate, i, defaults);
        }
    }

    /**
     * Reads points as x, y pairs, each multiplied by scale. The first pair goes to moveTo, every
     * later pair to create.c, and the path is closed at the end. For example, scale 2 with (0,0,
     * 1,0, 0,1) gives moveTo(0,0), c(2,0), c(0,2). The array needs an even count of at least two.
     */
    public static final w0.h_2 scaledPolygon(float scale, float... points) {
        w0.h_2 create = w0.j_2.a();
        float f2 = points[0] * scale;
        float f3 = points[1] * scale;
        Path path = create.a;
        path.moveTo(f2, f3);
        for (int i = 2; i < points.length; i += 2) {
            create.c(points[i] * scale, points[i + 1] * scale);
        }
        path.close();
        return create;
    }

    // scaledPolygon under the name DrawLambda uses
    public static final graphics.Path2 createPolygonPath(float scale, float... points) {
        return scaledPolygon(scale, points);
    }

    // Attaches a diagnostic exception built from the supplied list, unless one is already attached
    public static final boolean attachDiagnostics(Throwable th, P2.a_2 diagnostics) {
        // Gathers the suppressed throwables already attached to th. When L2.a_2.a is below 19 they
        // come through the reflective K2.a_2.b, or the empty t_2.e when that method is null;
        // otherwise getSuppressed is used.
        try {
            Integer sdkInt = L2.a_2.a;
            Throwable suppressedErrors = null;
            List suppressed;
            if (sdkInt != null && sdkInt.intValue() < 19) {
                Method method = K2.a_2.b;
                if (method != null) {
                    Object invoke = method.invoke(th, new Object[0]);
                    suppressed = invoke != null ? C2.l_2.q0((Throwable[]) invoke) : t_2.e;
                } else {
                    suppressed = t_2.e;
                }
            } else {
                Throwable[] throwables = th.getSuppressed();
                suppressed = C2.l_2.q0(throwables);
            }
            boolean z = false;
            if (!suppressed.isEmpty()) {
                Iterator it = suppressed.iterator();
                while (it.hasNext()) {
                    // If a DiagnosticComposeException is already attached, the method returns
                    // false without calling diagnostics.
                    if (((Throwable) it.next()) instanceof androidx.compose.runtime.tooling.DiagnosticComposeException) {
                        return false;
                    }
                }
            }
            try {
                // A non-empty list is wrapped in a new DiagnosticComposeException, and the method
                // then returns true. An empty list attaches nothing and returns false.
                List list2 = (List) diagnostics.a();
                boolean isEmpty = list2.isEmpty();
                z = !isEmpty;
                if (!isEmpty) {
                    suppressedErrors = new androidx.compose.runtime.tooling.DiagnosticComposeException(list2);
                }
            } catch (Throwable th2) {
                // If the supplier throws, its throwable is attached to th instead, while the
                // result stays false.
                suppressedErrors = th2;
            }
            if (suppressedErrors != null) {
                S2.a_2.i(th, suppressedErrors);
            }
            return z;
        } catch (Throwable undeclared) {
            // Rethrows whatever escaped, such as a reflective call failure, unchanged and without
            // declaring it.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Reads the "items" list from a JSON object and keeps each entry whose status is "accepted"
     * and whose id (1–80 chars) and nickname (1–32 chars) are strings. For each, it derives
     * presence, an optional pack, an optional version and a relative-time label. A non-object root
     * or a missing list yields t_2.e. One clock reading serves every entry.
     */
    public static List<FriendUi> parseFriends(String str) {
        long currentTimeMillis = System.currentTimeMillis();
        Object parsed = JsonParser.parse(2097152, str);
        Map root = parsed instanceof Map ? (Map) parsed : null;
        if (root != null) {
            Object items = root.get("items");
            Iterable iterable = items instanceof List ? (List) items : null;
            if (iterable != null) {
                ArrayList arrayList = new ArrayList<>();
                for (Object item : iterable) {
                    Map friend = item instanceof Map ? (Map) item : null;
                    FriendUi friendUi = null;
                    if (friend != null && Q2.j_2.a(friend.get("status"), "accepted")) {
                        Object idValue = friend.get("id");
                        String id = idValue instanceof String ? (String) idValue : null;
                        if (id != null) {
                            int idLength = id.length();
                            // Accepts lengths 1 to 80. An 81-character id, or an empty one, drops
                            // the entry.
                            if (1 > idLength || idLength >= 81) {
                                id = null;
                            }
                            if (id != null) {
                                Object nicknameValue = friend.get("nickname");
                                String nickname = nicknameValue instanceof String ? (String) nicknameValue : null;
                                if (nickname != null) {
                                    int nicknameLength = nickname.length();
                                    // Accepts nicknames of 1 to 32 characters; anything else drops
                                    // the entry.
                                    if (1 > nicknameLength || nicknameLength >= 33) {
                                        nickname = null;
                                    }
                                    if (nickname != null) {
                                        Object activityAtValue = friend.get("activity_at");
                                        String activityAt = activityAtValue instanceof String
                                                ? (String) activityAtValue : null;
                                        // The snake_case key wins; the camelCase key is read only
                                        // when the first is absent or not a string. Pack and
                                        // version below check the camelCase key first instead.
                                        if (activityAt == null) {
                                            Object camelValue = friend.get("activityAt");
                                            activityAt = camelValue instanceof String ? (String) camelValue : null;
                                        }
                                        Long l;
                                        if (activityAt != null) {
                                            Object epochMillis;
                                            try {
                                                // Text that Instant.parse cannot read becomes a
                                                // Failure, which the next step turns into null, so
                                                // the friend counts as offline with no time label.
                                                epochMillis = Instant.parse(activityAt).toEpochMilli();
                                            } catch (Throwable th) {
                                                epochMillis = z1.c_2.z(th);
                                            }
                                            if (epochMillis instanceof kotlin.Result.Failure) {
                                                epochMillis = null;
                                            }
                                            l = (Long) epochMillis;
                                        } else {
                                            l = null;
                                        }
                                        // Active within the last ten minutes counts as online
                                        boolean online = l != null && currentTimeMillis - l < 600000L;
                                        // A timestamp ahead of the local clock gives a negative
                                        // difference below 600000, so that friend counts as
                                        // online.
                                        Object activityValue = friend.get("activity");
                                        String activity = activityValue instanceof String ? (String) activityValue : null;
                                        PresenceStatus presenceStatus;
                                        if (!online) {
                                            presenceStatus = PresenceStatus.OFFLINE;
                                        } else if (Q2.j_2.a(activity, "playing")) {
                                            presenceStatus = PresenceStatus.PLAYING;
                                        } else {
                                            presenceStatus = PresenceStatus.ONLINE;
                                        }
                                        Object packValue = friend.get("activityPack");
                                        String pack = packValue instanceof String ? (String) packValue : null;
                                        if (pack == null) {
                                            Object snakePack = friend.get("activity_pack");
                                            pack = snakePack instanceof String ? (String) snakePack : null;
                                        }
                                        String truncate;
                                        if (pack != null) {
                                            // Y2.e_2.S0 is applied with 80. The pack is kept only
                                            // for PLAYING friends, so ONLINE and OFFLINE entries
                                            // carry null.
                                            truncate = Y2.e_2.S0(80, pack);
                                            if (presenceStatus != PresenceStatus.PLAYING) {
                                                truncate = null;
                                            }
                                        } else {
                                            truncate = null;
                                        }
                                        Object versionValue = friend.get("activityMinecraft");
                                        String version = versionValue instanceof String ? (String) versionValue : null;
                                        if (version == null) {
                                            Object snakeVersion = friend.get("activity_mc");
                                            version = snakeVersion instanceof String ? (String) snakeVersion : null;
                                        }
                                        if (version != null) {
                                            // The whole string must be 3–10 digits or dots. For
                                            // example, "1.20.1" passes, while "1" and "1.20.1-pre"
                                            // become null.
                                            Pattern pattern = Pattern.compile("[0-9.]{3,10}");
                                            if (!pattern.matcher(version).matches()) {
                                                version = null;
                                            }
                                        }
                                        String timeAgo;
                                        if (l != null) {
                                            // Integer division truncates. 90 minutes lands in the
                                            // hour bucket as 1 and 119 minutes also as 1, 1500
                                            // minutes takes the fixed string for 1440–2879, and
                                            // 4320 minutes gives 3 days. A negative difference
                                            // falls into the first bucket. Each count picks one of
                                            // three word forms through InstanceCatalog.pluralForm.
                                            long minutes = (currentTimeMillis - l.longValue()) / 60000;
                                            if (minutes < 1L) {
                                                timeAgo = "\u0442\u043e\u043b\u044c\u043a\u043e \u0447\u0442\u043e";
                                            } else if (minutes < 60L) {
                                                timeAgo = minutes + " " + InstanceCatalog.pluralForm("\u043c\u0438\u043d\u0443\u0442\u0443",
                                                        "\u043c\u0438\u043d\u0443\u0442\u044b",
                                                        "\u043c\u0438\u043d\u0443\u0442", (int) minutes)
                                                        + " \u043d\u0430\u0437\u0430\u0434";
                                            } else if (minutes < 1440L) {
                                                int hours = (int) (minutes / 60);
                                                timeAgo = hours + " " + InstanceCatalog.pluralForm("\u0447\u0430\u0441",
                                                        "\u0447\u0430\u0441\u0430",
                                                        "\u0447\u0430\u0441\u043e\u0432", hours)
                                                        + " \u043d\u0430\u0437\u0430\u0434";
                                            } else if (minutes < 2880L) {
                                                timeAgo = "\u0432\u0447\u0435\u0440\u0430";
                                            } else {
                                                int days = (int) (minutes / 1440);
                                                timeAgo = days + " " + InstanceCatalog.pluralForm("\u0434\u0435\u043d\u044c",
                                                        "\u0434\u043d\u044f",
                                                        "\u0434\u043d\u0435\u0439", days)
                                                        + " \u043d\u0430\u0437\u0430\u0434";
                                            }
                                        } else {
                                            timeAgo = null;
                                        }
                                        friendUi = new FriendUi(id, nickname, presenceStatus, truncate, version, timeAgo);
                                    }
                                }
                            }
                        }
                    }
                    // Entries failing any check are skipped without error, so a malformed item
                    // never aborts the list.
                    if (friendUi != null) {
                        arrayList.add(friendUi);
                    }
                }
                P2.c_2[] selectors = {new SelectorLambda(11), new SelectorLambda(12)};
                // The kept entries pass to m_2.d1 with an E2.a_2 built from two SelectorLambda
                // instances, and that result goes to m_2.e1 with 500.
                return m_2.e1(m_2.d1(arrayList, new E2.a_2(selectors, 0)), 500);
            }
        }
        return t_2.e;
    }

    /**
     * Maps a failed call to an ErrorInfo. A null response gives a fixed retryable message.
     * Otherwise an optional "error" string is read from the body and the status code picks the
     * case: 401 is not retryable, 403 with a message shows it and is not retryable, 429 and codes
     * of 500 and up are retryable fixed messages, and any other code shows the message or a
     * generic text with the code.
     */
    public static final ErrorInfo toErrorInfo(HttpResponse response) {
        if (response == null) {
            return new ErrorInfo("\u041d\u0435\u0442 \u0441\u0432\u044f\u0437\u0438 \u0441 launcher.example.",
                    "\u041f\u0440\u043e\u0432\u0435\u0440\u044c \u0438\u043d\u0442\u0435\u0440\u043d\u0435\u0442 \u0438 \u043d\u0430\u0436\u043c\u0438 \u00ab\u041f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u044c\u00bb.",
                    true);
        }
        String message = null;
        Object result;
        try {
            // A parse failure, a non-object body or a non-string "error" all leave the message
            // null rather than throwing.
            Object parsed = JsonParser.parse(65536, response.body);
            Map map = parsed instanceof Map ? (Map) parsed : null;
            Object error = map != null ? map.get("error") : null;
            result = error instanceof String ? (String) error : null;
        } catch (Throwable th) {
            result = z1.c_2.z(th);
        }
        String error = (String) (result instanceof kotlin.Result.Failure ? null : result);
        if (error != null) {
            // Y2.e_2.S0 is applied with 200 before the text is used as a title.
            message = Y2.e_2.S0(200, error);
        }
        int code = response.code;
        // A 403 with no message fails the 403 test and reaches the generic branch, which is
        // retryable. For example, 404 with {"error":"x"} gives ErrorInfo("x", "", true), and 404
        // with an empty body gives the text built by G0.a_2.g around 404.
        return code == 401
                ? new ErrorInfo("\u0412\u0445\u043e\u0434 \u0443\u0441\u0442\u0430\u0440\u0435\u043b.",
                "\u0412\u044b\u0439\u0434\u0438 \u0438 \u0432\u043e\u0439\u0434\u0438 \u0432 \u0430\u043a\u043a\u0430\u0443\u043d\u0442 KESTREL \u0437\u0430\u043d\u043e\u0432\u043e (\u041f\u0440\u043e\u0444\u0438\u043b\u044c).",
                false)
                : code == 403 && message != null ? new ErrorInfo(message, "", false)
                : code == 429
                ? new ErrorInfo("\u0421\u043b\u0438\u0448\u043a\u043e\u043c \u0447\u0430\u0441\u0442\u043e.",
                "\u041f\u043e\u0434\u043e\u0436\u0434\u0438 \u043c\u0438\u043d\u0443\u0442\u0443 \u0438 \u043d\u0430\u0436\u043c\u0438 \u00ab\u041f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u044c\u00bb.",
                true)
                : code >= 500
                ? new ErrorInfo("\u0421\u0430\u0439\u0442 KESTREL \u0432\u0440\u0435\u043c\u0435\u043d\u043d\u043e \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u0435\u043d.",
                "\u041f\u043e\u0434\u043e\u0436\u0434\u0438 \u043f\u0430\u0440\u0443 \u043c\u0438\u043d\u0443\u0442 \u0438 \u043d\u0430\u0436\u043c\u0438 \u00ab\u041f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u044c\u00bb.",
                true)
                : message != null ? new ErrorInfo(message, "", true)
                : new ErrorInfo(G0.a_2.g(code, "\u041d\u0435 \u043f\u043e\u043b\u0443\u0447\u0438\u043b\u043e\u0441\u044c (",
                ")."),
                "\u041d\u0430\u0436\u043c\u0438 \u00ab\u041f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u044c\u00bb.",
                true);
    }

    /** toErrorInfo under the name the Kotlin jobs call it by: the error state of a failed call. */
    public static final ErrorInfo toErrorState(HttpResponse response) {
        return toErrorInfo(response);
    }

    public static final d1.j_2 createFontFamilyResolver(Context context) {
        T1.m_2 typefaceLoader = new T1.m_2(context, 1);
        // Only on SDK 31 and above is the value read from d1.t_2.a.a(context); earlier versions
        // pass 0 to d1.a_2.
        int i = Build.VERSION.SDK_INT >= 31 ? d1.t_2.a.a(context) : 0;
        return new d1.j_2(typefaceLoader, new d1.a_2(i));
    }

    public static final p_2 withBorder(p_2 modifier, float f, long j, w0.K_2 shape) {
        return c1.e_2.j(modifier, f, j, shape);
    }

    /** Modifier.clip(shape), the shape a background is then drawn in. */
    public static final p_2 withBackground(p_2 modifier, androidx.compose.ui.graphics.Shape shape) {
        return c1.e_2.n(modifier, shape);
    }

    public static final p_2 clipToShape(p_2 modifier, w0.K_2 shape) {
        return androidx.compose.ui.graphics.a_2.c(modifier, 0.0F, 0.0F, 0.0F, 0.0F, shape, 518143);
    }

    public static final p_2 resetGraphicsLayer(p_2 modifier) {
        // Same call as clipToShape but with a null shape and a different final argument.
        return androidx.compose.ui.graphics.a_2.c(modifier, 0.0F, 0.0F, 0.0F, 0.0F, null, 520191);
    }

    /**
     * Corner radii are packed longs with x in the high 32 bits and y in the low. The result is
     * true only when the top-left x and y bits match and all four corners hold identical bits. For
     * example, (8,8) on every corner gives true and (8,4) gives false. The comparison is by bits,
     * so 0.0f and -0.0f differ.
     */
    public static final boolean isUniformCornerRadius(v0.d_2 roundRect) {
        long topLeft = roundRect.e;
        return topLeft >>> 32 == (topLeft & 4294967295L) && topLeft == roundRect.f && topLeft == roundRect.g
                && topLeft == roundRect.h;
    }

    /**
     * Unpacks the radius into x and y and repacks them the same way, then gives that one value to
     * all four corners.
     */
    public static final v0.d_2 roundRectOf(float left, float top, float right, float bottom, long cornerRadius) {
        float radiusX = Float.intBitsToFloat((int) (cornerRadius >> 32));
        float radiusY = Float.intBitsToFloat((int) (cornerRadius & 0xffffffffL));
        long radius = (long) Float.floatToRawIntBits(radiusX) << 32 | 0xffffffffL & Float.floatToRawIntBits(radiusY);
        return new v0.d_2(left, top, right, bottom, radius, radius, radius, radius);
    }

    public static final l1.k_2 toIntRect(v0.c_2 rect) {
        // Math.round rounds halves upward. For example, 1.5 becomes 2 and -1.5 becomes -1.
        return new l1.k_2(Math.round(rect.a), Math.round(rect.b), Math.round(rect.c), Math.round(rect.d));
    }

    // Shrinks both radii of a packed corner radius, never below zero
    public static final long shrinkCornerRadius(float amount, long cornerRadius) {
        // Each radius is reduced separately. For example, (8,3) shrunk by 5 gives (3,0), because y
        // is clamped at zero instead of turning negative.
        float radiusX = Math.max(0.0F, Float.intBitsToFloat((int) (cornerRadius >> 32)) - amount);
        float radiusY = Math.max(0.0F, Float.intBitsToFloat((int) (cornerRadius & 0xffffffffL)) - amount);
        return (long) Float.floatToRawIntBits(radiusX) << 32 | Float.floatToRawIntBits(radiusY) & 0xffffffffL;
    }

    public static boolean isTraceEnabled() {
        // SDK 29 and above delegate to i2.a_2.a. Older versions look up TRACE_TAG_APP and
        // isTagEnabled by reflection and cache them in the static fields.
        if (Build.VERSION.SDK_INT >= 29) {
            return i2.a_2.a();
        }
        try {
            if (isTagEnabledMethod == null) {
                traceTagApp = Trace.class.getField("TRACE_TAG_APP").getLong((Object) null);
                isTagEnabledMethod = Trace.class.getMethod("isTagEnabled", new Class[]{Long.TYPE});
            }
            return ((Boolean) isTagEnabledMethod.invoke((Object) null, new Object[]{Long.valueOf(traceTagApp)})).booleanValue();
        } catch (Exception e) {
            // An exception raised inside isTagEnabled is unwrapped: a RuntimeException cause is
            // rethrown as is, and anything else is wrapped. Any other failure returns false and
            // leaves the cache null, so the next call tries again.
            if (e instanceof InvocationTargetException) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw ((RuntimeException) cause);
                }
                throw new RuntimeException(cause);
            }
            return false;
        }
    }

    public static void beginTraceSection(String name) {
        // Names longer than 127 characters are cut to their first 127. For example, a
        // 200-character name keeps characters 0–126.
        Trace.beginSection(name.length() > 127 ? name.substring(0, 127) : name);
    }

    /**
     * Parses in lenient mode whatever the reader's setting was, and the finally block restores the
     * original setting even on failure. StackOverflowError and OutOfMemoryError are wrapped in q_2
     * with the reader's text form; other exceptions pass through unchanged.
     */
    public static com.google.gson.JsonElement parseJsonElement(com.google.gson.stream.JsonReader jsonSource) {
        boolean z = jsonSource.isLenient();
        jsonSource.setLenient(true);
        try {
            return o2.d_2.i(jsonSource);
        } catch (StackOverflowError e) {
            throw new q_2("Failed parsing JSON source: " + jsonSource + " to Json", e);
        } catch (OutOfMemoryError e2) {
            throw new q_2("Failed parsing JSON source: " + jsonSource + " to Json", e2);
        } finally {
            jsonSource.setLenient(z);
        }
    }

    public static String cornerRadiusToString(long j) {
        int xBits = (int) (j >> 32);
        float radiusX = Float.intBitsToFloat(xBits);
        int yBits = (int) (j & 4294967295L);
        // Compares as floats, so 0.0 and -0.0 give the circular form, while a NaN radius never
        // equals itself and always gives the elliptical form.
        if (radiusX == Float.intBitsToFloat(yBits)) {
            return "CornerRadius.circular(" + ComposeComponents.formatFloat(Float.intBitsToFloat(xBits)) + ")";
        }
        return "CornerRadius.elliptical(" + ComposeComponents.formatFloat(Float.intBitsToFloat(xBits)) + ", "
                + ComposeComponents.formatFloat(Float.intBitsToFloat(yBits)) + ")";
    }

    // Builds constraints, keeping the height bounds and fitting the width into what remains
    public static long fitPrioritizingHeight(int minWidth, int maxWidth, int minHeight, int maxHeight) {
        // Heights are capped at 262142. The bounded max height, or the min height when the max is
        // Integer.MAX_VALUE, selects the width cap: below 8191 gives 262142, below 32767 gives
        // 65534, below 65535 gives 32766, and otherwise 8190. For example, maxHeight 40000 caps
        // widths at 32766, so maxWidth 100000 and minWidth 50000 both become 32766.
        int widthLimit = 262142;
        int min = Math.min(minHeight, 262142);
        int unbounded = Integer.MAX_VALUE;
        int boundedMaxHeight;
        if (maxHeight == Integer.MAX_VALUE) {
            boundedMaxHeight = Integer.MAX_VALUE;
        } else {
            boundedMaxHeight = Math.min(maxHeight, 262142);
        }
        int size;
        if (boundedMaxHeight == Integer.MAX_VALUE) {
            size = min;
        } else {
            size = boundedMaxHeight;
        }
        if (size >= 8191) {
            if (size < 32767) {
                widthLimit = 65534;
            } else if (size < 65535) {
                widthLimit = 32766;
            } else {
                if (size >= 262143) {
                    l1.b_2.l(size);
                    throw new B2.d_2(0);
                }
                widthLimit = 8190;
            }
        }
        // An unbounded max width stays Integer.MAX_VALUE; a bounded one is capped by widthLimit.
        int boundedMaxWidth = maxWidth != Integer.MAX_VALUE ? Math.min(widthLimit, maxWidth) : unbounded;
        return l1.b_2.a(Math.min(widthLimit, minWidth), boundedMaxWidth, min, boundedMaxHeight);
    }

    // Builds constraints, keeping the width bounds and fitting the height into what remains
    public static long fitPrioritizingWidth(int minWidth, int maxWidth, int minHeight, int maxHeight) {
        // Mirrors fitPrioritizingHeight with the axes swapped. The width bounds, capped at 262142,
        // choose the cap for the heights from the same four buckets.
        int heightLimit = 262142;
        int min = Math.min(minWidth, 262142);
        int unbounded = Integer.MAX_VALUE;
        int boundedMaxWidth;
        if (maxWidth == Integer.MAX_VALUE) {
            boundedMaxWidth = Integer.MAX_VALUE;
        } else {
            boundedMaxWidth = Math.min(maxWidth, 262142);
        }
        int size;
        if (boundedMaxWidth == Integer.MAX_VALUE) {
            size = min;
        } else {
            size = boundedMaxWidth;
        }
        if (size >= 8191) {
            if (size < 32767) {
                heightLimit = 65534;
            } else if (size < 65535) {
                heightLimit = 32766;
            } else {
                if (size >= 262143) {
                    l1.b_2.l(size);
                    throw new B2.d_2(0);
                }
                heightLimit = 8190;
            }
        }
        int boundedMaxHeight = maxHeight != Integer.MAX_VALUE ? Math.min(heightLimit, maxHeight) : unbounded;
        return l1.b_2.a(min, boundedMaxWidth, Math.min(heightLimit, minHeight), boundedMaxHeight);
    }

    /**
     * Only for an ellipsized line with paragraph direction 1 and a negative lineLeft; every other
     * line returns 0. The leftover width beside the ellipsis glyph and the text before it is split
     * in half for centered lines and taken whole otherwise, then the |lineLeft| shift is added.
     * For example, width 100, lineLeft -20, ellipsis start at 60 and glyph width 10 give 90, so
     * the result is 10 + 20 = 30, or 5 + 20 = 25 when centered.
     */
    public static final float leftEllipsisOffset(Layout layout, int i, Paint paint) {
        float lineLeft = layout.getLineLeft(i);
        androidx.compose.ui.text.android.LayoutCompat layoutCompat = a1.k_2.a;
        if (layout.getEllipsisCount(i) > 0 && layout.getParagraphDirection(i) == 1 && lineLeft < 0.0F) {
            int lineStart = layout.getLineStart(i);
            float ellipsisX = layout.getPrimaryHorizontal(layout.getEllipsisStart(i) + lineStart) - lineLeft;
            float textWidth = paint.measureText("\u2026") + ellipsisX;
            Layout.Alignment paragraphAlignment = layout.getParagraphAlignment(i);
            float abs;
            float start;
            if (paragraphAlignment == Layout.Alignment.ALIGN_CENTER) {
                abs = Math.abs(lineLeft);
                start = (layout.getWidth() - textWidth) / 2.0F;
            } else {
                abs = Math.abs(lineLeft);
                start = layout.getWidth() - textWidth;
            }
            return start + abs;
        }
        return 0.0F;
    }

    /**
     * Only for an ellipsized line with paragraph direction -1 whose lineRight exceeds the layout
     * width. The result is (width - lineRight) minus the leftover start. For example, width 100,
     * lineRight 120, ellipsis start at 50 and glyph width 10 give 80, so the result is -20 - 20 =
     * -40, or -20 - 10 = -30 when centered.
     */
    public static final float rightEllipsisOffset(Layout layout, int i, Paint paint) {
        androidx.compose.ui.text.android.LayoutCompat layoutCompat = a1.k_2.a;
        if (layout.getEllipsisCount(i) > 0) {
            int paragraphDirection = layout.getParagraphDirection(i);
            if (paragraphDirection == -1 && layout.getWidth() < layout.getLineRight(i)) {
                int lineStart = layout.getLineStart(i);
                float primaryHorizontal = layout.getPrimaryHorizontal(layout.getEllipsisStart(i) + lineStart);
                float ellipsisX = layout.getLineRight(i) - primaryHorizontal;
                float textWidth = paint.measureText("\u2026") + ellipsisX;
                Layout.Alignment paragraphAlignment = layout.getParagraphAlignment(i);
                float overflow;
                float start;
                if (paragraphAlignment == Layout.Alignment.ALIGN_CENTER) {
                    overflow = layout.getWidth() - layout.getLineRight(i);
                    start = (layout.getWidth() - textWidth) / 2.0F;
                } else {
                    overflow = layout.getWidth() - layout.getLineRight(i);
                    start = layout.getWidth() - textWidth;
                }
                return overflow - start;
            }
        }
        return 0.0F;
    }

    public static PatinaType currentType(s_2 composer) {
        return (PatinaType) composer.j(PatinaSurfaceKt.LocalType);
    }

    public void setTransitionAlpha(View view, float alpha) {
        if (transitionAlphaAvailable) {
            try {
                // The first NoSuchMethodError switches every later call, in both alpha methods, to
                // the plain alpha API.
                view.setTransitionAlpha(alpha);
                return;
            } catch (NoSuchMethodError e) {
                transitionAlphaAvailable = false;
            }
        }
        view.setAlpha(alpha);
    }

    // Writes the visibility bits of View.mViewFlags directly
    public void setTransitionVisibility(int visibility, View view) {
        // The field lookup is attempted once. If the field is not found, the lookup is only
        // logged, viewFlagsField stays null and every later call does nothing.
        if (!viewFlagsFieldFetched) {
            try {
                (viewFlagsField = View.class.getDeclaredField("mViewFlags")).setAccessible(true);
            } catch (NoSuchFieldException e) {
                Log.i("ViewUtilsBase", "fetchViewFlagsField: ");
            }
            viewFlagsFieldFetched = true;
        }
        Field field = viewFlagsField;
        if (field != null) {
            try {
                int flags = field.getInt(view);
                // Clears bits 2 and 3 (the 0xc mask) and ORs in visibility. For example, flags
                // 0x1C with visibility 4 gives 0x14. Bits of visibility outside 0xc are ORed in as
                // well.
                viewFlagsField.setInt(view, visibility | flags & ~0xc);
            } catch (IllegalAccessException e) {
                // left unchanged
            }
        }
    }

    public void writeTypeId(ByteBuffer buffer) {
        // A relative put of four bytes at the buffer's position, which advances it by four; a
        // BufferOverflowException follows if fewer than four bytes remain.
        buffer.putInt(getTypeId());
    }

    public float getTransitionAlpha(View view) {
        if (transitionAlphaAvailable) {
            try {
                return view.getTransitionAlpha();
            } catch (NoSuchMethodError e) {
                transitionAlphaAvailable = false;
            }
        }
        return view.getAlpha();
    }

    public abstract int getTypeId();

    public abstract boolean isSameState(p1.h_2 transition, p1.g_2 transitionState, p1.g_2 transitionState2);

    public abstract boolean matchesAt(p1.h_2 transition, Object obj, Object obj2);

    public abstract void onThreadBlocked(p1.g_2 transitionState, Thread thread);

    public abstract void onTransition(p1.g_2 transitionState, p1.g_2 transitionState2);

    public abstract boolean shouldHandle(p1.h_2 transition, p1.d_2 transitionEvent);

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
