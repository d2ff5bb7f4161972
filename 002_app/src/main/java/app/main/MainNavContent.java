package app.main;

import core.Unit;

import app.ui.FlingCallback;
import app.ui.CurseForgeOrigin;
import app.ui.ModrinthOrigin;
import app.ui.Arrangements;
import app.ui.Rows;

import install.FinishedInstallProgress;

import app.galravo.GalravoUser;

import measure.MeasurePolicy;

import node.NodeFactories;
import node.NodeFactory;
import node.NodeSetter;

import androidx.compose.animation.AnimatedContentKt;
import androidx.compose.foundation.layout.LayoutWeightElement;

import runtime.MutableState;
import runtime.ComposerKey;
import runtime.MutableState2;
import runtime.CompositionLocalMap;
import runtime.Composer;
import runtime.ComposerEmpty;
import runtime.Composables;

import app.ui4.Section;
import app.ui4.ShareTarget;
import app.ui4.ServerScreens;

import ui.Modifier;
import ui.ComposedModifiers;
import ui.Alignments;

import app.coroutine.ActionLambda;
import app.coroutine.ContentLambda;

import app.device.AppProvider;

import app.verify.ActionLink;

import checks.Checks;

import util.CollectionHashing;

import intrinsics.Intrinsics;

import support.Strings;

import lambdas.ComposableLambdas;

import dialogs.StatusDialog;

import state.DeviceState;

import P2.BinaryFunction;
import P2.NullaryFunction;
import P2.UnaryFunction;

import ru.galribex.android.GalravoApp;

/**
 * Composable body for the main screen. It picks one of three screens from the user and server
 * state, then draws the loading editor and the invite dialog over it. The fields are captured once
 * at construction, and the states are read again on every call.
 */
public final class MainNavContent implements BinaryFunction {
    public final GalravoApp app;
    public final MutableState2 tabState;
    public final ActionLink dialogRequest;
    public final NullaryFunction onDialogDismiss;
    public final MutableState2 subTabState;
    public final MutableState userState;
    public final MutableState serverState;
    public final TabDispatcher friendsState;
    public final MutableState2 loadingState;

    public MainNavContent(GalravoApp app, MutableState2 tabState, ActionLink dialogRequest, NullaryFunction onDialogDismiss, MutableState2 subTabState, MutableState2 userState, MutableState2 serverState, TabDispatcher friendsState, MutableState2 loadingState) {
        this.app = app;
        this.tabState = tabState;
        this.dialogRequest = dialogRequest;
        this.onDialogDismiss = onDialogDismiss;
        this.subTabState = subTabState;
        this.userState = userState;
        this.serverState = serverState;
        this.friendsState = friendsState;
        this.loadingState = loadingState;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        int intValue = ((Number) flagsArg).intValue();
        // The body runs unless the low two flag bits equal 2 and the composer allows skipping. A
        // skipped call jumps past the whole group and still returns Unit.
        if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
            MutableState userState = this.userState;
            GalravoUser galravoUser = (GalravoUser) userState.getValue();
            GalravoApp galravoApp = this.app;
            MutableState2 tabState = this.tabState;
            MutableState2 subTabState = this.subTabState;
            MutableState serverState = this.serverState;
            MutableState2 loadingState = this.loadingState;
            Object composerKey = ComposerEmpty.INSTANCE;
            // Branch order matters. The tier step wins only when no user is known and the server
            // state is not pending. With no user and a pending server, the widget preview is shown
            // instead.
            if (galravoUser == null && !((DeviceState) serverState.getValue()).pending) {
                // Each branch opens a group with its own key. Switching branches therefore drops
                // the other branch's remembered slots instead of reusing them.
                composer.startReplaceableGroup(-1639961983);
                int tier = galravoApp.getTierInfo().tier;
                CollectionHashing.checkRange(tier, "tier");
                boolean changed = composer.changedInstance(galravoApp);
                Object rememberedValue = composer.rememberedValue();
                // ComposerEmpty marks an unfilled slot. The provider is rebuilt on first
                // composition or when the app instance changes.
                if (changed || rememberedValue == composerKey) {
                    rememberedValue = new AppProvider(galravoApp, 7);
                    composer.updateRememberedValue(rememberedValue);
                }
                ServerScreens.showTierStep(tier, (NullaryFunction) rememberedValue, composer, 0);
                composer.endGroup(false);
            } else if (((GalravoUser) userState.getValue()) != null) {
                composer.startReplaceableGroup(-1639505973);
                // Opens the outer column node, which is closed by the endGroup(true) after the
                // role selector.
                Modifier composed = ComposedModifiers.composed(androidx.compose.foundation.layout.d_2.c, new FlingCallback(2));
                ModrinthOrigin columnPolicy = CurseForgeOrigin.columnPolicy(Arrangements.Top, Alignments.Start, composer, 0);
                int hashCode = Long.hashCode(composer.compoundKeyHash);
                CompositionLocalMap currentCompositionLocalScope = composer.currentCompositionLocalScope();
                Modifier materialize = ComposedModifiers.materialize(composer, composed);
                NodeFactory nodeFactory = NodeFactories.Constructor;
                composer.startNode();
                if (composer.inserting) {
                    composer.createNode(nodeFactory);
                } else {
                    composer.useNode();
                }
                NodeSetter measurePolicySetter = NodeFactories.SetMeasurePolicy;
                Composables.set(measurePolicySetter, composer, columnPolicy);
                NodeSetter densitySetter = NodeFactories.SetDensity;
                Composables.set(densitySetter, composer, currentCompositionLocalScope);
                NodeSetter keyHashSetter = NodeFactories.SetCompositeKeyHash;
                // The key hash is written only on insert or when the stored hash differs, so an
                // unchanged node keeps its value.
                if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), hashCode)) {
                    Strings.updateKeyHash(hashCode, composer, hashCode, keyHashSetter);
                }
                NodeSetter modifierSetter = NodeFactories.SetModifier;
                Composables.set(modifierSetter, composer, materialize);
                float weight = 1.0f;
                if (!(weight > 0.0d)) {
                    Checks.require("invalid weight; must be greater than zero");
                }
                // The inner row takes weight 1 with fill, so it claims the column's remaining
                // height around the role selector.
                LayoutWeightElement layoutWeightElement = new LayoutWeightElement(weight, true);
                MeasurePolicy contentPolicy = Rows.rowPolicy(Alignments.Center, false);
                int contentHashCode = Long.hashCode(composer.compoundKeyHash);
                CompositionLocalMap contentLocalScope = composer.currentCompositionLocalScope();
                Modifier contentModifier = ComposedModifiers.materialize(composer, layoutWeightElement);
                composer.startNode();
                if (composer.inserting) {
                    composer.createNode(nodeFactory);
                } else {
                    composer.useNode();
                }
                Composables.set(measurePolicySetter, composer, contentPolicy);
                Composables.set(densitySetter, composer, contentLocalScope);
                if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), contentHashCode)) {
                    Strings.updateKeyHash(contentHashCode, composer, contentHashCode, keyHashSetter);
                }
                Composables.set(modifierSetter, composer, contentModifier);
                ShareTarget tabValue = (ShareTarget) tabState.getValue();
                // This transition is remembered with no key, so it is created once and kept for
                // the life of this slot.
                Object tabTransition = composer.rememberedValue();
                if (tabTransition == composerKey) {
                    tabTransition = new ContentMapper(5);
                    composer.updateRememberedValue(tabTransition);
                }
                // Both animated contents use the same renderer type but different composable keys,
                // so their remembered state stays apart.
                AnimatedContentKt.AnimatedContent(tabValue, null, (UnaryFunction) tabTransition, null, "tab", null,
                        ComposableLambdas.rememberComposable(1170871461, new TabContentRenderer(galravoApp, this.friendsState, loadingState), composer), composer, 1597824, 42);
                Section sectionValue = (Section) subTabState.getValue();
                Object sectionTransition = composer.rememberedValue();
                if (sectionTransition == composerKey) {
                    sectionTransition = new ContentMapper(6);
                    composer.updateRememberedValue(sectionTransition);
                }
                AnimatedContentKt.AnimatedContent(sectionValue, null, (UnaryFunction) sectionTransition, null, "sub", null,
                        ComposableLambdas.rememberComposable(-662361597, new TabContentRenderer(subTabState, galravoApp, loadingState), composer), composer, 1597824, 42);
                // Closes the weighted row; the next endGroup(true) closes the outer column.
                composer.endGroup(true);
                ShareTarget selectedTab = (ShareTarget) tabState.getValue();
                // The non-short-circuit | makes both changed() calls run every time, so each one
                // records its slot. With ||, the second call would be skipped when the first is
                // true, and later slot positions would shift.
                boolean selectionChanged = composer.changed(subTabState) | composer.changed(tabState);
                Object selectionCallback = composer.rememberedValue();
                if (selectionChanged || selectionCallback == composerKey) {
                    selectionCallback = new SelectionUpdater(subTabState, tabState, 0);
                    composer.updateRememberedValue(selectionCallback);
                }
                ComposeComponents.RoleSelector(selectedTab, (UnaryFunction) selectionCallback, composer, 0);
                composer.endGroup(true);
                // Outside the home tab with no open section, a back action returns to the previous screen.
                if (((ShareTarget) tabState.getValue()) != ShareTarget.HOME && ((Section) subTabState.getValue()) == null) {
                    composer.startReplaceableGroup(501391123);
                    boolean tabChanged = composer.changed(tabState);
                    Object backAction = composer.rememberedValue();
                    if (tabChanged || backAction == composerKey) {
                        backAction = new FinishedInstallProgress(tabState, 9);
                        composer.updateRememberedValue(backAction);
                    }
                    StatusDialog.show(false, (NullaryFunction) backAction, composer, 0);
                } else {
                    // An empty group with a shared key keeps the endGroup below balanced when no
                    // back action is shown.
                    composer.startReplaceableGroup(-1644910451);
                }
                composer.endGroup(false);
                // Closes the replaceable group opened for the signed-in branch.
                composer.endGroup(false);
            } else {
                composer.startReplaceableGroup(-1639648387);
                ServerScreens.showWidgetPreview(galravoApp.widgetPreviewData(), composer, 0);
                composer.endGroup(false);
            }
            // The loading editor is drawn whichever screen branch ran above.
            if (((Boolean) loadingState.getValue()).booleanValue()) {
                composer.startReplaceableGroup(-1636673999);
                String titleValue = ((DeviceState) serverState.getValue()).title;
                boolean appChanged = composer.changedInstance(galravoApp);
                Object editorCallback = composer.rememberedValue();
                if (appChanged || editorCallback == composerKey) {
                    editorCallback = new ActionLambda(13, galravoApp, loadingState);
                    composer.updateRememberedValue(editorCallback);
                }
                ComposeComponents.NicknameEditor(titleValue, (UnaryFunction) editorCallback, composer, 0);
            } else {
                composer.startReplaceableGroup(-1644910451);
            }
            composer.endGroup(false);
            ActionLink actionLink = this.dialogRequest;
            // The invite dialog needs both a pending link and a signed-in user.
            if (actionLink != null && ((GalravoUser) userState.getValue()) != null) {
                composer.startReplaceableGroup(501399835);
                boolean statesChanged = composer.changed(tabState) | composer.changed(subTabState);
                NullaryFunction dismissAction = this.onDialogDismiss;
                // The dialog callback is rebuilt when either navigation state or the dismiss
                // action changes.
                boolean dialogChanged = statesChanged | composer.changed(dismissAction);
                Object dialogCallback = composer.rememberedValue();
                if (dialogChanged || dialogCallback == composerKey) {
                    dialogCallback = new ContentLambda(dismissAction, tabState, subTabState, 11);
                    composer.updateRememberedValue(dialogCallback);
                }
                ComposeComponents.InviteDialog(actionLink, dismissAction, (UnaryFunction) dialogCallback, composer, 0);
            } else {
                composer.startReplaceableGroup(-1644910451);
            }
            composer.endGroup(false);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
