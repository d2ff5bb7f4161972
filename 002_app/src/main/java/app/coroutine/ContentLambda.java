package app.coroutine;

import android.app.RemoteAction;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.view.textclassifier.TextClassification;

import app.install.InstallProgress;
import app.install.InstallTask;
import app.install.RunningState;
import app.install.TransferStats;
import app.main.ContentMapper;
import app.verify.ActionLink;
import app.theme.PatinaColors;
import app.ui4.HomeState;
import app.ui4.IndexedListAction;
import app.ui4.InfoItemsLambda;
import app.ui4.InventoryItemContent;
import app.ui4.ListItemsContent;
import app.ui4.PackRowContent;
import app.ui4.ServerScreens;
import app.ui4.SettingsItemsContent;
import app.ui4.ShareTarget;
import app.ui4.DeviceType;
import app.ui4.StatusLogger;

import A.S0;
import A.S_2;
import A.T_2;
import A.U0_2;
import A.U_2;
import A.W0_2;
import A.b_2;
import A.g_2;
import A.i0_2;
import A.j1_2;
import A.o_2;
import A.q_2;
import A.s0_2;
import A.x_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CancellationException;

import ru.galribex.android.install.InstallService;

/**
 * Several one-argument lambdas merged into one class; {@code resumeLabel} selects the body that runs.
 */
public final class ContentLambda implements P2.c_2 {
    /**
     * The role and type of each capture depend on resumeLabel. Each case casts them to the types
     * it expects.
     */
    public final Object capture1;
    public final Object capture2;
    public final Object capture3;
    public final int resumeLabel;

    public ContentLambda(Object obj, Object obj2, Object obj3, int i) {
        this.resumeLabel = i;
        this.capture1 = obj;
        this.capture2 = obj2;
        this.capture3 = obj3;
    }

    /**
     * The fourth parameter is not stored. It only tells this constructor apart from the others,
     * and the label is fixed at 1.
     */
    public ContentLambda(kotlin.jvm.internal.Ref.FloatRef previousValue, S0 flingBehavior, kotlin.jvm.internal.Ref.FloatRef remainingScrollOffset, q_2 unused) {
        this.resumeLabel = 1;
        this.capture1 = previousValue;
        this.capture2 = flingBehavior;
        this.capture3 = remainingScrollOffset;
    }

    /**
     * The second parameter is not stored, and the label is fixed at 0. Note that capture2 holds
     * the third argument, the continuation.
     */
    public ContentLambda(o_2 scrollingLogic, j1_2 unused, kotlinx.coroutines.Job continuation, U0_2 flingScope) {
        this.resumeLabel = 0;
        this.capture1 = scrollingLogic;
        this.capture2 = continuation;
        this.capture3 = flingScope;
    }

    /**
     * The body is chosen by resumeLabel. Every body except the default returns the unit value, and
     * the default returns an m0.c_2.
     */
    @Override
    public final Object h(Object obj) {
        kotlin.Unit unit = B2.o_2.a;
        switch (this.resumeLabel) {
            case 0: {
                o_2 scrollingLogic = (o_2) this.capture1;
                kotlinx.coroutines.Job cancellableSpringContinuation = (kotlinx.coroutines.Job) this.capture2;
                U0_2 flingAnimation = (U0_2) this.capture3;
                float velocity = (Float) obj;
                float sign;
                if (scrollingLogic.u) {
                    sign = 1.0F;
                } else {
                    sign = -1.0F;
                }
                float delta = sign * velocity;
                W0_2 scrollState = scrollingLogic.t;
                long offset = scrollState.e(scrollState.h(delta));
                W0_2 flingState = flingAnimation.a;
                // The sign flips the velocity into the scroll direction and back again. If less
                // was consumed than the full velocity, the continuation gets a
                // CancellationException so the fling stops instead of spinning on a blocked
                // scroll.
                float consumed = scrollState.g(scrollState.e(flingState.c(flingState.k, offset, 1))) * sign;
                if (Math.abs(consumed) < Math.abs(velocity)) {
                    String message = "Scroll animation cancelled because scroll was not consumed (" + consumed + " < "
                            + velocity + ")";
                    CancellationException cancellationException = new CancellationException(message);
                    // initCause(null) fixes the cause as null. Java allows initCause only once, so
                    // no later code can attach a cause.
                    cancellationException.initCause(null);
                    cancellableSpringContinuation.cancel(cancellationException);
                }
                return unit;
            }
            case 1: {
                kotlin.jvm.internal.Ref.FloatRef previousValue = (kotlin.jvm.internal.Ref.FloatRef) this.capture1;
                S0 flingAnimation2 = (S0) this.capture2;
                kotlin.jvm.internal.Ref.FloatRef remainingScrollOffset = (kotlin.jvm.internal.Ref.FloatRef) this.capture3;
                w.i_2 animateDecay = (w.i_2) obj;
                // The delta must be read before previousValue is overwritten below. Each frame
                // then passes only the change since the last frame.
                float delta = ((Number) animateDecay.e.getValue()).floatValue() - previousValue.element;
                float consumed = flingAnimation2.a(delta);
                previousValue.element = ((Number) animateDecay.e.getValue()).floatValue();
                remainingScrollOffset.element = ((Number) animateDecay.a.b.h(animateDecay.f)).floatValue();
                // When more than 0.5 of this frame's delta goes unconsumed, animateDecay.a() is
                // called. Smaller remainders let the decay continue.
                if (Math.abs(delta - consumed) > 0.5F) {
                    animateDecay.a();
                }
                return unit;
            }
            case 2: {
                J0.e_2 velocityTracker = (J0.e_2) this.capture1;
                J0.d_2 yTracker = (J0.d_2) velocityTracker.c;
                J0.d_2 xTracker = (J0.d_2) velocityTracker.b;
                I0.A_2 pointerScope = (I0.A_2) this.capture2;
                S_2 state = (S_2) this.capture3;
                S2.a_2.h(velocityTracker, (I0.v_2) obj, 0L);
                I0.I_2 pointerInputScope = (I0.I_2) pointerScope;
                float maxVelocity = O0.f_2.v(pointerInputScope).C.a();
                long maximumVelocity = p.a_2.d(maxVelocity, maxVelocity);
                // The check is written as "not greater than zero", so a NaN maximum fails it too.
                if (!(l1.q_2.b(maximumVelocity) > 0.0F) || !(l1.q_2.c(maximumVelocity) > 0.0F)) {
                    L0.a_2.b("maximumVelocity should be a positive value. You specified="
                            + l1.q_2.g(maximumVelocity));
                }
                // The velocity is computed first. Then both trackers' samples and counts and
                // velocityTracker.a are cleared, so the next gesture does not reuse old samples.
                long flingVelocity = p.a_2.d(xTracker.b(l1.q_2.b(maximumVelocity)),
                        yTracker.b(l1.q_2.c(maximumVelocity)));
                J0.a_2[] xSamples = xTracker.d;
                C2.l_2.A0(0, xSamples.length, xSamples);
                xTracker.e = 0;
                J0.a_2[] ySamples = yTracker.d;
                C2.l_2.A0(0, ySamples.length, ySamples);
                yTracker.e = 0;
                velocityTracker.a = 0L;
                kotlinx.coroutines.channels.Channel lifecycle = state.y_3;
                if (lifecycle != null) {
                    T_2 zero = U_2.a;
                    // A NaN component becomes 0 before it reaches the lifecycle, and the other
                    // component is kept.
                    long sanitized = p.a_2.d(
                            Float.isNaN(l1.q_2.b(flingVelocity)) ? 0.0F : l1.q_2.b(flingVelocity),
                            !Float.isNaN(l1.q_2.c(flingVelocity)) ? l1.q_2.c(flingVelocity) : 0.0F);
                    lifecycle.offer(new x_2(sanitized));
                }
                return unit;
            }
            case 3: {
                P2.c_2 autocompleteTextWatcher = (P2.c_2) this.capture1;
                d0.a0_2 textDelegate = (d0.a0_2) this.capture2;
                d0.a0_2 queryDelegate = (d0.a0_2) this.capture3;
                e1.x_2 textFieldValue = (e1.x_2) obj;
                // textDelegate is updated on every call, even when the string is unchanged.
                // autocompleteTextWatcher runs only when the string differs from the stored query.
                textDelegate.setValue(textFieldValue);
                // The old query is compared before queryDelegate is overwritten at the next set.
                // Moving that set earlier would make textUnchanged always true and the watcher
                // would never fire.
                boolean textUnchanged = Q2.j_2.a((String) queryDelegate.getValue(), textFieldValue.a.f);
                Z0.g_2 annotatedText = textFieldValue.a;
                queryDelegate.setValue(annotatedText.f);
                if (!textUnchanged) {
                    autocompleteTextWatcher.h(annotatedText.f);
                }
                return unit;
            }
            case 4: {
                M.X_2 textLayoutState = (M.X_2) this.capture1;
                long color = ((e1.x_2) this.capture2).b;
                e1.q_2 offsetMapper = (e1.q_2) this.capture3;
                y0.d_2 drawWithContent = (y0.d_2) obj;
                M.v0_2 layoutResult = textLayoutState.d();
                if (layoutResult != null) {
                    w0.p_2 drawCanvas = drawWithContent.H().l();
                    long deletionRange = ((Z0.M_2) textLayoutState.A.getValue()).a;
                    long highlightRange = ((Z0.M_2) textLayoutState.B.getValue()).a;
                    Z0.K_2 paragraphInfo = layoutResult.a;
                    Z0.J_2 textStyleInfo = paragraphInfo.a;
                    Z0.o_2 textPainter = paragraphInfo.b;
                    S1.h_2 selectionPaint = textLayoutState.y;
                    long color2 = textLayoutState.z;
                    // Only one range is drawn per pass, checked in a fixed order: deletionRange,
                    // then highlightRange, then the selection from capture2. The first range for
                    // which Z0.M_2.c is false wins.
                    if (!Z0.M_2.c(deletionRange)) {
                        selectionPaint.g(color2);
                        int leftOffset = offsetMapper.r(Z0.M_2.f(deletionRange));
                        int rightOffset = offsetMapper.r(Z0.M_2.e(deletionRange));
                        // Mapped offsets that are equal give an empty range, so no path is drawn.
                        if (leftOffset != rightOffset) {
                            drawCanvas.p(paragraphInfo.h(leftOffset, rightOffset), selectionPaint);
                        }
                    } else if (!Z0.M_2.c(highlightRange)) {
                        long textColor = textStyleInfo.b.b();
                        w0.r colorValue = new w0.r(textColor);
                        // A text color of 16 is treated as having no color, and w0.r.b is used
                        // instead. The highlight paint then takes w0.r.d of that base color scaled
                        // by 0.2.
                        if (textColor == 16L) {
                            colorValue = null;
                        }
                        long baseColor;
                        if (colorValue != null) {
                            baseColor = colorValue.a;
                        } else {
                            baseColor = w0.r.b;
                        }
                        selectionPaint.g(w0.r.b(w0.r.d(baseColor) * 0.2F, baseColor));
                        int leftOffset2 = offsetMapper.r(Z0.M_2.f(highlightRange));
                        int rightOffset2 = offsetMapper.r(Z0.M_2.e(highlightRange));
                        if (leftOffset2 != rightOffset2) {
                            drawCanvas.p(paragraphInfo.h(leftOffset2, rightOffset2), selectionPaint);
                        }
                    } else if (!Z0.M_2.c(color)) {
                        selectionPaint.g(color2);
                        int leftOffset3 = offsetMapper.r(Z0.M_2.f(color));
                        int rightOffset3 = offsetMapper.r(Z0.M_2.e(color));
                        if (leftOffset3 != rightOffset3) {
                            drawCanvas.p(paragraphInfo.h(leftOffset3, rightOffset3), selectionPaint);
                        }
                    }
                    long layoutSize = paragraphInfo.c;
                    // Width is in the high 32 bits of layoutSize and height is in the low 32 bits.
                    // Clipping happens when either is smaller than textPainter.d or textPainter.e,
                    // or when textPainter.c is set, but never when textStyleInfo.f is 3.
                    boolean clipped = ((int) (layoutSize >> 32) < textPainter.d || textPainter.c
                            || (int) (layoutSize & 0xffffffffL) < textPainter.e) && textStyleInfo.f != 3;
                    if (clipped) {
                        long widthBits = Float.floatToRawIntBits((int) (layoutSize >> 32));
                        v0.c_2 clipBounds = p.a_2.b(0L,
                                Float.floatToRawIntBits((int) (layoutSize & 0xffffffffL)) & 0xffffffffL
                                        | widthBits << 32);
                        // This drawCanvas.o() is paired with the drawCanvas.j() in the finally
                        // block. The pair stays balanced even if drawing throws, but only when
                        // both sides test the same clipped flag.
                        drawCanvas.o();
                        w0.p_2.n(drawCanvas, clipBounds);
                    }
                    Z0.F_2 spanStyle = textStyleInfo.b.a;
                    k1.l_2 decorationValue = spanStyle.m;
                    k1.o_2 foreground = spanStyle.a;
                    k1.l_2 background = decorationValue == null ? k1.l_2.b : decorationValue;
                    w0.J_2 shadowValue = spanStyle.n;
                    w0.J_2 shadow = shadowValue == null ? w0.J_2.d : shadowValue;
                    y0.e_2 drawStyleValue = spanStyle.p;
                    y0.e_2 textDecoration = drawStyleValue == null ? y0.g_2.a : drawStyleValue;
                    try {
                        w0.n_2 brush = foreground.c();
                        k1.n_2 unspecified = k1.n_2.a;
                        if (brush != null) {
                            // The value of foreground.a() is used only when foreground is not the
                            // unspecified instance. Otherwise 1.0 is passed.
                            Z0.o_2.i(textPainter, drawCanvas, brush, foreground != unspecified ? foreground.a() : 1.0F,
                                    shadow, background, textDecoration);
                        } else {
                            long paintColor;
                            if (foreground != unspecified) {
                                paintColor = foreground.b();
                            } else {
                                paintColor = w0.r.b;
                            }
                            // drawCanvas.o() and drawCanvas.j() bracket the per-paragraph h(0,
                            // height) calls. Each paragraph is drawn below the previous one, and
                            // the offsets do not leak into the clip restore.
                            drawCanvas.o();
                            ArrayList paragraphs = textPainter.h;
                            int paragraphCount = paragraphs.size();
                            for (int index = 0; index < paragraphCount; index++) {
                                Z0.r paragraph = (Z0.r) paragraphs.get(index);
                                paragraph.a.f(drawCanvas, paintColor, shadow, background, textDecoration);
                                drawCanvas.h(0.0F, paragraph.a.b());
                            }
                            drawCanvas.j();
                        }
                    } finally {
                        if (clipped) {
                            drawCanvas.j();
                        }
                    }
                }
                return unit;
            }
            case 5: {
                e1.h_2 editProcessor = (e1.h_2) this.capture1;
                P2.c_2 clickListener = (P2.c_2) this.capture2;
                kotlin.jvm.internal.Ref.ObjectRef sessionRef = (kotlin.jvm.internal.Ref.ObjectRef) this.capture3;
                List commands = (List) obj;
                // cb is read from sessionRef before the commands are applied. It gets null and the
                // new value before clickListener does.
                e1.C_2 cb = (e1.C_2) sessionRef.element;
                e1.x_2 newValue = editProcessor.i(commands);
                if (cb != null) {
                    cb.a(null, newValue);
                }
                clickListener.h(newValue);
                return unit;
            }
            case 6: {
                M.O_2 value = (M.O_2) this.capture1;
                M.i0_2 currentValue = (M.i0_2) this.capture2;
                kotlin.jvm.internal.Ref.BooleanRef isMovingCaret = (kotlin.jvm.internal.Ref.BooleanRef) this.capture3;
                X.N_2 command = (X.N_2) obj;
                // Each M.O_2 constant maps through the switch map to one case. The "…then
                // command.p()" cases (29–44) repeat the movement of an earlier case and then call
                // p(). Any new constant needs an entry in the switch map, or it reaches the
                // default and throws.
                switch (M.h0_2.$SwitchMap$M$O_2[value.ordinal()]) {
                    case 1:
                        currentValue.b.d(false);
                        break;
                    case 2:
                        currentValue.b.o();
                        break;
                    case 3:
                        currentValue.b.f();
                        break;
                    case 4:
                        // command.e.a is cleared before a move. On empty text nothing moves.
                        command.e.a = null;
                        if (command.g.f.length() > 0) {
                            // When Z0.M_2.c holds for the selection, command.i() runs. Otherwise
                            // the caret goes to one end of the selection, chosen by command.f().
                            // Case 5 mirrors this with m() and the opposite ends.
                            if (Z0.M_2.c(command.f)) {
                                command.i();
                                break;
                            }
                            if (command.f()) {
                                int start = Z0.M_2.f(command.f);
                                command.q(start, start);
                                break;
                            }
                            int end = Z0.M_2.e(command.f);
                            command.q(end, end);
                        }
                        break;
                    case 5:
                        command.e.a = null;
                        if (command.g.f.length() > 0) {
                            if (Z0.M_2.c(command.f)) {
                                command.m();
                                break;
                            }
                            if (command.f()) {
                                int end = Z0.M_2.e(command.f);
                                command.q(end, end);
                                break;
                            }
                            int start = Z0.M_2.f(command.f);
                            command.q(start, start);
                        }
                        break;
                    case 6: {
                        X.d0_2 state = command.e;
                        state.a = null;
                        Z0.g_2 text = command.g;
                        String textValue = text.f;
                        if (textValue.length() > 0) {
                            // command.f() chooses whether e() or d() supplies the target offset.
                            // Case 7 swaps them. A null offset leaves the caret where it is.
                            if (command.f()) {
                                state.a = null;
                                if (textValue.length() > 0) {
                                    Number offset = command.e();
                                    if (offset != null) {
                                        int it = offset.intValue();
                                        command.q(it, it);
                                    }
                                }
                                break;
                            }
                            state.a = null;
                            if (textValue.length() > 0) {
                                Number offset = command.d();
                                if (offset != null) {
                                    int it = offset.intValue();
                                    command.q(it, it);
                                }
                            }
                        }
                        break;
                    }
                    case 7: {
                        X.d0_2 state = command.e;
                        state.a = null;
                        Z0.g_2 text = command.g;
                        String textValue = text.f;
                        if (textValue.length() > 0) {
                            if (command.f()) {
                                state.a = null;
                                if (textValue.length() > 0) {
                                    Number offset = command.d();
                                    if (offset != null) {
                                        int it = offset.intValue();
                                        command.q(it, it);
                                    }
                                }
                                break;
                            }
                            state.a = null;
                            if (textValue.length() > 0) {
                                Number offset = command.e();
                                if (offset != null) {
                                    int it = offset.intValue();
                                    command.q(it, it);
                                }
                            }
                        }
                        break;
                    }
                    case 8:
                        command.l();
                        break;
                    case 9:
                        command.j();
                        break;
                    case 10:
                        if (command.g.f.length() > 0) {
                            Z0.K_2 layout = command.c;
                            if (layout != null) {
                                int target = command.g(layout, -1);
                                command.q(target, target);
                            }
                        }
                        break;
                    case 11:
                        if (command.g.f.length() > 0) {
                            Z0.K_2 layout = command.c;
                            if (layout != null) {
                                int target = command.g(layout, 1);
                                command.q(target, target);
                            }
                        }
                        break;
                    case 12:
                        if (command.g.f.length() > 0) {
                            M.v0_2 layoutResult2 = command.i;
                            if (layoutResult2 != null) {
                                int target = command.h(layoutResult2, -1);
                                command.q(target, target);
                            }
                        }
                        break;
                    case 13:
                        if (command.g.f.length() > 0) {
                            M.v0_2 layoutResult3 = command.i;
                            if (layoutResult3 != null) {
                                int target = command.h(layoutResult3, 1);
                                command.q(target, target);
                            }
                        }
                        break;
                    case 14:
                        command.o();
                        break;
                    case 15:
                        command.n();
                        break;
                    case 16:
                        command.e.a = null;
                        if (command.g.f.length() > 0) {
                            if (command.f()) {
                                command.o();
                                break;
                            }
                            command.n();
                        }
                        break;
                    case 17:
                        command.e.a = null;
                        if (command.g.f.length() > 0) {
                            if (command.f()) {
                                command.n();
                                break;
                            }
                            command.o();
                        }
                        break;
                    case 18:
                        command.e.a = null;
                        if (command.g.f.length() > 0) {
                            command.q(0, 0);
                        }
                        break;
                    case 19: {
                        command.e.a = null;
                        Z0.g_2 text = command.g;
                        if (text.f.length() > 0) {
                            int length = text.f.length();
                            command.q(length, length);
                        }
                        break;
                    }
                    case 20: {
                        List submitCommand = command.a(new g_2(13));
                        if (submitCommand != null) {
                            currentValue.a(submitCommand);
                        }
                        break;
                    }
                    case 21: {
                        List submitCommand = command.a(new g_2(14));
                        if (submitCommand != null) {
                            currentValue.a(submitCommand);
                        }
                        break;
                    }
                    case 22: {
                        List submitCommand = command.a(new g_2(15));
                        if (submitCommand != null) {
                            currentValue.a(submitCommand);
                        }
                        break;
                    }
                    case 23: {
                        List submitCommand = command.a(new g_2(16));
                        if (submitCommand != null) {
                            currentValue.a(submitCommand);
                        }
                        break;
                    }
                    case 24: {
                        List submitCommand = command.a(new g_2(17));
                        if (submitCommand != null) {
                            currentValue.a(submitCommand);
                        }
                        break;
                    }
                    case 25: {
                        List submitCommand = command.a(new g_2(18));
                        if (submitCommand != null) {
                            currentValue.a(submitCommand);
                        }
                        break;
                    }
                    case 26: {
                        // A newline is inserted only when currentValue.e is false. Otherwise
                        // nothing is inserted and isMovingCaret is taken from the line count
                        // instead. Case 27 does the same with a tab and sets the flag to false.
                        if (!currentValue.e) {
                            currentValue.a(z1.c_2.Z(new e1.a_2("\n", 1)));
                            break;
                        }
                        M.t_2 textDelegate = currentValue.a.x;
                        int lineCount = currentValue.l;
                        isMovingCaret.element = textDelegate.f.r_2.b(lineCount);
                        break;
                    }
                    case 27:
                        if (!currentValue.e) {
                            currentValue.a(z1.c_2.Z(new e1.a_2("\t", 1)));
                            break;
                        }
                        isMovingCaret.element = false;
                        break;
                    case 28: {
                        command.e.a = null;
                        Z0.g_2 text = command.g;
                        if (text.f.length() > 0) {
                            // This selects from offset 0 to the full length. On empty text it does
                            // nothing.
                            command.q(0, text.f.length());
                        }
                        break;
                    }
                    case 29:
                        command.i();
                        command.p();
                        break;
                    case 30:
                        command.m();
                        command.p();
                        break;
                    case 31: {
                        X.d0_2 state = command.e;
                        state.a = null;
                        Z0.g_2 text = command.g;
                        String textValue = text.f;
                        if (textValue.length() > 0) {
                            if (command.f()) {
                                state.a = null;
                                if (textValue.length() > 0) {
                                    Number offset = command.e();
                                    if (offset != null) {
                                        int it = offset.intValue();
                                        command.q(it, it);
                                    }
                                }
                            } else {
                                state.a = null;
                                if (textValue.length() > 0) {
                                    Number offset = command.d();
                                    if (offset != null) {
                                        int it = offset.intValue();
                                        command.q(it, it);
                                    }
                                }
                            }
                        }
                        command.p();
                        break;
                    }
                    case 32: {
                        X.d0_2 state = command.e;
                        state.a = null;
                        Z0.g_2 text = command.g;
                        String textValue = text.f;
                        if (textValue.length() > 0) {
                            if (command.f()) {
                                state.a = null;
                                if (textValue.length() > 0) {
                                    Number offset = command.d();
                                    if (offset != null) {
                                        int it = offset.intValue();
                                        command.q(it, it);
                                    }
                                }
                            } else {
                                state.a = null;
                                if (textValue.length() > 0) {
                                    Number offset = command.e();
                                    if (offset != null) {
                                        int it = offset.intValue();
                                        command.q(it, it);
                                    }
                                }
                            }
                        }
                        command.p();
                        break;
                    }
                    case 33:
                        command.l();
                        command.p();
                        break;
                    case 34:
                        command.j();
                        command.p();
                        break;
                    case 35:
                        command.o();
                        command.p();
                        break;
                    case 36:
                        command.n();
                        command.p();
                        break;
                    case 37:
                        command.e.a = null;
                        if (command.g.f.length() > 0) {
                            if (command.f()) {
                                command.o();
                            } else {
                                command.n();
                            }
                        }
                        command.p();
                        break;
                    case 38:
                        command.e.a = null;
                        if (command.g.f.length() > 0) {
                            if (command.f()) {
                                command.n();
                            } else {
                                command.o();
                            }
                        }
                        command.p();
                        break;
                    case 39:
                        if (command.g.f.length() > 0) {
                            Z0.K_2 layout = command.c;
                            if (layout != null) {
                                int target = command.g(layout, -1);
                                command.q(target, target);
                            }
                        }
                        command.p();
                        break;
                    case 40:
                        if (command.g.f.length() > 0) {
                            Z0.K_2 layout = command.c;
                            if (layout != null) {
                                int target = command.g(layout, 1);
                                command.q(target, target);
                            }
                        }
                        command.p();
                        break;
                    case 41:
                        if (command.g.f.length() > 0) {
                            M.v0_2 layoutResult4 = command.i;
                            if (layoutResult4 != null) {
                                int target = command.h(layoutResult4, -1);
                                command.q(target, target);
                            }
                        }
                        command.p();
                        break;
                    case 42:
                        if (command.g.f.length() > 0) {
                            M.v0_2 layoutResult5 = command.i;
                            if (layoutResult5 != null) {
                                int target = command.h(layoutResult5, 1);
                                command.q(target, target);
                            }
                        }
                        command.p();
                        break;
                    case 43:
                        command.e.a = null;
                        if (command.g.f.length() > 0) {
                            command.q(0, 0);
                        }
                        command.p();
                        break;
                    case 44: {
                        command.e.a = null;
                        Z0.g_2 text = command.g;
                        if (text.f.length() > 0) {
                            int length = text.f.length();
                            command.q(length, length);
                        }
                        command.p();
                        break;
                    }
                    case 45:
                        command.e.a = null;
                        if (command.g.f.length() > 0) {
                            long selectionMetrics = command.f;
                            int rangeConstant = Z0.M_2.c;
                            // The caret moves to the low 32 bits of the packed selection in
                            // command.f.
                            int testOffset = (int) (selectionMetrics & 0xffffffffL);
                            command.q(testOffset, testOffset);
                        }
                        break;
                    case 46: {
                        M.w0_2 undoManager = currentValue.h;
                        if (undoManager != null) {
                            // The current text is passed to undoManager.a before stepping back.
                            undoManager.a(e1.x_2.a(command.h, command.g, command.f, 4));
                        }
                        M.w0_2 undoManager2 = currentValue.h;
                        if (undoManager2 != null) {
                            s0_2 undoTop = undoManager2.a;
                            s0_2 previousEntry;
                            e1.x_2 restored;
                            // The top entry is popped only when it has a predecessor in undoTop.e,
                            // so at least one entry always stays. The popped value moves onto the
                            // redo list b, its text length comes off the running total c, and the
                            // predecessor's value is restored.
                            if (undoTop != null && (previousEntry = (s0_2) undoTop.e) != null) {
                                undoManager2.a = previousEntry;
                                undoManager2.c -= ((e1.x_2) undoTop.f).a.f.length();
                                e1.x_2 undone = (e1.x_2) undoTop.f;
                                s0_2 redoTop = undoManager2.b;
                                undoManager2.b = new s0_2(redoTop, undone);
                                restored = (e1.x_2) previousEntry.f;
                            } else {
                                restored = null;
                            }
                            if (restored != null) {
                                currentValue.k.h(restored);
                            }
                        }
                        break;
                    }
                    case 47: {
                        M.w0_2 undoManager3 = currentValue.h;
                        if (undoManager3 != null) {
                            s0_2 redoTop = undoManager3.b;
                            e1.x_2 restored;
                            // This mirrors undo. The redo head moves back onto the undo list, and
                            // its text length is added back to c. With an empty redo list, nothing
                            // is restored.
                            if (redoTop != null) {
                                undoManager3.b = (s0_2) redoTop.e;
                                e1.x_2 redone = (e1.x_2) redoTop.f;
                                s0_2 undoTop = undoManager3.a;
                                undoManager3.a = new s0_2(undoTop, redone);
                                int storedLength = undoManager3.c;
                                undoManager3.c = redone.a.f.length() + storedLength;
                                restored = (e1.x_2) redoTop.f;
                            } else {
                                restored = null;
                            }
                            if (restored != null) {
                                currentValue.k.h(restored);
                            }
                        }
                        break;
                    }
                    case 48:
                    // These two commands are accepted and ignored. Any other ordinal throws.
                    case 49:
                        break;
                    default:
                        throw new B2.d_2(0);
                }
                return unit;
            }
            case 7: {
                P.c_2 itemsHolderRef = (P.c_2) this.capture1;
                Context context = (Context) this.capture2;
                T.b_2 actions = (T.b_2) this.capture3;
                z.e_2 itemCollector = (z.e_2) obj;
                Object items = itemsHolderRef.a;
                int itemCount = ((Collection) items).size();
                l0.c_2 action = null;
                int index = 0;
                while (index < itemCount) {
                    P.b_2 textItem = (P.b_2) ((List) items).get(index);
                    if (textItem instanceof P.d_2) {
                        P.d_2 textItem2 = (P.d_2) textItem;
                        R.n_2 key = new R.n_2(textItem2, 0);
                        // An entry gets an icon lambda only when textItem2.c is non-zero.
                        if (textItem2.c != 0) {
                            E.g0_2 content = new E.g0_2(textItem2, 2);
                            action = new l0.c_2(-1930700965, content, true);
                        }
                        z.e_2.b(itemCollector, key, action, new H.j_2(6, textItem2, actions), 6);
                    } else if (textItem instanceof P.h_2) {
                        // Items of this kind are used only on API 28 and above and only when a
                        // context is present. Otherwise they are dropped from the list.
                        if (Build.VERSION.SDK_INT >= 28) {
                            P.h_2 textItem3 = (P.h_2) textItem;
                            if (context != null) {
                                int actionIndex = textItem3.c;
                                TextClassification textClassification = textItem3.b;
                                // A negative actionIndex means the classification itself is the
                                // entry, with its icon if it has one. Otherwise actionIndex
                                // selects a RemoteAction from getActions().
                                if (actionIndex < 0) {
                                    R.n_2 key2 = new R.n_2(textClassification, 1);
                                    Drawable icon = textClassification.getIcon();
                                    l0.c_2 action2;
                                    if (icon != null) {
                                        E.g0_2 content2 = new E.g0_2(icon, 3);
                                        action2 = new l0.c_2(-1123224187, content2, true);
                                    } else {
                                        action2 = null;
                                    }
                                    z.e_2.b(itemCollector, key2, action2, new H.j_2(7, context, textClassification), 6);
                                } else {
                                    RemoteAction remoteAction = (RemoteAction) textClassification.getActions().get(actionIndex);
                                    boolean qualifiesAsPrimaryAction = actionIndex == 0;
                                    R.n_2 key3 = new R.n_2(remoteAction, 2);
                                    l0.c_2 action3;
                                    // The action at index 0 always gets an icon. Later actions get
                                    // one only if shouldShowIcon() says so.
                                    if (!qualifiesAsPrimaryAction && !remoteAction.shouldShowIcon()) {
                                        action3 = null;
                                    } else {
                                        E.g0_2 content3 = new E.g0_2(remoteAction, 4);
                                        action3 = new l0.c_2(-1261173016, content3, true);
                                    }
                                    z.e_2.b(itemCollector, key3, action3, new i0_2(remoteAction, 8), 6);
                                }
                            }
                        }
                    } else if (textItem instanceof P.f_2) {
                        // P.f_2 items add z.b_2.a instead of a keyed entry.
                        itemCollector.a.add(z.b_2.a);
                    }
                    index++;
                    // action is reset after every item, so an icon lambda built for one entry
                    // never carries over to the next one.
                    action = null;
                }
                return unit;
            }
            case 8: {
                X.L_2 delegate = (X.L_2) this.capture1;
                M0.z_2 coroutineScope = (M0.z_2) this.capture2;
                kotlin.jvm.internal.Ref.BooleanRef isFocused = (kotlin.jvm.internal.Ref.BooleanRef) this.capture3;
                I0.v_2 pointerEvent = (I0.v_2) obj;
                long position = pointerEvent.c;
                X.Y_2 selectionManager = (X.Y_2) delegate.d;
                M.X_2 layoutState;
                boolean handled;
                // The pointer is handled only when selectionManager.j() holds, the text is
                // non-empty and a layout result exists. Only then are pointerEvent.a() and the
                // isFocused flag touched.
                if (selectionManager.j() && selectionManager.m().a.f.length() != 0
                        && (layoutState = selectionManager.d) != null && layoutState.d() != null) {
                    delegate.c(selectionManager.m(), position, false, coroutineScope);
                    handled = true;
                } else {
                    handled = false;
                }
                if (handled) {
                    pointerEvent.a();
                    isFocused.element = true;
                }
                return unit;
            }
            case 9: {
                X.Y_2 selectionManager = (X.Y_2) this.capture1;
                kotlinx.coroutines.CoroutineScope scope2 = (kotlinx.coroutines.CoroutineScope) this.capture2;
                Context context2 = (Context) this.capture3;
                O.a_2 menuBuilder = (O.a_2) obj;
                t.z_2 menuItems = menuBuilder.a;
                P.f_2 separator = P.f_2.b;
                // The menu order is fixed: separator, cut, copy, paste, select all, autofill,
                // separator. Each action object is built even when its entry is not added.
                menuItems.a(separator);
                M.b0_2 cutEntry = M.b0_2.Autofill;
                // Cut needs a selection for which Z0.M_2.c is false, selectionManager.m set to
                // true, and selectionManager.f not being an e1.r. Copy drops the m requirement.
                boolean canCut = !Z0.M_2.c(selectionManager.m().b)
                        && ((Boolean) selectionManager.m.getValue()).booleanValue()
                        && !(selectionManager.f instanceof e1.r);
                X.P_2 cutTask = new X.P_2(selectionManager, null, 1);
                H.j_2 cutLauncher = new H.j_2(scope2, cutTask);
                Resources cutResources = context2.getResources();
                b_2 cutAction = new b_2(12, cutLauncher, null);
                if (canCut) {
                    String label = cutResources.getString(android.R.string.cut);
                    Object cutKey = P.e_2.a;
                    menuItems.a(new P.d_2(cutKey, label, android.R.attr.actionModeCutDrawable, cutAction));
                }
                M.b0_2 copyEntry = M.b0_2.Autofill;
                boolean canCopy = !Z0.M_2.c(selectionManager.m().b) && !(selectionManager.f instanceof e1.r);
                X.P_2 copyTask = new X.P_2(selectionManager, null, 2);
                H.j_2 copyLauncher = new H.j_2(scope2, copyTask);
                Resources copyResources = context2.getResources();
                b_2 copyAction = new b_2(12, copyLauncher, null);
                if (canCopy) {
                    String label = copyResources.getString(android.R.string.copy);
                    Object copyKey = P.e_2.b;
                    menuItems.a(new P.d_2(copyKey, label, android.R.attr.actionModeCopyDrawable, copyAction));
                }
                M.b0_2 pasteEntry = M.b0_2.Autofill;
                P0.p0_2 clipEntry;
                boolean canPaste = (Boolean) selectionManager.m.getValue()
                        && (clipEntry = (P0.p0_2) selectionManager.x.getValue()) != null
                        && clipEntry.a.getDescription().hasMimeType("text/*");
                X.P_2 pasteTask = new X.P_2(selectionManager, null, 3);
                H.j_2 pasteLauncher = new H.j_2(scope2, pasteTask);
                Resources pasteResources = context2.getResources();
                b_2 pasteAction = new b_2(12, pasteLauncher, null);
                if (canPaste) {
                    String label = pasteResources.getString(android.R.string.paste);
                    Object pasteKey = P.e_2.c;
                    menuItems.a(new P.d_2(pasteKey, label, android.R.attr.actionModePasteDrawable, pasteAction));
                }
                M.b0_2 selectAllEntry = M.b0_2.Autofill;
                // Select all is offered only when Z0.M_2.d of the selection is not equal to the
                // text length.
                boolean canSelectAll = Z0.M_2.d(selectionManager.m().b) != selectionManager.m().a.f.length();
                X.b0_2 selectAllDismiss = new X.b0_2(selectionManager, 0);
                X.b0_2 selectAllClick = new X.b0_2(selectionManager, 1);
                Resources selectAllResources = context2.getResources();
                b_2 selectAllAction = new b_2(12, selectAllClick, selectAllDismiss);
                if (canSelectAll) {
                    String label = selectAllResources.getString(android.R.string.selectAll);
                    Object selectAllKey = P.e_2.d;
                    menuItems.a(new P.d_2(selectAllKey, label, android.R.attr.actionModeSelectAllDrawable,
                            selectAllAction));
                }
                M.b0_2 autofillEntry = M.b0_2.Autofill;
                // Autofill is offered only when selectionManager.m is true and Z0.M_2.c holds for
                // the selection.
                boolean canAutofill = ((Boolean) selectionManager.m.getValue()).booleanValue()
                        && Z0.M_2.c(selectionManager.m().b);
                X.b0_2 autofillClick = new X.b0_2(selectionManager, 2);
                Resources autofillResources = context2.getResources();
                b_2 autofillAction = new b_2(12, autofillClick, null);
                if (canAutofill) {
                    Object autofillKey = autofillEntry.e;
                    String label = autofillResources.getString(autofillEntry.f);
                    int iconAttr = autofillEntry.g;
                    menuItems.a(new P.d_2(autofillKey, label, iconAttr, autofillAction));
                }
                menuItems.a(separator);
                return unit;
            }
            case 10:
                return reportProgress(obj);
            case 11: {
                P2.a_2 onShare = (P2.a_2) this.capture1;
                d0.a0_2 pendingTargetDelegate = (d0.a0_2) this.capture2;
                d0.a0_2 showRestrictedDialogDelegate = (d0.a0_2) this.capture3;
                ActionLink slot = (ActionLink) obj;
                int kind = slot.type;
                // Kinds 1 and 5 target CATALOG, and every other kind targets FRIENDS. The dialog
                // state is cleared before onShare runs.
                pendingTargetDelegate.setValue(kind != 1 && kind != 5 ? ShareTarget.FRIENDS : ShareTarget.CATALOG);
                showRestrictedDialogDelegate.setValue(null);
                onShare.a();
                return unit;
            }
            case 12: {
                kotlinx.coroutines.CoroutineScope scope3 = (kotlinx.coroutines.CoroutineScope) this.capture1;
                Context context3 = (Context) this.capture2;
                d0.a0_2 restoreLauncherDelegate = (d0.a0_2) this.capture3;
                Uri uri = (Uri) obj;
                // A null uri launches no task.
                if (uri != null) {
                    a3.B_2.q(scope3, null, new UriTask(context3, uri, restoreLauncherDelegate, null, 7), 3);
                }
                return unit;
            }
            case 13:
                return applyTitle(obj);
            case 14:
                return addSections(obj);
            case 15:
                return addLazyColumnItems(obj);
            default: {
                m0.d_2 keyedMap = (m0.d_2) this.capture1;
                m0.h_2 mapValue = (m0.h_2) this.capture3;
                androidx.compose.runtime.DisposableEffectScope disposableScope = (androidx.compose.runtime.DisposableEffectScope) obj;
                Object values = this.capture2;
                app.segments.D_2 registry = keyedMap.f;
                // Each key may be registered only once while it is in the registry. A repeat
                // throws before anything changes.
                if (registry.b(values)) {
                    throw new IllegalArgumentException(("Key " + values + " was used multiple times ").toString());
                }
                // The key is removed from keyedMap.e and then stored in the registry. The returned
                // m0.c_2 holds the same key and value.
                keyedMap.e.remove(values);
                registry.m(values, mapValue);
                return new m0.c_2(keyedMap, values, mapValue, 0);
            }
        }
    }

    private final Object reportProgress(Object obj) {
        InstallTask task = (InstallTask) this.capture1;
        TransferStats stats = (TransferStats) this.capture2;
        InstallService service = (InstallService) this.capture3;
        InstallProgress progress = (InstallProgress) obj;
        kotlinx.coroutines.flow.MutableStateFlow stateFlow = InstallService.stateFlow;
        String taskId = task.getId();
        long downloaded = progress.done;
        long now = System.currentTimeMillis();
        String progressId = progress.stage;
        long remainingSeconds;
        estimated: {
            unavailable: {
                if (Q2.j_2.a(progressId, stats.id)) {
                    long startBytes = stats.startBytes;
                    if (downloaded >= startBytes) {
                        double elapsedSeconds = (now - stats.startTime) / 1000.0;
                        long transferred = downloaded - startBytes;
                        // No estimate is made until at least 2 s have passed and some bytes have
                        // arrived since the baseline. This also keeps the rate divisor above zero.
                        if (!(elapsedSeconds < 2.0) && transferred > 0L) {
                            long total = progress.total;
                            if (total > 1L) {
                                long remaining = total - downloaded;
                                // Seconds left is the bytes still to go divided by the average
                                // rate since the baseline. For example, with a total of
                                // 10,000,000, 4,000,000 downloaded, a baseline of 1,000,000 and 3
                                // s elapsed, the rate is 1,000,000 B/s and 6,000,000 bytes remain,
                                // so the estimate is 6 s. A negative remainder, where downloaded
                                // exceeds total, counts as 0.
                                double estimate = (remaining < 0L ? 0L : remaining) / (transferred / elapsedSeconds);
                                double previous = stats.smoothedEta;
                                // blend with the previous estimate to keep the remaining time steady
                                if (!(previous < 0.0)) {
                                    // A new estimate of 6 s after a previous one of 10 s gives 6 *
                                    // 0.2 + 10 * 0.8 = 9.2 s. The blend is skipped only while
                                    // smoothedEta is negative, which is the -1.0 marker set when
                                    // the baseline is reset.
                                    estimate = estimate * 0.2 + previous * 0.8;
                                }
                                stats.smoothedEta = estimate;
                                // The cast truncates toward zero, so 9.2 s is reported as 9. -1
                                // always means no estimate yet.
                                remainingSeconds = (long) estimate;
                                break estimated;
                            }
                        }
                        // The progress id matches and bytes did not go backwards, but there is too
                        // little data or the total is 1 or less. The result is -1, and the
                        // existing baseline and smoothed value are kept.
                        break unavailable;
                    }
                }
                // A new progress id, or a downloaded count below the baseline, starts a fresh
                // baseline at the current time and bytes. The result is -1 and the smoothing
                // marker is cleared.
                stats.id = progressId;
                stats.startTime = now;
                stats.startBytes = downloaded;
                stats.smoothedEta = -1.0;
            }
            remainingSeconds = -1L;
        }
        RunningState state = new RunningState(taskId, progress, remainingSeconds);
        // The new running state is published before the service callback runs, so the callback
        // sees the same progress that observers of stateFlow already got.
        stateFlow.setValue(state);
        InstallService.onProgress(service, progress);
        return B2.o_2.a;
    }

    private final Object applyTitle(Object obj) {
        d0.a0_2 valueDelegate = (d0.a0_2) this.capture1;
        d0.a0_2 operationDelegate = (d0.a0_2) this.capture2;
        d0.a0_2 appliedTitleDelegate = (d0.a0_2) this.capture3;
        String title = (String) obj;
        // The value is cleared and the source set to MODRINTH before the title is stored.
        valueDelegate.setValue(null);
        operationDelegate.setValue(DeviceType.MODRINTH);
        appliedTitleDelegate.setValue(title);
        return B2.o_2.a;
    }

    private final Object addSections(Object obj) {
        PatinaColors colors = (PatinaColors) this.capture1;
        P2.a_2 firstAction = (P2.a_2) this.capture2;
        P2.a_2 secondAction = (P2.a_2) this.capture3;
        androidx.compose.foundation.lazy.LazyListScope LazyColumn = (androidx.compose.foundation.lazy.LazyListScope) obj;
        InfoItemsLambda header = new InfoItemsLambda(colors, 6);
        // Items appear in the order added, from the header to the footer. Reordering these calls
        // reorders the screen.
        G.h_2.o(LazyColumn, null, new l0.c_2(-1551889450, header, true), 3);
        G.h_2.o(LazyColumn, null, ServerScreens.Lambda9, 3);
        G.h_2.o(LazyColumn, null, ServerScreens.ColumnLambda, 3);
        G.h_2.o(LazyColumn, null, ServerScreens.Lambda11, 3);
        G.h_2.o(LazyColumn, null, ServerScreens.Lambda12, 3);
        SectionLambda section = new SectionLambda(3, firstAction, secondAction);
        G.h_2.o(LazyColumn, null, new l0.c_2(-1270858053, section, true), 3);
        G.h_2.o(LazyColumn, null, ServerScreens.Lambda13, 3);
        G.h_2.o(LazyColumn, null, ServerScreens.Lambda14, 3);
        G.h_2.o(LazyColumn, null, ServerScreens.Lambda15, 3);
        G.h_2.o(LazyColumn, null, ServerScreens.Lambda16, 3);
        G.h_2.o(LazyColumn, null, ServerScreens.Lambda17, 3);
        G.h_2.o(LazyColumn, null, ServerScreens.Lambda18, 3);
        InfoItemsLambda footer = new InfoItemsLambda(colors, 7);
        G.h_2.o(LazyColumn, null, new l0.c_2(-1145634437, footer, true), 3);
        return B2.o_2.a;
    }

    private final Object addLazyColumnItems(Object obj) {
        HomeState homeState = (HomeState) this.capture1;
        a0.o_2 activeInstallProgress = (a0.o_2) this.capture2;
        PatinaColors colors = (PatinaColors) this.capture3;
        androidx.compose.foundation.lazy.LazyListScope LazyColumn = (androidx.compose.foundation.lazy.LazyListScope) obj;
        G.h_2.o(LazyColumn, null, new l0.c_2(1012077095, new ListItemsContent(activeInstallProgress, homeState), true), 3);
        G.h_2.o(LazyColumn, null, new l0.c_2(1624560862, new SectionLambda(6, homeState, colors), true), 3);
        G.h_2.o(LazyColumn, null, new l0.c_2(1796974943, new ListItemsContent(homeState, activeInstallProgress, 2), true), 3);
        String notice = homeState.notice;
        Collection favourites = homeState.favourites;
        List mods = homeState.mods;
        String actionKey = homeState.actionKey;
        if (notice != null) {
            G.h_2.o(LazyColumn, null, new l0.c_2(1596802311, new SectionLambda(7, notice, activeInstallProgress), true), 3);
        }
        String status = homeState.status;
        if (status != null) {
            G.h_2.o(LazyColumn, null, new l0.c_2(904777662, new StatusLogger(status, 2), true), 3);
        }
        if (actionKey != null) {
            G.h_2.o(LazyColumn, null, new l0.c_2(559997186, new ListItemsContent(homeState, activeInstallProgress, 3), true), 3);
        }
        // This row shows when there are two or more mods, or exactly one with no selected mod. No
        // mods never shows it.
        if (mods.size() > 1 || !mods.isEmpty() && homeState.selectedMod == null) {
            G.h_2.o(LazyColumn, null, new l0.c_2(967465209, new ListItemsContent(homeState, activeInstallProgress, 4), true), 3);
        }
        if (!favourites.isEmpty()) {
            G.h_2.o(LazyColumn, null, new l0.c_2(1139879290, new SettingsItemsContent(activeInstallProgress, 2), true), 3);
            List favoritesToDisplay = C2.m_2.e1(favourites, 3);
            ContentMapper key = new ContentMapper(22);
            // The count, key factory, content type and row all come from the same
            // favoritesToDisplay list, so indexes line up across the four.
            int count = favoritesToDisplay.size();
            M.H_2 keyFactory = new M.H_2(9, key, favoritesToDisplay);
            IndexedListAction contentType = new IndexedListAction(5, favoritesToDisplay);
            PackRowContent row = new PackRowContent(favoritesToDisplay, activeInstallProgress, 0);
            LazyColumn.p(count, keyFactory, contentType, new l0.c_2(802480018, row, true));
        }
        G.h_2.o(LazyColumn, null, ServerScreens.Lambda24, 3);
        // The settings row is skipped whenever actionKey is set, even if settings are available.
        if (homeState.settingsAvailable && actionKey == null) {
            G.h_2.o(LazyColumn, null, new l0.c_2(1312293371, new SettingsItemsContent(activeInstallProgress, 0), true), 3);
        }
        G.h_2.o(LazyColumn, null, new l0.c_2(2141803105, new ListItemsContent(homeState, activeInstallProgress, 1), true), 3);
        G.h_2.o(LazyColumn, null, new l0.c_2(-1980750110, new InventoryItemContent(activeInstallProgress, homeState, colors, 3, false), true), 3);
        return B2.o_2.a;
    }
}
