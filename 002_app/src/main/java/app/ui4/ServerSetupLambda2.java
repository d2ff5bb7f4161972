/*
 * Renders one of three composable bodies, picked by kind, which each constructor fixes: kind 0
 * draws the new-server form, kind 1 forwards to ButtonHelper.ServerStateView and kind 2 forwards
 * to SubscriptionScreens.PlusPaywall. The constructors store their arguments in shared untyped
 * fields, and invoke casts each field back to the type its kind expects, so what a field holds
 * depends on kind. In the form, each edit goes through a remembered callback built over the
 * MutableState2 slot, and every pass re-reads that state to fill the inputs, mark the selected
 * plan and decide whether creating is allowed. Calls to the composer must stay strictly nested:
 * each node start is matched by composer.end(true) and each replace group by composer.end(false).
 */
package app.ui4;

import actions.IndexedAction;
import kotlin.Function;
import base.Unit;
import app.coroutine.DerivedValue;
import collections.Arrays2;
import collections.EmptyList;
import app.main.ComposeComponents;
import app.main.SearchSubmitAction;
import P2.BinaryFunction;
import P2.NullaryFunction;
import P2.UnaryFunction;
import graphics.SolidColor;
import app.launcher2.HostConfig;
import app.launcher2.Plan;
import app.launcher2.StoreParser;
import java.util.ArrayList;
import java.util.List;
import joining.StringConcat;
import jvm.Intrinsics;
import lambdas.ComposableLambda;
import layout.Arrangements;
import layout.BoxPolicies;
import layout.ColumnMeasurePolicy;
import layout.ColumnPolicies;
import layout.RowMeasurePolicy;
import layout.RowPolicies;
import layout.RowWeights;
import layout.SpacedArrangement;
import layout.VerticalArrangement;
import app.ui.support.UiHelpers;
import material.Texts;
import measure.MeasurePolicy;
import app.launcher.TintResources;
import modifier.Alignments;
import modifier.EmptyModifier;
import modifier.Modifier;
import modifier.ModifierMaterializer;
import node.NodeFactory;
import node.NodeSetter;
import node.UiNode;
import node.UiNodeSetters;
import runtime.Composables;
import runtime.Composer;
import runtime.ComposerDefaults;
import runtime.CompositionLocalMap;
import runtime.EmptyMarker;
import runtime.MutableState2;
import runtime.StaticLifecycleOwner;
import shape.Shapes;
import strings.StringUtils;
import app.badge.ButtonStyle;
import textfield.TextFields;
import app.theme.PatinaColors;
import theme.PatinaRadii;
import theme.PatinaSpacing;
import app.theme.PatinaSurfaceKt;
import app.theme.PatinaType;
import androidx.compose.ui.text.TextStyle;
import util.Strings;

public final class ServerSetupLambda2 implements BinaryFunction {
    // Selects which composable body this lambda renders.
    public final int kind;
    /**
     * Kind 0 holds PatinaColors; kinds 1 and 2 hold a ButtonStyle.
     */
    public final Object appearance;
    /**
     * Kind 0 holds the HostConfig, which may be null, and then no plan cards are shown; kinds 1
     * and 2 hold the title string.
     */
    public final Object payload;
    /**
     * In kind 0 it swaps the create button's label and disables the button; kinds 1 and 2 pass it
     * on unchanged.
     */
    public final boolean busy;
    /**
     * In kind 0 this is the action of the cancel button in the bottom row.
     */
    public final NullaryFunction onDismiss;
    /**
     * Kind 0 holds the MutableState2 whose value is a CreateForm; kind 1 holds the content
     * ComposableLambda; kind 2 holds a content BinaryFunction.
     */
    public final Object slot;
    /**
     * Kind 0 holds the create callback, which is wrapped into the button's click action; kind 1
     * holds TintResources; kind 2 holds a UnaryFunction.
     */
    public final Object handler;
    /**
     * Kind 0 holds the top-up action as a NullaryFunction, while kind 2 holds a UnaryFunction, so
     * only the common Function type fits all kinds.
     */
    public final Function onAction;

    /**
     * Builds the kind 2 body: slot is the content BinaryFunction, and handler and onAction are the
     * two UnaryFunction callbacks handed to PlusPaywall.
     */
    public ServerSetupLambda2(ButtonStyle appearance, String payload, boolean busy, NullaryFunction onDismiss, BinaryFunction slot, UnaryFunction handler, UnaryFunction onAction, int mask) {
        kind = 2;
        this.appearance = appearance;
        this.payload = payload;
        this.busy = busy;
        this.onDismiss = onDismiss;
        this.slot = slot;
        this.handler = handler;
        this.onAction = onAction;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        int kind = this.kind;
        kotlin.Unit unit = Unit.INSTANCE;
        Function action = onAction;
        Object handler = this.handler;
        Object slot = this.slot;
        Object payload = this.payload;
        Object appearance = this.appearance;
        switch (kind) {
            case 0:
                {
                    PatinaColors colors = (PatinaColors) appearance;
                    HostConfig config = (HostConfig) payload;
                    UnaryFunction onCreate = (UnaryFunction) handler;
                    MutableState2 formState = (MutableState2) slot;
                    NullaryFunction onTopUp = (NullaryFunction) action;
                    Composer composer = (Composer) first;
                    int changed = (Integer) second;
                    // The composer decides from bit 0 and from whether the low two bits equal 2 if
                    // this pass must run; when it declines, skipToGroupEnd keeps the UI emitted
                    // last time.
                    if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                        VerticalArrangement columnTop = Arrangements.top;
                        // Outer column: children are start-aligned and separated by
                        // PatinaSpacing.sectionGap.
                        ColumnMeasurePolicy columnPolicy = ColumnPolicies.column(Arrangements.spacedBy(PatinaSpacing.sectionGap), Alignments.columnStart, composer, 6);
                        int keyHash = Long.hashCode(composer.compoundKeyHash);
                        CompositionLocalMap locals = composer.currentLocals();
                        EmptyModifier modifierRoot = EmptyModifier.INSTANCE;
                        Modifier columnModifier = ModifierMaterializer.materialize(composer, modifierRoot);
                        UiNode.companion.getClass();
                        NodeFactory factory = UiNodeSetters.constructor;
                        // A new node is created only while the composer is inserting; on
                        // recomposition the existing node is reused and only updated through the
                        // setters below.
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(factory);
                        } else {
                            composer.useNode();
                        }
                        NodeSetter setMeasurePolicy = UiNodeSetters.setMeasurePolicy;
                        Composables.update(setMeasurePolicy, composer, columnPolicy);
                        NodeSetter setLocals = UiNodeSetters.setLocals;
                        Composables.update(setLocals, composer, locals);
                        NodeSetter setKeyHash = UiNodeSetters.setKeyHash;
                        // The key hash is rewritten only on insert or when it differs from the
                        // remembered value, so an unchanged node gets no extra write.
                        if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                            Strings.updateKeyHash(keyHash, composer, keyHash, setKeyHash);
                        }
                        NodeSetter setModifier = UiNodeSetters.setModifier;
                        Composables.update(setModifier, composer, columnModifier);
                        StaticLifecycleOwner localType = PatinaSurfaceKt.localType;
                        TextStyle titleStyle = ((PatinaType) composer.consume(localType)).title;
                        Texts.text("Новый сервер", null, colors.text, 0L,
                                0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 6, 0, 65530);
                        Modifier fieldModifier = androidx.compose.foundation.layout.a_2.k(androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.d_2.e(androidx.compose.foundation.layout.d_2.b(modifierRoot,
                                1.0F), 48, 0.0F, 2), colors.surface, Shapes.rounded(PatinaRadii.control)), PatinaSpacing.fieldPadding, 0.0F, 2);
                        // A box node frames the name input; it stays open until the
                        // composer.end(true) right after the text field.
                        MeasurePolicy boxPolicy = BoxPolicies.box(Alignments.boxStart, false);
                        int fieldKeyHash = Long.hashCode(composer.compoundKeyHash);
                        CompositionLocalMap fieldLocals = composer.currentLocals();
                        Modifier boxModifier = ModifierMaterializer.materialize(composer, fieldModifier);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(factory);
                        } else {
                            composer.useNode();
                        }
                        Composables.update(setMeasurePolicy, composer, boxPolicy);
                        Composables.update(setLocals, composer, fieldLocals);
                        if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), fieldKeyHash)) {
                            Strings.updateKeyHash(fieldKeyHash, composer, fieldKeyHash, setKeyHash);
                        }
                        Composables.update(setModifier, composer, boxModifier);
                        // The input always shows the name currently in formState, so typing only
                        // takes effect through the remembered callback that writes back to that
                        // state.
                        String name = ((CreateForm) formState.getValue()).name;
                        TextStyle inputStyle = Z0.N_2.a(((PatinaType) composer.consume(localType)).body, colors.text, 0L, null, null, 0L, 0L, null, 16777214);
                        SolidColor cursorBrush = new SolidColor(colors.cursor);
                        Modifier fieldFill = androidx.compose.foundation.layout.d_2.b(modifierRoot, 1.0F);
                        // Callbacks here follow one pattern: read the remembered slot, and only
                        // when it still holds ComposerDefaults.empty build a DerivedValue over
                        // formState and store it, so later passes reuse the same object. Each
                        // control uses its own selector number, from 21 to 26.
                        Object onNameChange = composer.rememberedValue();
                        Object empty = ComposerDefaults.empty;
                        if (onNameChange == empty) {
                            onNameChange = new DerivedValue(formState, 21);
                            composer.updateRememberedValue(onNameChange);
                        }
                        TextFields.basicTextField(name, (UnaryFunction) onNameChange, fieldFill, false, inputStyle, null, null, true, 0, 0, null, null, null, cursorBrush, null,
                                composer, 100663728, 0, 48856);
                        // Closes the box node that holds the name field.
                        composer.end(true);
                        TextStyle versionLabel = ((PatinaType) composer.consume(localType)).label;
                        Texts.text("Версия", null, colors.textSecondary, 0L, 0L, null, 0L, 0, false, 0, 0,
                                versionLabel, composer, 6, 0, 65530);
                        SpacedArrangement versionSpacing = Arrangements.spacedBy(PatinaSpacing.itemGap);
                        Object onVersionChange = composer.rememberedValue();
                        if (onVersionChange == empty) {
                            onVersionChange = new DerivedValue(formState, 22);
                            composer.updateRememberedValue(onVersionChange);
                        }
                        // The row's item content is a DerivedValue over formState with selector
                        // 22, remembered with the same empty-slot check.
                        UiHelpers.lazyRow(null, null, null, versionSpacing, null, null, false, null, (UnaryFunction) onVersionChange, composer, 805330944, 495);
                        // The two choices map false to the plain label and true to the plugins
                        // label; the current value shown comes from form.plugins.
                        kotlin.Pair[] versions = new kotlin.Pair[2];
                        Boolean vanilla = Boolean.FALSE;
                        versions[0] = new kotlin.Pair(vanilla, "Ванила");
                        Boolean plugins = Boolean.TRUE;
                        versions[1] = new kotlin.Pair(plugins, "С плагинами");
                        List versionOptions = Arrays2.listOf(versions);
                        Boolean withPlugins = ((CreateForm) formState.getValue()).plugins;
                        Object onPluginsChange = composer.rememberedValue();
                        if (onPluginsChange == empty) {
                            onPluginsChange = new DerivedValue(formState, 23);
                            composer.updateRememberedValue(onPluginsChange);
                        }
                        ComposeComponents.segmentedChoice(versionOptions, withPlugins, null, (UnaryFunction) onPluginsChange, composer, 3078);
                        TextStyle planLabel = ((PatinaType) composer.consume(localType)).label;
                        Texts.text("Тариф", null, colors.textSecondary, 0L, 0L, null, 0L, 0, false, 0, 0, planLabel, composer,
                                6, 0, 65530);
                        // The plan cards sit in a replace group because their number depends on
                        // config; the composer.end(false) after the loop closes it.
                        composer.startReplaceGroup(1224744721);
                        // A null config falls back to the empty list, so no cards are drawn.
                        for (Plan plan : config != null ? config.plans : (List<Plan>) EmptyList.INSTANCE) {
                            String planTitle = plan.name;
                            long pricePerHour = plan.perHourKop;
                            // The card subtitle joins ramGb, the player limit and the hourly price
                            // run through StoreParser.formatRubles.
                            String details = plan.ramGb + " ГБ · до " + plan.players
                                    + " игроков · " + StoreParser.formatRubles(pricePerHour)
                                    + " в час игры";
                            // A card is marked selected when the form's plan equals this plan's
                            // id; if no id matches, no card is marked.
                            boolean selected = ((CreateForm) formState.getValue()).plan.equals(plan.id);
                            long plusPrice = plan.perHourPlusKop;
                            // The plus note is shown only for a positive plus price below the
                            // normal one: with 1000 per hour, a plus price of 800 gives a note,
                            // while 0 or 1000 gives null.
                            String plusNote = 1L <= plusPrice && plusPrice < pricePerHour ? Strings.concat("с NOVA+ ", StoreParser.formatRubles(plusPrice)) : null;
                            // changed(plan) is checked before reading the slot in every iteration;
                            // a different plan object at this position rebuilds the select action,
                            // otherwise the stored IndexedAction is reused.
                            boolean planChanged = composer.changed(plan);
                            Object onSelect = composer.rememberedValue();
                            if (planChanged || onSelect == empty) {
                                onSelect = new IndexedAction(22, plan, formState);
                                composer.updateRememberedValue(onSelect);
                            }
                            ComposeComponents.planCard(planTitle, details, selected, plusNote, false, (NullaryFunction) onSelect, composer, 0, 16);
                        }
                        // Closes the plan-list group opened before the loop.
                        composer.end(false);
                        TextStyle hoursLabel = ((PatinaType) composer.consume(PatinaSurfaceKt.localType)).label;
                        Texts.text("Часов игры сразу",
                                null, colors.textSecondary, 0L, 0L, null, 0L, 0, false, 0, 0, hoursLabel, composer, 6, 0, 65530);
                        VerticalArrangement hoursTop = Arrangements.top;
                        SpacedArrangement hoursSpacing = Arrangements.spacedBy(PatinaSpacing.itemGap);
                        Object onHoursChange = composer.rememberedValue();
                        if (onHoursChange == empty) {
                            onHoursChange = new DerivedValue(formState, 24);
                            composer.updateRememberedValue(onHoursChange);
                        }
                        // The hours row gets its item content from a DerivedValue with selector
                        // 24, remembered once.
                        UiHelpers.lazyRow(null, null, null, hoursSpacing, null, null, false, null, (UnaryFunction) onHoursChange, composer, 805330944, 495);
                        // Finds the first plan whose id equals the form's plan (its id). The result is
                        // null when config is null or no plan matches.
                        Plan selectedPlan;
                        if (config != null) {
                            ArrayList plans = config.plans;
                            int size = plans.size();
                            int index = 0;
                            while (true) {
                                Object candidate;
                                if (index < size) {
                                    candidate = plans.get(index);
                                    index++;
                                    if (!((Plan) candidate).id.equals(((CreateForm) formState.getValue()).plan)) {
                                        continue;
                                    }
                                } else {
                                    candidate = null;
                                }
                                selectedPlan = (Plan) candidate;
                                break;
                            }
                        } else {
                            selectedPlan = null;
                        }
                        // The two distinct group keys keep the layout with and without the charge
                        // line apart, so switching between them replaces the group rather than
                        // reusing mismatched slots.
                        if (selectedPlan == null) {
                            composer.startReplaceGroup(-687028700);
                        } else {
                            composer.startReplaceGroup(-687028699);
                            // The up-front charge is the selected plan's hourly price times
                            // form.hours: for example 1500 per hour for 3 hours passes 4500 to
                            // formatRubles.
                            String charge = StringConcat.concat("Сразу спишем ",
                                    StoreParser.formatRubles(selectedPlan.perHourKop * ((CreateForm) formState.getValue()).hours),
                                    ". Спит — не тратит.");
                            TextStyle chargeStyle = ((PatinaType) composer.consume(PatinaSurfaceKt.localType)).label;
                            Texts.text(charge, null, colors.accent, 0L, 0L, null, 0L, 0, false, 0, 0, chargeStyle, composer, 0, 0, 65530);
                        }
                        // Closes whichever of the two groups was started above.
                        composer.end(false);
                        // The crossplay toggle reads form.crossplay and writes through a
                        // DerivedValue with selector 25.
                        boolean bedrock = ((CreateForm) formState.getValue()).crossplay;
                        Object onBedrockChange = composer.rememberedValue();
                        if (onBedrockChange == empty) {
                            onBedrockChange = new DerivedValue(formState, 25);
                            composer.updateRememberedValue(onBedrockChange);
                        }
                        ComposeComponents.checkboxRow("Пустить друзей с Bedrock",
                                "Кроссплей: Geyser на сервере, друзья с телефона и консолей",
                                bedrock, (UnaryFunction) onBedrockChange, composer, 3126);
                        // The EULA toggle works the same way with selector 26, and its value also
                        // gates the create button below.
                        boolean eulaAccepted = ((CreateForm) formState.getValue()).eula;
                        Object onEulaChange = composer.rememberedValue();
                        if (onEulaChange == empty) {
                            onEulaChange = new DerivedValue(formState, 26);
                            composer.updateRememberedValue(onEulaChange);
                        }
                        ComposeComponents.checkboxRow("Принимаю EULA Minecraft",
                                "aka.ms/MinecraftEULA — обязательно для любого сервера",
                                eulaAccepted, (UnaryFunction) onEulaChange, composer, 3126);
                        TextStyle captionStyle = ((PatinaType) composer.consume(PatinaSurfaceKt.localType)).caption;
                        Texts.text("Моды, сборки из библиотеки и загрузка своего мира — в лаунчере на ПК.",
                                null, colors.textSecondary, 0L, 0L, null, 0L, 0, false, 0, 0, captionStyle, composer, 6, 0, 65530);
                        boolean creating = busy;
                        // When busy, the label switches to the in-progress text and the button is
                        // also disabled below.
                        String createLabel = creating ? "Создаю…"
                                : "Создать";
                        Modifier buttonFill = androidx.compose.foundation.layout.d_2.b(modifierRoot, 1.0F);
                        // Creating needs all three conditions: not busy, EULA accepted and a
                        // non-blank name. A name made only of spaces keeps the button disabled.
                        boolean canCreate = !creating && ((CreateForm) formState.getValue()).eula && !StringUtils.isBlank(((CreateForm) formState.getValue()).name);
                        // Unlike the DerivedValue callbacks, the click action is rebuilt whenever
                        // onCreate changes, so a new create callback from the caller is picked up;
                        // the action also captures formState.
                        boolean createChanged = composer.changed(onCreate);
                        Object onCreateClick = composer.rememberedValue();
                        if (createChanged || onCreateClick == empty) {
                            onCreateClick = new SearchSubmitAction(onCreate, formState, 2);
                            composer.updateRememberedValue(onCreateClick);
                        }
                        ComposeComponents.primaryButton(createLabel, buttonFill, canCreate, null, (NullaryFunction) onCreateClick, composer, 48, 8);
                        VerticalArrangement rowTop = Arrangements.top;
                        // Bottom row: children are centred vertically and spaced by sectionGap,
                        // and each button gets RowWeights.equal().
                        RowMeasurePolicy rowPolicy = RowPolicies.row(Arrangements.spacedBy(PatinaSpacing.sectionGap), Alignments.rowCenter, composer, 6);
                        int rowKeyHash = Long.hashCode(composer.compoundKeyHash);
                        CompositionLocalMap rowLocals = composer.currentLocals();
                        Modifier rowModifier = ModifierMaterializer.materialize(composer, modifierRoot);
                        UiNode.companion.getClass();
                        NodeFactory rowFactory = UiNodeSetters.constructor;
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(rowFactory);
                        } else {
                            composer.useNode();
                        }
                        Composables.update(UiNodeSetters.setMeasurePolicy, composer, rowPolicy);
                        Composables.update(UiNodeSetters.setLocals, composer, rowLocals);
                        NodeSetter rowKeySetter = UiNodeSetters.setKeyHash;
                        if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), rowKeyHash)) {
                            Strings.updateKeyHash(rowKeyHash, composer, rowKeyHash, rowKeySetter);
                        }
                        Composables.update(UiNodeSetters.setModifier, composer, rowModifier);
                        // Cancel calls onDismiss; the second button calls the top-up action taken
                        // from onAction.
                        ComposeComponents.secondaryButton("Отмена", RowWeights.equal(), false, null, onDismiss, composer, 6, 12);
                        ComposeComponents.secondaryButton("Пополнить новы",
                                RowWeights.equal(), false, null, onTopUp, composer, 6, 12);
                        // The first end closes the row node; the second closes the outer column
                        // opened at the top.
                        composer.end(true);
                        composer.end(true);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 1:
                {
                    // This body only forwards its captured values to ButtonHelper.ServerStateView (its restart).
                    ButtonStyle style = (ButtonStyle) appearance;
                    String title = (String) payload;
                    TintResources model = (TintResources) handler;
                    ComposableLambda content = (ComposableLambda) slot;
                    NullaryFunction trailingAction = (NullaryFunction) action;
                    Composer composer = (Composer) first;
                    ((Integer) second).getClass();
                    int flags = Composables.updateChangedFlags(199681);
                    // Method references adapt the two NullaryFunction fields to the parameter
                    // types that ServerStateView takes.
                    ButtonHelper.ServerStateView(style, title, busy, onDismiss::invoke, model, (l0.c_2) content, trailingAction::invoke, (d0.s_2) composer, flags);
                    return unit;
                }
            default:
                {
                    // This body only forwards its captured values to SubscriptionScreens.PlusPaywall.
                    ButtonStyle style = (ButtonStyle) appearance;
                    String title = (String) payload;
                    BinaryFunction content = (BinaryFunction) slot;
                    UnaryFunction onHandle = (UnaryFunction) handler;
                    UnaryFunction trailingAction = (UnaryFunction) action;
                    Composer composer = (Composer) first;
                    ((Integer) second).getClass();
                    int flags = Composables.updateChangedFlags(199681);
                    // Unlike kind 1, the fields are passed as they are, with no adapters.
                    SubscriptionScreens.PlusPaywall(style, title, busy, onDismiss, content, onHandle, trailingAction, composer, flags);
                    return unit;
                }
        }
    }

    /**
     * Builds the kind 1 body. Here handler holds the server actions (TintResources) and slot holds the content lambda.
     */
    public ServerSetupLambda2(ButtonStyle appearance, String payload, boolean busy, NullaryFunction onDismiss, TintResources handler, ComposableLambda slot, NullaryFunction onAction, int mask) {
        kind = 1;
        this.appearance = appearance;
        this.payload = payload;
        this.busy = busy;
        this.onDismiss = onDismiss;
        this.handler = handler;
        this.slot = slot;
        this.onAction = onAction;
    }

    /**
     * Builds the kind 0 form: slot must hold a CreateForm, handler is the create callback,
     * onAction is the top-up action, and payload may be null.
     */
    public ServerSetupLambda2(PatinaColors appearance, HostConfig payload, boolean busy, UnaryFunction handler, MutableState2 slot, NullaryFunction onDismiss, NullaryFunction onAction) {
        kind = 0;
        this.appearance = appearance;
        this.payload = payload;
        this.busy = busy;
        this.handler = handler;
        this.slot = slot;
        this.onDismiss = onDismiss;
        this.onAction = onAction;
    }
}
