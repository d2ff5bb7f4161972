/*
 * Two-argument composable callback that draws one of five settings or catalog pieces, selected by
 * kind. Four constructors fill the same four generic fields with different types, and invoke casts
 * them back for its branch, so a field's meaning depends on kind. Kinds 0, 1 and the default
 * branch delegate to ServerScreens functions; kinds 2 and 3 build their layout inline, emitting
 * column and row nodes on the composer and remembering setting handlers between recompositions.
 * The composer is always the first argument; only kinds 2 and 3 read the second, an Integer of
 * change bits.
 */
package app.ui4;

import androidx.compose.foundation.layout.LayoutWeightElement;

import app.badge.AppIcons;
import P3.ControlLayouts;
import P3.TouchControl;
import app.errors.InlineErrors;
import P2.BinaryFunction;
import P2.NullaryFunction;
import P2.UnaryFunction;
import androidx.compose.ui.graphics.vector.ImageVector;
import app.icon.IconViews;
import app.lang.Checks;
import app.launcher2.Cosmetic;
import app.launcher2.Tier;
import app.layout.ArrangementSpec;
import app.layout.Arrangements;
import app.layout.ColumnLayouts;
import app.layout.ColumnMeasurePolicy;
import app.layout.RowLayouts;
import app.layout.RowMeasurePolicy;
import app.main.ComposeComponents;
import app.material.TextViews;
import app.node.NodeFactory;
import app.node.NodeSetter;
import app.node.NodeSetters;
import O0.e0_2;
import kotlin.ranges.ClosedFloatingPointRange;
import app.runtime.Composables;
import app.runtime.ComposerEmpty;
import app.runtime.EmptySlot;
import app.runtime.LocalValuesMap;
import app.runtime.UiComposer;
import androidx.compose.ui.text.TextStyle;
import app.theme.PatinaColors;
import app.theme.Spacing;
import app.theme.TextStyles;
import app.theme.ThemeLocals;
import app.ui.Alignments;
import app.ui.ComposedModifiers;
import app.ui.ModifierCompanion;
import app.ui.UiModifier;
import app.ui.VerticalAlignment;
import app.util.Strings;
import kotlin.Unit;

public final class ScreenLambda implements BinaryFunction {
    /**
     * Selects the branch in invoke; kinds 0, 2 and 3 are fixed by their constructors, while the
     * second constructor takes it from its last argument.
     */
    public final int kind;
    public final Object state;
    public final Object callback;
    /**
     * Boolean handed to the drawn piece: passed to showTaskState for kind 0, to AgreementCheckbox
     * for kind 1, the last switch's value for kind 2, the switch value and icon colour choice for
     * kind 3, and passed to ItemCard in the default branch.
     */
    public final boolean flag;
    public final Object extra;

    /**
     * The trailing int is not stored.
     */
    public ScreenLambda(Tier tier, CatalogState catalogState, e0_2 f, boolean bln3, int n) {
        this.kind = 0;
        this.state = tier;
        this.callback = catalogState;
        this.extra = f;
        this.flag = bln3;
    }

    /**
     * Used for kind 1 (AgreementCheckbox) and for any kind above 3, which reaches ItemCard; object
     * must then be a String or a Cosmetic and object2 a NullaryFunction or LookupMaps
     * respectively, or the casts in invoke fail.
     */
    public ScreenLambda(Object object, boolean bl, Object object2, NullaryFunction nullaryFunction, int n, int n2) {
        this.kind = n2;
        this.state = object;
        this.flag = bl;
        this.callback = object2;
        this.extra = nullaryFunction;
    }

    public ScreenLambda(boolean bln, UnaryFunction unaryFunction, PatinaColors patinaColors, String string) {
        this.kind = 3;
        this.flag = bln;
        this.state = unaryFunction;
        this.callback = patinaColors;
        this.extra = string;
    }

    public ScreenLambda(ControlLayouts controlLayouts, UnaryFunction unaryFunction, boolean bl, UnaryFunction unaryFunction2) {
        this.kind = 2;
        this.state = controlLayouts;
        this.callback = unaryFunction;
        this.flag = bl;
        this.extra = unaryFunction2;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        int n = this.kind;
        ModifierCompanion modifierCompanion = ModifierCompanion.INSTANCE;
        Unit a = Unit.INSTANCE;
        Object object3 = this.extra;
        Object object4 = this.callback;
        Object object5 = this.state;
        switch (n) {
            case 0: {
                Tier tier = (Tier)object5;
                CatalogState catalogState = (CatalogState)object4;
                e0_2 f = (e0_2)object3;
                UiComposer composer = (UiComposer)object;
                boolean bl = this.flag;
                int n2 = Composables.updateChangedFlags(3073);
                ServerScreens.showTaskState(tier, catalogState, f, bl, composer, n2);
                return a;
            }
            case 1: {
                String string2 = (String)object5;
                NullaryFunction nullaryFunction = (NullaryFunction)object4;
                NullaryFunction nullaryFunction2 = (NullaryFunction)object3;
                UiComposer composer = (UiComposer)object;
                boolean bl = this.flag;
                int n3 = Composables.updateChangedFlags(1);
                ServerScreens.AgreementCheckbox(string2, bl, nullaryFunction, nullaryFunction2, composer, n3);
                return a;
            }
            case 2: {
                ControlLayouts controlLayouts = (ControlLayouts)object5;
                UnaryFunction unaryFunction = (UnaryFunction)object4;
                UnaryFunction unaryFunction2 = (UnaryFunction)object3;
                UiComposer composer = (UiComposer)object;
                // The second argument carries change bits; shouldExecute gets its lowest bit and
                // whether the two low bits differ from 2, and a false result skips the whole
                // group, keeping the previous output.
                int n4 = (Integer)object2;
                if (!composer.shouldExecute(n4 & 1, (n4 & 3) != 2)) {
                    composer.skipToGroupEnd();
                } else {
                    ArrangementSpec arrangement = Arrangements.DEFAULT;
                    // Rows are spaced by Spacing.itemSpacing inside a column with the shared
                    // column alignment.
                    ColumnMeasurePolicy columnPolicy = ColumnLayouts.measurePolicy(Arrangements.spacedBy(Spacing.itemSpacing), Alignments.columnAlignment, composer, 6);
                    // Hash of the composer's compound key, stored into the node through
                    // SET_KEY_HASH below.
                    int n5 = Long.hashCode(composer.compoundKeyHash);
                    LocalValuesMap localValues = composer.currentLocalMap();
                    UiModifier modifier = ComposedModifiers.materialize(composer, modifierCompanion);
                    NodeFactory nodeFactory = NodeSetters.CONSTRUCTOR;
                    // Emit the column node that holds the settings rows
                    composer.startNode();
                    // A new node is created only while the composer is inserting; on recomposition
                    // the existing node is reused and only its setters run.
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    Composables.updateNode(NodeSetters.SET_MEASURE_POLICY, composer, columnPolicy);
                    Composables.updateNode(NodeSetters.SET_LOCALS, composer, localValues);
                    NodeSetter keyHashSetter = NodeSetters.SET_KEY_HASH;
                    // The key hash is reapplied only on insertion or when the remembered value
                    // differs from it, so an unchanged hash costs no node update.
                    if (composer.inserting || !Checks.areEqual(composer.rememberedValue(), n5)) {
                        Strings.applyKeyHash(n5, composer, n5, keyHashSetter);
                    }
                    Composables.updateNode(NodeSetters.SET_MODIFIER, composer, modifier);
                    // buttonSize feeds the first slider; its label is the raw integer followed by
                    // a percent sign, e.g. 120 gives "120%", and the slider range is 25 to 300.
                    int sensitivity = controlLayouts.buttonSize;
                    float f = sensitivity;
                    ClosedFloatingPointRange range = kotlin.ranges.RangesKt.rangeTo(25.0F, 300.0F);
                    String string3 = sensitivity + "%";
                    // The handler is rebuilt when the update function changed, when controlLayouts
                    // is a different instance, or when nothing is remembered yet (EMPTY);
                    // otherwise the remembered one is reused so the slider keeps the same callback
                    // object.
                    boolean bl = composer.changed(unaryFunction) | composer.changedInstance(controlLayouts);
                    Object object6 = composer.rememberedValue();
                    Object empty = ComposerEmpty.EMPTY;
                    if (bl || object6 == empty) {
                        object6 = new ControlsSettingHandler(3, unaryFunction, controlLayouts);
                        composer.updateRememberedValue(object6);
                    }
                    ComposeComponents.ValueSlider("Чувствительность обзора", f, range, 10, string3, null, "Больше — камера поворачивается быстрее от того же движения пальца.", (UnaryFunction)object6, composer, 1575942, 32);
                    // The hold slider appears only while the ATTACK control is hidden. Each branch
                    // opens a replace group with its own key so the slot table stays consistent
                    // when visibility flips, and the single end(false) after the if closes
                    // whichever group was opened.
                    if (!controlLayouts.getControl(TouchControl.ATTACK).visible) {
                        composer.startReplaceGroup(1200685798);
                        // maxDistance drives this slider, shown in milliseconds within 150 to 800,
                        // e.g. 300 gives "300 мс".
                        int holdDelay = controlLayouts.maxDistance;
                        float f2 = holdDelay;
                        ClosedFloatingPointRange range2 = kotlin.ranges.RangesKt.rangeTo(150.0F, 800.0F);
                        String string4 = holdDelay + " мс";
                        boolean bl2 = composer.changed(unaryFunction) | composer.changedInstance(controlLayouts);
                        Object object7 = composer.rememberedValue();
                        if (bl2 || object7 == empty) {
                            object7 = new ControlsSettingHandler(4, unaryFunction, controlLayouts);
                            composer.updateRememberedValue(object7);
                        }
                        ComposeComponents.ValueSlider("Удержание для удара", f2, range2, 12, string4, null, "Сколько держать палец на месте, чтобы начать ломать блок. Короткое касание — поставить блок.", (UnaryFunction)object7, composer, 1575942, 32);
                    } else {
                        composer.startReplaceGroup(-1440781826);
                    }
                    composer.end(false);
                    // invertY supplies the checked state of the next switch, whose handler is
                    // remembered under the same invalidation rule as the sliders.
                    boolean gyroAim = controlLayouts.invertY;
                    boolean bl3 = composer.changed(unaryFunction) | composer.changedInstance(controlLayouts);
                    Object object8 = composer.rememberedValue();
                    if (bl3 || object8 == empty) {
                        object8 = new ControlsSettingHandler(5, unaryFunction, controlLayouts);
                        composer.updateRememberedValue(object8);
                    }
                    ComposeComponents.SwitchRow("Прицел гироскопом", "Наклоняй телефон, чтобы точнее целиться. Немного больше тратит батарею.", gyroAim, (UnaryFunction)object8, composer, 54);
                    // The last switch takes flag and unaryFunction2 directly, with no remembered
                    // wrapper.
                    ComposeComponents.SwitchRow("Вибрация", "Отклик кнопок и начала удара", this.flag, unaryFunction2, composer, 54);
                    // end(true) closes the column node opened by startNode.
                    composer.end(true);
                }
                return a;
            }
            case 3: {
                UnaryFunction unaryFunction = (UnaryFunction)object5;
                PatinaColors patinaColors = (PatinaColors)object4;
                String string5 = (String)object3;
                UiComposer composer = (UiComposer)object;
                int n6 = (Integer)object2;
                // Same skip check as kind 2, applied to the second argument's change bits.
                if (!composer.shouldExecute(n6 & 1, (n6 & 3) != 2)) {
                    composer.skipToGroupEnd();
                } else {
                    ArrangementSpec arrangement = Arrangements.DEFAULT;
                    // The outer column uses the tighter compactSpacing between its row and the
                    // switch.
                    ColumnMeasurePolicy columnPolicy = ColumnLayouts.measurePolicy(Arrangements.spacedBy(Spacing.compactSpacing), Alignments.columnAlignment, composer, 6);
                    int n7 = Long.hashCode(composer.compoundKeyHash);
                    LocalValuesMap localValues = composer.currentLocalMap();
                    UiModifier modifier = ComposedModifiers.materialize(composer, modifierCompanion);
                    NodeFactory nodeFactory = NodeSetters.CONSTRUCTOR;
                    // Outer column node
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    NodeSetter measurePolicySetter = NodeSetters.SET_MEASURE_POLICY;
                    Composables.updateNode(measurePolicySetter, composer, columnPolicy);
                    NodeSetter localsSetter = NodeSetters.SET_LOCALS;
                    Composables.updateNode(localsSetter, composer, localValues);
                    NodeSetter keyHashSetter = NodeSetters.SET_KEY_HASH;
                    if (composer.inserting || !Checks.areEqual(composer.rememberedValue(), n7)) {
                        Strings.applyKeyHash(n7, composer, n7, keyHashSetter);
                    }
                    NodeSetter modifierSetter = NodeSetters.SET_MODIFIER;
                    Composables.updateNode(modifierSetter, composer, modifier);
                    VerticalAlignment rowAlignment = Alignments.rowAlignment;
                    // Inner row spacing and vertical alignment; the row reuses the column's node
                    // factory and setters but takes its own key hash, locals and modifier.
                    RowMeasurePolicy rowPolicy = RowLayouts.measurePolicy(Arrangements.spacedBy(Spacing.itemSpacing), rowAlignment, composer, 54);
                    int n8 = Long.hashCode(composer.compoundKeyHash);
                    LocalValuesMap localValues2 = composer.currentLocalMap();
                    UiModifier modifier2 = ComposedModifiers.materialize(composer, modifierCompanion);
                    // Inner row node with the icon and the text
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    Composables.updateNode(measurePolicySetter, composer, rowPolicy);
                    Composables.updateNode(localsSetter, composer, localValues2);
                    if (composer.inserting || !Checks.areEqual(composer.rememberedValue(), n8)) {
                        Strings.applyKeyHash(n8, composer, n8, keyHashSetter);
                    }
                    Composables.updateNode(modifierSetter, composer, modifier2);
                    ImageVector icon = AppIcons.bolt;
                    boolean bl4 = this.flag;
                    // The icon is tinted ok when flag is true and warn otherwise, tying its colour
                    // to the switch state below.
                    IconViews.icon(icon, bl4 ? patinaColors.ok : patinaColors.warn, null, 0.0F, null, composer, 6, 28);
                    TextStyle labelStyle = ((TextStyles)composer.consume(ThemeLocals.LOCAL_TEXT_STYLES)).label;
                    long l = patinaColors.ink2;
                    if (!(1.0F > 0.0)) {
                        InlineErrors.throwIllegalArgument("invalid weight; must be greater than zero");
                    }
                    // The label gets a weight of 1 with fill set, so it takes all row width left
                    // after the icon; its colour is ink2 and its style the theme's label style.
                    TextViews.text(string5, new LayoutWeightElement(1.0F, true), l, 0L, 0L, null, 0L, 0, false, 0, 0, labelStyle, composer, 0, 0, 65528);
                    // Closes the inner row, so the switch below is a sibling of the row inside the
                    // column, not part of it.
                    composer.end(true);
                    // The switch shows flag and reports toggles straight to unaryFunction with no
                    // remembered wrapper.
                    ComposeComponents.SwitchRow("Экономия батареи и тепла", null, bl4, unaryFunction, composer, 54);
                    // Closes the outer column.
                    composer.end(true);
                }
                return a;
            }
            // Reached for every kind other than 0 to 3, which only the second constructor can
            // produce.
            default: {
                Cosmetic cosmetic = (Cosmetic)object5;
                LookupMaps lookupMaps = (LookupMaps)object4;
                NullaryFunction nullaryFunction = (NullaryFunction)object3;
                UiComposer composer = (UiComposer)object;
                boolean bl = this.flag;
                int n9 = Composables.updateChangedFlags(1);
                ServerScreens.ItemCard(cosmetic, bl, lookupMaps, nullaryFunction, composer, n9);
                return a;
            }
        }
    }
}
