/*
 * Builds the Plus subscription screen in two layers. GalravoPlusScreen keeps all screen state in
 * remembered mutable states and starts a billing task keyed by a reload counter and the app's
 * progress value. It passes the current values and memoized callbacks to PlusPaywall, which lays
 * them out as a lazy column. The onPlus callback is built over a pending-term state, and while
 * that state holds a PlusTerm a confirmation dialog is composed below the paywall. Both functions
 * install a restart block so the runtime can recompose them alone with their original arguments.
 */
package app.ui4;

import android.content.Context;

import layout.FillElement;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import java.util.List;
import java.util.Locale;

import ru.galribex.android.GalravoApp;
import app.badge.ButtonStyle;
import app.badge.LoadingStyle;
import app.theme.PatinaColors;
import app.theme.PatinaSurfaceKt;
import app.theme.PatinaDimens;
import app.coroutine.BillingTask;
import app.coroutine.HandlerTask;
import app.launcher2.PlusTerm;
import app.launcher2.StoreParser;
import checks.Checks;
import collections.ResultUtils;
import compose.Composables;
import compose.Composer;
import compose.ComposerCompanion;
import compose.ComposerEmpty;
import compose.MutableState;
import compose.ReadableState;
import compose.RecomposeScope;
import kotlinx.coroutines.CoroutineScope;
import P2.BinaryFunction;
import P2.NullaryFunction;
import P2.UnaryFunction;
import layout.Arrangements;
import layout.PaddingSpec;
import layout.SpacedArrangement;
import layout.VerticalArrangement;
import lists.LazyLists;
import text.Strings;

public abstract class SubscriptionScreens {
    /**
     * Five fixed feature lines, created once when the class is initialised.
     */
    public static final List features = ResultUtils.listOf(new String[]{"Весь ZENTA Skin+ — образы, аксессуары",
            "Мир ZENTA Link на 7 друзей вместо 3",
            "−20 % на Сервер 24/7",
            "ZENTA AI: 20 вопросов в день вместо 10",
            "Цветной ник и значок V"});

    /**
     * title may be null; the other object parameters are checked for null first. The changed mask
     * uses three bits per parameter in declaration order, starting at bit 1, and records what the
     * caller already knows about each argument.
     */
    public static final void PlusPaywall(ButtonStyle state, String title, boolean autoRenew, NullaryFunction onRetry,
            BinaryFunction onTopup, UnaryFunction onPlus, UnaryFunction onAutoRenew, Composer composer, int changed) {
        Checks.checkParameter("state", state);
        Checks.checkParameter("onRetry", onRetry);
        Checks.checkParameter("onTopup", onTopup);
        Checks.checkParameter("onPlus", onPlus);
        Checks.checkParameter("onAutoRenew", onAutoRenew);
        composer.startRestartGroup(717785249);
        // Bit flags recording which parameters changed since the last composition.
        int flags = changed | (composer.changed(state) ? 4 : 2) | (composer.changed(title) ? 32 : 16)
                | (composer.changed(autoRenew) ? 256 : 128) | (composer.changedInstance(onTopup) ? 16384 : 8192)
                | (composer.changedInstance(onAutoRenew) ? 1048576 : 524288);
        boolean noChange = false;
        // 0x92493 keeps bit 0 and the "unchanged" bit of each of the seven parameter slots. The
        // body is skipped only when the masked value equals 599186: every unchanged bit set and
        // bit 0 clear. onRetry and onPlus are not compared here, so their bits 1024 and 65536 must
        // come from the caller. With those set and the other five unchanged, the sum
        // 2+16+128+1024+8192+65536+524288 gives 599186, and the body is skipped.
        if (composer.shouldExecute(flags & 1, (0x92493 & flags) != 599186)) {
            PatinaColors colors = (PatinaColors) composer.consume(PatinaSurfaceKt.LocalColors);
            Object amountValue = composer.rememberedValue();
            Object empty = ComposerCompanion.EMPTY;
            // The amount starts at 500. It is created only while the slot holds EMPTY and has no
            // keys, so argument changes never reset it.
            if (amountValue == empty) {
                amountValue = Composables.mutableStateOf(500);
                composer.updateRememberedValue(amountValue);
            }
            MutableState amount = (MutableState) amountValue;
            Object methodValue = composer.rememberedValue();
            if (methodValue == empty) {
                // The method starts as "sbp" and, like the amount, is kept for as long as this
                // group stays in the composition.
                methodValue = Composables.mutableStateOf("sbp");
                composer.updateRememberedValue(methodValue);
            }
            MutableState method = (MutableState) methodValue;
            FillElement fillSize = androidx.compose.foundation.layout.d_2.c;
            PaddingSpec padding = androidx.compose.foundation.layout.a_2.b(2, PatinaDimens.screenPadding);
            VerticalArrangement top = Arrangements.top;
            SpacedArrangement spacing = Arrangements.spacedBy(PatinaDimens.itemSpacing);
            // Each masked test checks the "changed" bit of one parameter; for example, (flags &
            // 0x70) == 32 for title. The content is rebuilt when state, title, autoRenew, onTopup
            // or onAutoRenew are marked changed, or when the theme colors differ.
            boolean invalid = (flags & 0xe) == 4 | composer.changed(colors) | (flags & 0x70) == 32
                    | (flags & 0x380) == 256 | (0xe000 & flags) == 16384
                    | ((flags & 0x380000) == 1048576 ? true : noChange);
            Object contentValue = composer.rememberedValue();
            if (invalid || contentValue == empty) {
                // The content captures the two remembered states, which are the same objects
                // across rebuilds, so their values survive a new content instance.
                ServerListContent content = new ServerListContent(title, state, (P2.a_2) onRetry, colors, autoRenew,
                        (P2.e_2) onTopup, (d0.a0_2) amount, (d0.a0_2) method, (P2.c_2) onAutoRenew, (P2.c_2) onPlus);
                composer.updateRememberedValue(content);
                contentValue = content;
            }
            LazyLists.column(fillSize, null, padding, spacing, null, null, false, null, (UnaryFunction) contentValue,
                    composer, 24966, 490);
        } else {
            composer.skipToGroupEnd();
        }
        // If a scope is returned, its block becomes a restarter holding the original arguments and
        // the caller's changed value, not the merged flags.
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new PaywallRestarter(state, title, autoRenew, onRetry, onTopup, onPlus, onAutoRenew, changed);
        }
    }

    /**
     * Owns every piece of state and every callback on the screen. app supplies the progress state
     * and is handed to the billing, top-up, auto-renew and confirm actions.
     */
    public static final void GalravoPlusScreen(GalravoApp app, Composer composer, int changed) {
        composer.startRestartGroup(224617904);
        int flags = (composer.changedInstance(app) ? 4 : 2) | changed;
        // The body is skipped only when app is unchanged (2) and bit 0 is clear. For example,
        // changed 0 with the same app instance gives 2, so the second argument is false.
        if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
            Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            Object scopeValue = composer.rememberedValue();
            Object empty = ComposerCompanion.EMPTY;
            if (scopeValue == empty) {
                // Created once and shared by the top-up, auto-renew and confirm actions built
                // below.
                scopeValue = Composables.createCoroutineScope(composer);
                composer.updateRememberedValue(scopeValue);
            }
            CoroutineScope coroutineScope = (CoroutineScope) scopeValue;
            // Read on every composition. Its integer value, together with the reload counter, keys
            // the billing task.
            ReadableState progress = Composables.collectAsState(app.progressState, composer);
            Object paywallValue = composer.rememberedValue();
            if (paywallValue == empty) {
                // The paywall state starts as LoadingStyle.INSTANCE and is passed to both the
                // billing task and the retry action.
                paywallValue = Composables.mutableStateOf(LoadingStyle.INSTANCE);
                composer.updateRememberedValue(paywallValue);
            }
            MutableState paywallState = (MutableState) paywallValue;
            Object messageValue = composer.rememberedValue();
            if (messageValue == empty) {
                messageValue = Composables.mutableStateOf(null);
                composer.updateRememberedValue(messageValue);
            }
            MutableState message = (MutableState) messageValue;
            Object autoRenewValue = composer.rememberedValue();
            if (autoRenewValue == empty) {
                autoRenewValue = Composables.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(autoRenewValue);
            }
            MutableState autoRenew = (MutableState) autoRenewValue;
            Object paymentValue = composer.rememberedValue();
            if (paymentValue == empty) {
                paymentValue = Composables.mutableStateOf(null);
                composer.updateRememberedValue(paymentValue);
            }
            MutableState pendingPayment = (MutableState) paymentValue;
            Object termValue = composer.rememberedValue();
            if (termValue == empty) {
                termValue = Composables.mutableStateOf(null);
                composer.updateRememberedValue(termValue);
            }
            MutableState pendingTerm = (MutableState) termValue;
            Object reloadValue = composer.rememberedValue();
            if (reloadValue == empty) {
                // The reload counter starts at 0. It is handed to the retry action, the auto-renew
                // handler and the confirm action, and its value is one of the two effect keys.
                reloadValue = Composables.mutableStateOf(0);
                composer.updateRememberedValue(reloadValue);
            }
            MutableState reloadKey = (MutableState) reloadValue;
            // Both values are unboxed and reboxed as Integer keys. A non-Number value in either
            // state throws ClassCastException here.
            Integer reload = ((Number) reloadKey.getValue()).intValue();
            Integer progressValue = ((Number) progress.getValue()).intValue();
            boolean appChanged = composer.changedInstance(app);
            Object taskValue = composer.rememberedValue();
            Object task;
            // The task is reused unless the app instance changed. It holds paywallState,
            // pendingPayment and message.
            if (!appChanged && taskValue != empty) {
                task = taskValue;
            } else {
                task = new BillingTask(app, paywallState, pendingPayment, message, null);
                composer.updateRememberedValue(task);
            }
            // The keys are passed as the reload counter first and then the progress value,
            // followed by the task.
            Composables.launchedEffect(reload, progressValue, (kotlin.jvm.functions.Function2) task, composer);
            ButtonStyle buttonStyle = (ButtonStyle) paywallState.getValue();
            String str = (String) message.getValue();
            boolean booleanValue = (Boolean) autoRenew.getValue();
            Object retryValue = composer.rememberedValue();
            if (retryValue == empty) {
                // Remembered with no keys, so it always refers to the first paywallState and
                // reloadKey, which are themselves remembered only once.
                retryValue = new ResetStatesAction(paywallState, reloadKey, 3);
                composer.updateRememberedValue(retryValue);
            }
            NullaryFunction nullaryFunction = (NullaryFunction) retryValue;
            // The non-short-circuit | runs all three checks. The top-up action is rebuilt when the
            // scope, app or context instance differs.
            boolean topupChanged = composer.changedInstance(coroutineScope) | composer.changedInstance(app)
                    | composer.changedInstance(context);
            Object topupValue = composer.rememberedValue();
            if (topupChanged || topupValue == empty) {
                BillingDialogAction billingDialogAction = new BillingDialogAction(coroutineScope, autoRenew, message,
                        context, app, pendingPayment);
                composer.updateRememberedValue(billingDialogAction);
                topupValue = billingDialogAction;
            }
            BinaryFunction binaryFunction = (BinaryFunction) topupValue;
            Object plusValue = composer.rememberedValue();
            if (plusValue == empty) {
                plusValue = new ValueStateSetter(pendingTerm, 1);
                composer.updateRememberedValue(plusValue);
            }
            UnaryFunction unaryFunction = (UnaryFunction) plusValue;
            boolean renewChanged = composer.changedInstance(coroutineScope) | composer.changedInstance(app);
            Object renewValue = composer.rememberedValue();
            if (renewChanged || renewValue == empty) {
                HandlerTask handlerTask = new HandlerTask(coroutineScope, app, message, reloadKey, 6);
                composer.updateRememberedValue(handlerTask);
                renewValue = handlerTask;
            }
            // 199680 is 1024+2048+65536+131072, which sets both bits of the onRetry and onPlus
            // slots. This satisfies the unchanged bits PlusPaywall needs in order to skip; the
            // remaining parameters it compares itself.
            PlusPaywall(buttonStyle, str, booleanValue, nullaryFunction, binaryFunction, unaryFunction,
                    (UnaryFunction) renewValue, composer, 199680);
            PlusTerm plusTerm = (PlusTerm) pendingTerm.getValue();
            // Each branch has its own group key, so the dialog's remembered actions live only
            // inside the second group.
            if (plusTerm == null) {
                composer.startReplaceGroup(35748301);
                composer.end(false);
            } else {
                composer.startReplaceGroup(35748302);
                // Locale.ROOT makes lowercasing independent of the device locale. A 12-month term,
                // for example, gives the year label in lowercase.
                String str2 = periodLabel(plusTerm.months).toLowerCase(Locale.ROOT);
                Checks.checkExpression("toLowerCase(...)", str2);
                String dialogTitle = "ZENTA+ на " + str2 + "?";
                // The dialog text is rebuilt from the term on every composition, with priceKop
                // formatted by StoreParser.formatRubles.
                String dialogText = Strings.concat("Спишем ", StoreParser.formatRubles(plusTerm.priceKop),
                        " с баланса. Бонусные зенты покроют до половины цены.");
                Object dismissValue = composer.rememberedValue();
                if (dismissValue == empty) {
                    // Built once with no keys, and closes over pendingTerm.
                    dismissValue = new DialogDismissAction(pendingTerm, 7);
                    composer.updateRememberedValue(dismissValue);
                }
                NullaryFunction nullaryFunction2 = (NullaryFunction) dismissValue;
                // The confirm action is rebuilt when the scope, the app or the term changes. The
                // term is compared with changed rather than changedInstance.
                boolean confirmChanged = composer.changedInstance(coroutineScope) | composer.changed(plusTerm)
                        | composer.changedInstance(app);
                Object confirmValue = composer.rememberedValue();
                if (confirmChanged || confirmValue == empty) {
                    LaunchLoadAction launchLoadAction = new LaunchLoadAction(coroutineScope, pendingTerm, autoRenew,
                            plusTerm, app, message, reloadKey, 1);
                    composer.updateRememberedValue(launchLoadAction);
                    confirmValue = launchLoadAction;
                }
                ServerScreens.ConfirmDialog(dialogTitle, dialogText, "Подключить", nullaryFunction2,
                        (NullaryFunction) confirmValue, composer, 3456);
                composer.end(false);
            }
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The restart block replays this function with the same app and the caller's original
            // changed value.
            scope.block = new GalravoSessionAction(app, changed, 5);
        }
    }

    /**
     * Labels a term length. Values 1, 3, 6, 9 and 12 map to fixed labels through the nested
     * ternary. Any other value becomes the number plus a short suffix, so 24 gives "24 мес." and 0
     * gives "0 мес.".
     */
    public static final String periodLabel(int months) {
        return months != 1 ? months != 3 ? months != 6 ? months != 9 ? months != 12 ? months + " мес." : "Год" : "9 месяцев" : "6 месяцев" : "3 месяца" : "Месяц";
    }
}
