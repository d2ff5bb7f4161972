/*
 * Implements one two-argument lambda class whose kind field, fixed by the constructor, selects one
 * of four bodies. Kind 0 forwards to MainContent, kind 1 draws an editor panel for one touch
 * control, and kind 2 draws an invite card with a countdown and decline and accept buttons. Any
 * other kind sends a PUT request that sets a hosting server's access. The constructors store their
 * arguments into five untyped fields whose meaning depends on kind, and invoke casts them back
 * case by case. The composable kinds follow one node protocol, and each startNode or group start
 * is balanced by an end.
 */
package app.main;

import core.Unit;


import app.ui.SwipeState;
import app.ui.ModifierHelpers;
import app.ui.CurseForgeOrigin;
import app.ui.ModrinthOrigin;
import app.ui.Arrangements;
import app.ui.SpacedArrangement;
import app.ui.Boxes;

import node.NodeFactory;
import node.NodeFactories;
import node.NodeSetter;

import widgets.Texts;

import androidx.compose.ui.text.TextStyle;

import kotlinx.coroutines.CoroutineScope;

import runtime.Composer;
import runtime.ComposerKey;
import runtime.ComposerEmpty;
import runtime.StaticLifecycleOwner;
import runtime.Composables;
import runtime.MutableState;
import runtime.MutableState2;
import runtime.CompositionLocalMap;

import app.launcher2.CountdownState;
import app.launcher2.HostServer;

import app.ui4.FriendsState;
import app.ui4.ShareTarget;
import app.ui4.ServerDialogActions;
import app.ui4.DeferredCall;
import app.ui4.ServerScreen;
import app.ui4.ControlToggleCallback;

import ui.ModifierCompanion;
import ui.Modifier;
import ui.ComposedModifiers;
import ui.Alignments;
import ui.HorizontalAlignment;

import app.theme.PatinaColors;
import app.theme.PatinaSurfaceKt;
import app.theme.PatinaType;
import app.theme.PatinaSpacing;

import P3.TouchControl;
import P3.ControlLayout;
import P3.ControlLayouts;

import P2.BinaryFunction;
import P2.NullaryFunction;
import P2.UnaryFunction;

import kotlin.ranges.ClosedFloatingPointRange;

import style.Colors;

import support.Strings;

import util.CollectionHashing;

import intrinsics.Intrinsics;

import app.launch.LaunchUtils;

import app.verify.ActionLink;

import ru.galribex.android.GalravoApp;

public final class ScreenLambda implements P2.e_2 {
    /**
     * Holds the coroutine scope, the colors or the action link, depending on which constructor
     * ran.
     */
    public final Object payload;
    /**
     * Holds the app for kinds 0 and 3. The second constructor stores its first argument here,
     * which kind 1 reads as a TouchControl and kind 2 as a CountdownState.
     */
    public final Object app;
    public final Object stateValue;
    public final Object extra;
    /**
     * Fixed at construction: 3 from the scope constructor, 0 from the app constructor, and the
     * caller's choice from the colors constructor. invoke switches on it.
     */
    public final int kind;
    public final Object sharedState;

    /**
     * Builds the access request lambda. Kind 3 falls to invoke's default case, where the first
     * argument must be a HostServer and the second the access String.
     */
    public ScreenLambda(CoroutineScope scope, composition.MutableState2 sharedState, composition.MutableState2 stateValue, composition.MutableState2 extra, GalravoApp app) {
        this.kind = 3;
        this.payload = scope;
        this.sharedState = sharedState;
        this.stateValue = stateValue;
        this.app = app;
        this.extra = extra;
    }

    /**
     * Constructor for the composable bodies. The caller's kind must match the argument types that
     * case casts to, because invoke casts without checks. Kind 1 needs a TouchControl, a
     * ControlLayout, a change callback and a ControlLayouts. Kind 2 needs a CountdownState, the
     * countdown state, a ServerDialogActions and a FriendsState. A mismatch throws
     * ClassCastException at the first cast.
     */
    public ScreenLambda(Object obj, PatinaColors patinaColors, Object obj3, Object state, Object obj5, int i) {
        this.kind = i;
        this.app = obj;
        this.payload = patinaColors;
        this.sharedState = obj3;
        this.stateValue = state;
        this.extra = obj5;
    }

    /**
     * Builds the kind 0 wrapper around MainContent. The tab goes into extra and the second action
     * into stateValue, so invoke can pass them back in MainContent's argument order.
     */
    public ScreenLambda(GalravoApp app, ActionLink actionLink, NullaryFunction sharedAction, ShareTarget tab, NullaryFunction stateAction, int flags) {
        this.kind = 0;
        this.app = app;
        this.payload = actionLink;
        this.sharedState = sharedAction;
        this.extra = tab;
        this.stateValue = stateAction;
    }

    /** The hosting screen holds the access request as a P2.e_2 (TintResources' access action). */
    @Override
    public final Object g(Object first, Object second) {
        // Only forwards, so callers through either interface run the same body.
        return invoke(first, second);
    }

    @Override
    public final Object invoke(Object first, Object second) {
        ModifierCompanion modifierCompanion = ModifierCompanion.INSTANCE;
        Object composerKey = ComposerEmpty.INSTANCE;
        kotlin.Unit unit = Unit.INSTANCE;
        // The five fields are copied to locals once. Each case then casts only the ones it uses.
        Object extraRef = this.extra;
        Object stateRef = this.stateValue;
        Object sharedRef = this.sharedState;
        Object payloadRef = this.payload;
        Object appRef = this.app;

        // kind selects which body this lambda runs
        switch (this.kind) {
            case 0: {
                GalravoApp galravoApp = (GalravoApp) appRef;
                ActionLink actionLink = (ActionLink) payloadRef;
                NullaryFunction sharedAction = (NullaryFunction) sharedRef;
                // The second argument is ignored here. MainContent gets change flags from
                // changedFlags(1) instead.
                ComposeComponents.MainContent(galravoApp, actionLink, sharedAction, (ShareTarget) extraRef, (NullaryFunction) stateRef, (Composer) first, Composables.changedFlags(1));
                return unit;
            }
            case 1: {
                TouchControl touchControl = (TouchControl) appRef;
                PatinaColors patinaColors = (PatinaColors) payloadRef;
                ControlLayout controlLayout = (ControlLayout) sharedRef;
                UnaryFunction unaryFunction = (UnaryFunction) stateRef;
                ControlLayouts controlLayouts = (ControlLayouts) extraRef;
                Composer composer = (Composer) first;
                int intValue = ((Number) second).intValue();
                // When the incoming flags allow skipping, the previous panel is kept and none of
                // the layout fields are read.
                if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    // Outer column with small spacing between the title, the size slider, the
                    // visibility switch and the hotbar note.
                    ModrinthOrigin columnPolicy = CurseForgeOrigin.columnPolicy(Arrangements.spacedBy(PatinaSpacing.small), Alignments.Start, composer, 6);
                    int hashCode = Long.hashCode(composer.compoundKeyHash);
                    CompositionLocalMap localScope = composer.currentCompositionLocalScope();
                    Modifier materialized = ComposedModifiers.materialize(composer, modifierCompanion);
                    NodeFactory nodeFactory = NodeFactories.Constructor;
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    Composables.set(NodeFactories.SetMeasurePolicy, composer, columnPolicy);
                    Composables.set(NodeFactories.SetDensity, composer, localScope);
                    NodeSetter keyHashSetter = NodeFactories.SetCompositeKeyHash;
                    // The key hash is written only for a new node or a changed hash.
                    if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), hashCode)) {
                        Strings.updateKeyHash(hashCode, composer, hashCode, keyHashSetter);
                    }
                    Composables.set(NodeFactories.SetModifier, composer, materialized);
                    // The control's label becomes the panel title, in the ink color and the title
                    // style taken from the theme's composition local.
                    String label = touchControl.label;
                    StaticLifecycleOwner typeLocal = PatinaSurfaceKt.overlayDark;
                    TextStyle titleStyle = ((PatinaType) composer.consume(typeLocal)).title;
                    Texts.text(label, null, patinaColors.ink, 0L, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 0, 0, 65530);
                    TouchControl look = TouchControl.LOOK;
                    TouchControl hotbar = TouchControl.HOTBAR;
                    // The rows shown depend on the control. LOOK shows only the title, STICK adds
                    // the size slider, HOTBAR adds the visibility switch and the note, and any
                    // other control shows both the slider and the switch. This test skips the
                    // slider for HOTBAR and LOOK.
                    if ((touchControl == hotbar) || touchControl == look) {
                        // The empty branch still opens a group so the endGroup below stays
                        // balanced. Every empty branch in this case uses this same key.
                        composer.startReplaceableGroup(-1603745471);
                    } else {
                        composer.startReplaceableGroup(-1597769973);
                        int size = controlLayout.size;
                        float sizeValue = size;
                        // The slider spans 40 to 140. The current size goes in both as a float and
                        // as a label: a size of 72 gives 72.0 on the slider and the text "72 dp".
                        ClosedFloatingPointRange limits = kotlin.ranges.RangesKt.rangeTo(40.0f, 140.0f);
                        String sizeText = size + " dp";
                        // Rebuilt when the change callback, the layouts object or this control's
                        // layout changes, since the callback captures all three.
                        boolean changed = composer.changed(unaryFunction) | composer.changedInstance(controlLayouts) | composer.changedInstance(controlLayout);
                        Object sizeCallback = composer.rememberedValue();
                        if (changed || sizeCallback == composerKey) {
                            // The final argument, 1, separates this slider callback from the
                            // switch callback built with 2 below.
                            sizeCallback = new ControlToggleCallback(unaryFunction, controlLayouts, controlLayout, 1);
                            composer.updateRememberedValue(sizeCallback);
                        }
                        ComposeComponents.ValueSlider("Размер", sizeValue, limits, 9, sizeText, null, null, (UnaryFunction) sizeCallback, composer, 3078, 96);
                    }
                    composer.endGroup(false);

                    // The visibility switch is skipped for STICK and LOOK.
                    if ((touchControl == TouchControl.STICK) || touchControl == look) {
                        composer.startReplaceableGroup(-1603745471);
                    } else {
                        composer.startReplaceableGroup(2026680959);

                        // The current visibility is read from the layout on each pass, not
                        // remembered.
                        boolean visible = controlLayout.visible;
                        boolean visibilityChanged = composer.changed(unaryFunction) | composer.changedInstance(controlLayouts) | composer.changedInstance(controlLayout);
                        Object visibilityCallback = composer.rememberedValue();
                        if (visibilityChanged || visibilityCallback == composerKey) {
                            visibilityCallback = new ControlToggleCallback(unaryFunction, controlLayouts, controlLayout, 2);
                            composer.updateRememberedValue(visibilityCallback);
                        }

                        ComposeComponents.SwitchRow("Показывать в игре", null, visible, (UnaryFunction) visibilityCallback, composer, 54);
                    }
                    composer.endGroup(false);

                    // Only HOTBAR gets the explanatory note, drawn in the secondary ink color with
                    // the label style.
                    if (touchControl == hotbar) {
                        composer.startReplaceableGroup(-1597255032);

                        TextStyle labelStyle = ((PatinaType) composer.consume(typeLocal)).label;
                        Texts.text("Полоса хотбара всегда лежит ровно над хотбаром игры — двигать её не нужно.", null, patinaColors.ink3, 0L, 0L, null, 0L, 0, false, 0, 0, labelStyle, composer, 6, 0, 65530);
                    } else {
                        composer.startReplaceableGroup(-1603745471);
                    }
                    composer.endGroup(false);

                    // Closes the column node opened at the top of this case.
                    composer.endGroup(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 2: {
                CountdownState countdownState = (CountdownState) appRef;
                PatinaColors patinaColors = (PatinaColors) payloadRef;
                MutableState countState = (MutableState) sharedRef;
                ServerDialogActions serverDialogActions = (ServerDialogActions) stateRef;
                FriendsState friendsState = (FriendsState) extraRef;
                Composer composer = (Composer) first;
                int intValue = ((Number) second).intValue();
                if (composer.shouldExecute((intValue & 1), (intValue & 3) != 2)) {
                    float medium = PatinaSpacing.medium;
                    SpacedArrangement spacing = Arrangements.spacedBy(medium);
                    HorizontalAlignment start = Alignments.Start;
                    // Outer column with medium spacing: the header node, the optional pack name,
                    // then the button row.
                    ModrinthOrigin columnPolicy = CurseForgeOrigin.columnPolicy(spacing, start, composer, 6);

                    int columnHashCode = Long.hashCode(composer.compoundKeyHash);
                    CompositionLocalMap columnLocalScope = composer.currentCompositionLocalScope();
                    Modifier columnModifier = ComposedModifiers.materialize(composer, modifierCompanion);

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
                    Composables.set(densitySetter, composer, columnLocalScope);
                    NodeSetter keyHashSetter = NodeFactories.SetCompositeKeyHash;
                    if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), columnHashCode)) {
                        Strings.updateKeyHash(columnHashCode, composer, columnHashCode, keyHashSetter);
                    }
                    NodeSetter modifierSetter = NodeFactories.SetModifier;
                    Composables.set(modifierSetter, composer, columnModifier);

                    // Header node with medium spacing, vertically centered. It holds the sender
                    // caption followed by a nested text column.
                    SwipeState headerRowPolicy = Boxes.boxPolicy(Arrangements.spacedBy(medium), Alignments.CenterVertically, composer, 54);

                    int headerHashCode = Long.hashCode(composer.compoundKeyHash);
                    CompositionLocalMap headerLocalScope = composer.currentCompositionLocalScope();
                    Modifier headerModifier = ComposedModifiers.materialize(composer, modifierCompanion);

                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    Composables.set(measurePolicySetter, composer, headerRowPolicy);
                    Composables.set(densitySetter, composer, headerLocalScope);
                    if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), headerHashCode)) {
                        Strings.updateKeyHash(headerHashCode, composer, headerHashCode, keyHashSetter);
                    }
                    Composables.set(modifierSetter, composer, headerModifier);

                    ComposeComponents.CaptionText(countdownState.fromName, null, 0.0f, Boolean.TRUE, composer, 3072, 6);

                    Modifier textColumnBase = ModifierHelpers.empty();
                    ModrinthOrigin textColumnPolicy = CurseForgeOrigin.columnPolicy(Arrangements.Top, start, composer, 0);

                    int textHashCode = Long.hashCode(composer.compoundKeyHash);
                    CompositionLocalMap textLocalScope = composer.currentCompositionLocalScope();
                    Modifier textModifier = ComposedModifiers.materialize(composer, textColumnBase);

                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    Composables.set(measurePolicySetter, composer, textColumnPolicy);
                    Composables.set(densitySetter, composer, textLocalScope);
                    if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), textHashCode)) {
                        Strings.updateKeyHash(textHashCode, composer, textHashCode, keyHashSetter);
                    }
                    Composables.set(modifierSetter, composer, textModifier);

                    // Reads the countdown value on each pass and places it between a fixed prefix
                    // and suffix. A value of 15 puts 15 in the middle of the line.
                    String inviteText = "Приглашение · " + ((Number) countState.getValue()).longValue() + " с";

                    StaticLifecycleOwner typeLocal = PatinaSurfaceKt.overlayDark;
                    TextStyle captionStyle = ((PatinaType) composer.consume(typeLocal)).caption;
                    Texts.text(inviteText, null, patinaColors.ink3, 0L, 0L, null, 0L, 0, false, 0, 0, captionStyle, composer, 0, 0, 65530);

                    // fromName is dereferenced by concat, so a null sender name throws here. It
                    // was also passed to CaptionText above.
                    String callText = countdownState.fromName.concat(" зовёт в свой мир");

                    TextStyle bodyStyle = Z0.N_2.a(((PatinaType) composer.consume(typeLocal)).body, 0L, 0L, Colors.muted, null, 0L, 0L, null, 16777211);
                    Texts.text(callText, null, patinaColors.ink, 0L, 0L, null, 0L, 0, false, 0, 0, bodyStyle, composer, 0, 0, 65530);

                    // The first endGroup closes the text column and the second closes the header
                    // node.
                    composer.endGroup(true);

                    composer.endGroup(true);
                    // The pack name is optional. When it is null, only an empty group is opened
                    // and no label is drawn.
                    String subtitle = countdownState.packName;
                    if (subtitle == null) {
                        composer.startReplaceableGroup(408677215);
                    } else {
                        composer.startReplaceableGroup(408677216);
                        TextStyle labelStyle = ((PatinaType) composer.consume(typeLocal)).label;
                        Texts.text(subtitle, null, patinaColors.ink3, 0L, 0L, null, 0L, 0, false, 0, 0, labelStyle, composer, 0, 0, 65530);
                    }
                    composer.endGroup(false);

                    // Button row aligned to the top, with decline first and accept second.
                    SwipeState buttonRowPolicy = Boxes.boxPolicy(Arrangements.spacedBy(medium), Alignments.Top, composer, 6);

                    int buttonHashCode = Long.hashCode(composer.compoundKeyHash);
                    CompositionLocalMap buttonLocalScope = composer.currentCompositionLocalScope();
                    Modifier buttonRowModifier = ComposedModifiers.materialize(composer, modifierCompanion);

                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    Composables.set(measurePolicySetter, composer, buttonRowPolicy);
                    Composables.set(densitySetter, composer, buttonLocalScope);
                    if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), buttonHashCode)) {
                        Strings.updateKeyHash(buttonHashCode, composer, buttonHashCode, keyHashSetter);
                    }
                    Composables.set(modifierSetter, composer, buttonRowModifier);

                    Modifier declineModifier = ModifierHelpers.empty();
                    // Both button callbacks are keyed on the actions object and the countdown
                    // state. The last DeferredCall argument, 0 for decline and 1 for accept, tells
                    // them apart.
                    boolean declineChanged = composer.changed(serverDialogActions) | composer.changed(countdownState);
                    Object declineAction = composer.rememberedValue();
                    if (declineChanged || declineAction == composerKey) {
                        declineAction = new DeferredCall(serverDialogActions, countdownState, 0);
                        composer.updateRememberedValue(declineAction);
                    }

                    ComposeComponents.PrimaryButton("Отклонить", declineModifier, false, null, (NullaryFunction) declineAction, composer, 6, 12);

                    Modifier acceptModifier = ModifierHelpers.empty();
                    // Accepting is possible only while the countdown runs and nothing else is in progress.
                    boolean enabled = ((Number) countState.getValue()).longValue() > 0L && friendsState.busy == null;
                    boolean acceptChanged = composer.changed(serverDialogActions) | composer.changed(countdownState);
                    Object acceptAction = composer.rememberedValue();
                    if (acceptChanged || acceptAction == composerKey) {
                        acceptAction = new DeferredCall(serverDialogActions, countdownState, 1);
                        composer.updateRememberedValue(acceptAction);
                    }

                    // Uses the enabled value computed above. A count of 3 with busy null enables
                    // the button, while a count of 0, or any non-null busy value, disables it.
                    ComposeComponents.TextButton("Принять", acceptModifier, enabled, null, (NullaryFunction) acceptAction, composer, 6, 8);
                    // The first endGroup closes the button row and the second closes the outer
                    // column.
                    composer.endGroup(true);
                    composer.endGroup(true);
                } else {
                    composer.skipToGroupEnd();
                }

                return unit;
            }
            default: {
                CoroutineScope coroutineScope = (CoroutineScope) payloadRef;
                MutableState2 serversState = (MutableState2) sharedRef;
                MutableState2 busyState = (MutableState2) stateRef;
                GalravoApp galravoApp = (GalravoApp) appRef;
                MutableState2 messageState = (MutableState2) extraRef;
                // In this case the arguments are not a composer and flags: the first is the
                // HostServer whose access changes, and the second the new access String.
                HostServer hostServer = (HostServer) first;
                kotlin.Pair[] headerArr = new kotlin.Pair[1];
                String access = (String) second;
                String serverId = hostServer.serverId;
                // buildPath combines the server id with the fixed segments on each side of it to
                // form the request path.
                String path = CollectionHashing.buildPath("hosting/servers/", serverId, "/access");
                // The one-pair array becomes the JSON body, with the access String under the key
                // access.
                headerArr[0] = new kotlin.Pair("access", access);
                // sharedState holds the servers state and extra the message state, as the scope
                // constructor stored them. startConnect receives those, the busy state, the scope
                // and the app, along with the method, path, body and a fixed message text.
                ServerScreen.startConnect(coroutineScope, serversState, busyState, galravoApp, messageState, "PUT", path, LaunchUtils.toJsonObject(headerArr), "Готово.");
                return unit;
            }
        }
    }
}
