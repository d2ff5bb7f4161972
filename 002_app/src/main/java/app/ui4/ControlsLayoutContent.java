/*
 * Draws two panels of the control editor as composable bodies. Kind 0 shows one switch row for
 * each on-screen control except the stick and look roles, with a short hint per role. Any other
 * kind shows two sliders that edit fields of the whole set. Both kinds build a layout node in the
 * same way and read this.controls when they run. Each edit goes to controlsCallback as a new
 * control set, so the caller must feed the new set back in for the UI to change.
 */
package app.ui4;

import app.base.VoidResult;
import app.checks.NullChecks;
import app.compose.runtime.Composables;
import app.compose.runtime.Composer;
import app.compose.runtime.ComposerEmpty;
import app.compose.runtime.CompositionLocalMap;
import P3.ControlLayout;
import P3.ControlLayouts;
import P3.TouchControl;
import P2.BinaryFunction;
import P2.UnaryFunction;
import app.main.ComposeComponents;
import app.theme.Tone;
import app.ui.AppTokens;
import app.ui.StyleResolver;
import androidx.compose.ui.text.TextStyle;
import app.ui.hash.Strings;
import app.ui.modifier.Modifier;
import app.ui.modifier.ModifierCompanion;
import app.ui.modifier.ModifierHelpers;
import app.ui.modifier.TextConstants;
import app.ui.node.ComposeUiNode;
import app.ui.node.NodeFactory;
import app.ui.node.NodeSetter;
import app.ui.node.NodeSetters;
import kotlin.ranges.ClosedFloatingPointRange;

import java.util.ArrayList;

/**
 * kind picks the panel. controls is the set shown at composition time, and controlsCallback
 * receives each edited copy.
 */
public final class ControlsLayoutContent implements BinaryFunction {

    public final int kind;
    public final ControlLayouts controls;
    public final UnaryFunction controlsCallback;

    public ControlsLayoutContent(int i, UnaryFunction unaryFunction, ControlLayouts controlLayouts) {
        this.kind = i;
        this.controls = controlLayouts;
        this.controlsCallback = unaryFunction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        String relation;
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                // The body runs unless the low two bits of the changed flags are exactly 2 and the
                // composer allows a skip. In that case skipToGroupEnd at the else branch reuses
                // the earlier output.
                if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    E.y_2 style = StyleResolver.resolve(AppTokens.Primary, TextConstants.Center, composer, 0);
                    int hashCode = Long.hashCode(composer.compositeKeyHash);
                    CompositionLocalMap locals = composer.currentCompositionLocalMap();
                    Modifier rememberModifier = ModifierHelpers.rememberModifier(composer, ModifierCompanion.INSTANCE);
                    ComposeUiNode.Companion.getClass();
                    NodeFactory factory = NodeSetters.nodeFactory;
                    // The node must be started before its setters run. On first insertion a node
                    // is created from the factory; on later passes the existing node is reused.
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    Composables.set(NodeSetters.setStyle, composer, style);
                    Composables.set(NodeSetters.setLocals, composer, locals);
                    NodeSetter block = NodeSetters.setBlock;
                    // The composite key hash is stored again only on insertion or when it differs
                    // from the remembered one, so an unchanged node does no extra work.
                    if (composer.inserting || !NullChecks.areEqual(composer.rememberedValue(), hashCode)) {
                        Strings.rememberNode(hashCode, composer, hashCode, block);
                    }
                    Composables.set(NodeSetters.setModifier, composer, rememberModifier);
                    // This group holds the variable number of switch rows. It is closed at 171,
                    // and then the node is closed at 172. Swapping the two closings would
                    // unbalance the slot table.
                    composer.startGroup(-520830804);
                    Iterable controls = this.controls.controls;
                    NullChecks.checkValueNotNull("controls", controls);
                    ArrayList arrayList = new ArrayList();
                    for (Object next : controls) {
                        // Stick and look roles get no switch here, so they always stay in the set
                        // as they are. Every other role keeps its list order.
                        if (((ControlLayout) next).control != TouchControl.STICK && ((ControlLayout) next).control != TouchControl.LOOK) {
                            arrayList.add(next);
                        }
                    }
                    int size = arrayList.size();
                    int i = 0;
                    while (i < size) {
                        Object obj3 = arrayList.get(i);
                        i++;
                        ControlLayout controlLayout = (ControlLayout) obj3;
                        String str = controlLayout.control.label;
                        TouchControl touchControl = controlLayout.control;
                        NullChecks.checkValueNotNull("role", touchControl);
                        // Hint text for a control role, chosen by its ordinal
                        switch (touchControl.ordinal()) {
                            case 3:
                                relation = "Присесть переключателем";
                                break;
                            case 4:
                                relation = "Бег переключателем (или толкни джойстик вперёд за край)";
                                break;
                            case 8:
                                relation = "Вид от первого / третьего лица";
                                break;
                            case 10:
                                relation = "Если включить — удар кнопкой, а не удержанием пальца";
                                break;
                            case 11:
                                relation = "Поставить блок, съесть, открыть дверь";
                                break;
                            case 12:
                                relation = "Список игроков на сервере";
                                break;
                            case 13:
                                relation = "Ввод текста: команды, таблички, имя мира";
                                break;
                            case 14:
                                relation = "Касание по хотбару игры выбирает слот";
                                break;
                            default:
                                relation = null;
                                break;
                        }
                        boolean z = controlLayout.visible;
                        // The remembered toggle is rebuilt when the callback instance, the whole
                        // set or this row's control has changed, or when the slot is still empty.
                        // Otherwise the same callback object is reused, so the switch sees a
                        // stable lambda.
                        boolean changed2 = composer.changedInstance(this.controlsCallback) | composer.changed(this.controls) | composer.changed(controlLayout);
                        Object rememberedValue = composer.rememberedValue();
                        if (changed2 || rememberedValue == ComposerEmpty.EMPTY) {
                            rememberedValue = new ControlToggleCallback(this.controlsCallback, this.controls, controlLayout, 0);
                            composer.updateRememberedValue(rememberedValue);
                        }
                        // A role without a hint in the switch above passes null as the second
                        // text.
                        ComposeComponents.SwitchRow(str, relation, z, (UnaryFunction) rememberedValue, composer, 0);
                    }
                    // false closes the plain group opened at 114.
                    composer.endGroup(false);
                    // true closes the reusable node started at 101.
                    composer.endGroup(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return VoidResult.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                int intValue2 = (Integer) obj2;
                if (composer2.shouldExecute(intValue2 & 1, (intValue2 & 3) != 2)) {
                    // The style here uses the accent tone with flags 6, where kind 0 uses the
                    // primary token with flags 0. The node building after it matches kind 0 step
                    // for step.
                    E.y_2 style2 = StyleResolver.resolve(AppTokens.toneOf(Tone.ACCENT), TextConstants.Center, composer2, 6);
                    int hashCode2 = Long.hashCode(composer2.compositeKeyHash);
                    CompositionLocalMap locals2 = composer2.currentCompositionLocalMap();
                    Modifier rememberModifier2 = ModifierHelpers.rememberModifier(composer2, ModifierCompanion.INSTANCE);
                    ComposeUiNode.Companion.getClass();
                    NodeFactory factory2 = NodeSetters.nodeFactory;
                    composer2.startReusableNode();
                    if (composer2.inserting) {
                        composer2.createNode(factory2);
                    } else {
                        composer2.useNode();
                    }
                    Composables.set(NodeSetters.setStyle, composer2, style2);
                    Composables.set(NodeSetters.setLocals, composer2, locals2);
                    NodeSetter block2 = NodeSetters.setBlock;
                    if (composer2.inserting || !NullChecks.areEqual(composer2.rememberedValue(), hashCode2)) {
                        Strings.rememberNode(hashCode2, composer2, hashCode2, block2);
                    }
                    Composables.set(NodeSetters.setModifier, composer2, rememberModifier2);
                    // The first slider reads and writes lookSensitivity, through handler kind 1,
                    // even though its label speaks of button size.
                    int i3 = this.controls.lookSensitivity;
                    float f = i3;
                    // The range 50–150 spans 100. With 9 inner points it gives stops every ten
                    // units, which matches the handler's rounding to tens.
                    ClosedFloatingPointRange floatRange = kotlin.ranges.RangesKt.rangeTo(50.0f, 150.0f);
                    String str2 = i3 + "%";
                    boolean changed4 = composer2.changedInstance(this.controlsCallback) | composer2.changed(this.controls);
                    Object rememberedValue2 = composer2.rememberedValue();
                    if (changed4 || rememberedValue2 == ComposerEmpty.EMPTY) {
                        // The handler is rebuilt when the callback or set changes. It is then
                        // stored in the next remembered slot, so the two sliders keep their slot
                        // order.
                        rememberedValue2 = new ControlsSettingHandler(1, this.controlsCallback, this.controls);
                        composer2.updateRememberedValue(rememberedValue2);
                    }
                    ComposeComponents.ValueSlider("Размер всех кнопок", f, floatRange, 9, str2, null, null, (UnaryFunction) rememberedValue2, composer2, 3078, 96);
                    // The second slider edits moveSensitivity through handler kind 2. The range
                    // 20–100 with 7 inner points gives stops every ten, e.g. 20, 30 … 100.
                    int i4 = this.controls.moveSensitivity;
                    float f2 = i4;
                    ClosedFloatingPointRange floatRange2 = kotlin.ranges.RangesKt.rangeTo(20.0f, 100.0f);
                    String str3 = i4 + "%";
                    boolean changed5 = composer2.changedInstance(this.controlsCallback) | composer2.changed(this.controls);
                    Object rememberedValue3 = composer2.rememberedValue();
                    if (changed5 || rememberedValue3 == ComposerEmpty.EMPTY) {
                        rememberedValue3 = new ControlsSettingHandler(2, this.controlsCallback, this.controls);
                        composer2.updateRememberedValue(rememberedValue3);
                    }
                    ComposeComponents.ValueSlider("Непрозрачность", f2, floatRange2, 7, str3, null, null, (UnaryFunction) rememberedValue3, composer2, 3078, 96);
                    // Only the node is closed here. Unlike kind 0, this kind opens no inner group
                    // for the sliders.
                    composer2.endGroup(true);
                } else {
                    composer2.skipToGroupEnd();
                }
                return VoidResult.INSTANCE;
        }
    }
}
