/*
 * Draws one of five fixed composable blocks, chosen by kind, with colours from the PatinaColors it
 * was given. Kind 0 is a heading over a paragraph, kind 1 a row of blank placeholder shapes, kinds
 * 2 and 3 icon-and-text rows, and any other kind a settings-style row ending in a chevron. Each
 * branch emits its layout nodes by hand in the same order: start a reusable node, create or reuse
 * it, set the measure policy, composition locals, hash and modifier, emit the children, then end.
 * Each end(true) closes one started node, so nested rows and columns must close innermost first.
 */
package app.ui4;

import androidx.compose.foundation.layout.LayoutWeightElement;
import app.badge.Icons;
import app.theme.PatinaColors;
import app.theme.PatinaShapes;
import app.theme.PatinaSurfaceKt;
import app.theme.PatinaType;
import app.theme.Spacing;
import app.ui.ColumnKt;
import app.ui.ColumnMeasurePolicy;
import app.ui.Layouts;
import app.ui.RowKt;
import app.ui.RowMeasurePolicy;
import app.ui.SpacerComposables;
import app.ui.util.ViewUtilsBase;
import B2.Unit;
import P2.Function2;
import d0.ComposerImpl;
import d0.Composables;
import androidx.compose.runtime.CompositionLocalMap;
import d1.Defaults;
import F.WeightChecks;
import p.IconComposables;
import p0.Alignment;
import p0.Modifier;
import p0.ModifierComposer;
import p0.ModifierCompanion;
import p0.VerticalAlignment;
import Q2.Intrinsics;
import O0.ComposeUpdaters;
import O0.NodeFactory;
import O0.UpdateKey;
import O0.UpdaterHolder;
import p1.Strings;
import shape.Shapes;
import Z.TextComposables;
import Z0.TextStyle;
import app.main.ComposeComponents;

public final class GameModeContent implements Function2 {
	/**
	 * Chooses the branch in invoke: 0 to 3 have their own layouts, and every other value draws the
	 * chevron row.
	 */
	public final int kind;
	/**
	 * Supplies every colour used here, such as textPrimary, textTertiary, iconAccent and the
	 * placeholder shades.
	 */
	public final PatinaColors texts;

	public GameModeContent(PatinaColors patinaColors, int i) {
		this.kind = i;
		this.texts = patinaColors;
	}

	@Override // P2.Function2
	public final Object invoke(Object obj, Object obj2) {
		kotlin.Unit unit = Unit.INSTANCE;
		ModifierCompanion modifierCompanion = ModifierCompanion.$$INSTANCE;
		PatinaColors patinaColors = this.texts;
		switch (this.kind) {
			case 0:
				ComposerImpl composer = (ComposerImpl) obj;
				int changed = (Integer) obj2;
				// The second argument is false only when the mask's low two bits equal 2; for
				// example, changed = 6 gives 6 & 3 = 2. When the call returns false, the branch
				// skips to its group end instead of emitting nodes.
				if (composer.Q(changed & 1, (changed & 3) != 2)) {
					E.c_2 defaultArrangement = Layouts.defaultArrangement;
					// Kind 0 is a single column whose two children are separated by the medium
					// spacing.
					ColumnMeasurePolicy columnMeasurePolicy = ColumnKt.columnMeasurePolicy(Layouts.resolve(Spacing.medium), Alignment.q, composer, 6);
					int iHashCode = Long.hashCode(composer.T);
					CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
					Modifier modifierComposed = ModifierComposer.composed(composer, modifierCompanion);
					UpdaterHolder.instance.getClass();
					NodeFactory nodeFactory = ComposeUpdaters.nodeFactory;
					// A new node is created only while the composer is inserting; on later passes
					// the existing node is reused.
					composer.startReusableNode();
					if (composer.inserting) {
						composer.createNode(nodeFactory);
					} else {
						composer.useNode();
					}
					// The measure policy, composition local map and modifier are set through
					// Composables.set on every pass. The hash is written only under the condition
					// below.
					Composables.set(ComposeUpdaters.measurePolicyKey, composer, columnMeasurePolicy);
					Composables.set(ComposeUpdaters.recomposeScopeKey, composer, localMap);
					UpdateKey updateKey = ComposeUpdaters.hashKey;
					// The hash is written only while inserting or when it differs from the
					// remembered value, so an unchanged hash on recomposition skips
					// updateIfChanged.
					if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), Integer.valueOf(iHashCode))) {
						Strings.updateIfChanged(iHashCode, composer, iHashCode, updateKey);
					}
					Composables.set(ComposeUpdaters.modifierKey, composer, modifierComposed);
					// The heading goes through the shared UppercaseLabel composable. The paragraph
					// uses the secondary text colour and the label style read from the overlayDark
					// composition local.
					ComposeComponents.UppercaseLabel(6, composer, "Играть с другом на ПК", null);
					androidx.compose.ui.text.TextStyle labelStyle = ((PatinaType) composer.consume(PatinaSurfaceKt.overlayDark)).label;
					TextComposables.Text("Друг открыл мир в лаунчере KESTREL на ПК? Возьми пропуск на launcher.example/bedrock и зайди из Bedrock — ник Xbox укажи в Профиле. Подробно — Друзья → «Bedrock».", null, patinaColors.textSecondary, 0L, 0L, null, 0L, 0, false, 0, 0, labelStyle, composer, 0, 0, 65530);
					// Closes the column opened above, which makes both texts its children.
					composer.end(true);
				} else {
					composer.skipToGroupEnd();
				}
				return unit;
			case 1:
				ComposerImpl composer2 = (ComposerImpl) obj;
				int changed2 = (Integer) obj2;
				if (composer2.Q(changed2 & 1, (changed2 & 3) != 2)) {
					E.c_2 defaultArrangement2 = Layouts.defaultArrangement;
					// The outer row separates its children by the large spacing and holds a
					// leading spacer and a weighted column of three bars.
					RowMeasurePolicy rowMeasurePolicy = RowKt.rowMeasurePolicy(Layouts.resolve(Spacing.large), Alignment.n, composer2, 6);
					int iHashCode2 = Long.hashCode(composer2.T);
					CompositionLocalMap localMap2 = composer2.getCurrentCompositionLocalMap();
					Modifier modifierComposed2 = ModifierComposer.composed(composer2, modifierCompanion);
					UpdaterHolder.instance.getClass();
					NodeFactory nodeFactory2 = ComposeUpdaters.nodeFactory;
					composer2.startReusableNode();
					if (composer2.inserting) {
						composer2.createNode(nodeFactory2);
					} else {
						composer2.useNode();
					}
					Composables.set(ComposeUpdaters.measurePolicyKey, composer2, rowMeasurePolicy);
					Composables.set(ComposeUpdaters.recomposeScopeKey, composer2, localMap2);
					UpdateKey updateKey2 = ComposeUpdaters.hashKey;
					if (composer2.inserting || !Intrinsics.areEqual(composer2.rememberedValue(), Integer.valueOf(iHashCode2))) {
						Strings.updateIfChanged(iHashCode2, composer2, iHashCode2, updateKey2);
					}
					Composables.set(ComposeUpdaters.modifierKey, composer2, modifierComposed2);
					// The leading spacer is built with the value 64 and the small rounded shape,
					// filled with the strong placeholder colour. It is a sibling of the column
					// that follows.
					SpacerComposables.Spacer(androidx.compose.foundation.a_2.b(ViewUtilsBase.withBackground(androidx.compose.foundation.layout.d_2.h(modifierCompanion, 64), Shapes.rounded(PatinaShapes.small)), patinaColors.placeholderStrong, w0.ShapeConstants.rectangle), composer2, 0);
					if (1.0f <= 0.0d) {
						WeightChecks.fail("invalid weight; must be greater than zero");
					}
					// Weight 1 with fill set makes this column take the row width left after the
					// leading spacer. The literal check above fails only for a weight of zero or
					// less.
					LayoutWeightElement layoutWeightElement = new LayoutWeightElement(1.0f, true);
					ColumnMeasurePolicy columnMeasurePolicy2 = ColumnKt.columnMeasurePolicy(Layouts.resolve(Spacing.medium), Alignment.q, composer2, 6);
					int iHashCode3 = Long.hashCode(composer2.T);
					CompositionLocalMap localMap3 = composer2.getCurrentCompositionLocalMap();
					Modifier modifierComposed3 = ModifierComposer.composed(composer2, layoutWeightElement);
					composer2.startReusableNode();
					if (composer2.inserting) {
						composer2.createNode(nodeFactory2);
					} else {
						composer2.useNode();
					}
					Composables.set(ComposeUpdaters.measurePolicyKey, composer2, columnMeasurePolicy2);
					Composables.set(ComposeUpdaters.recomposeScopeKey, composer2, localMap3);
					if (composer2.inserting || !Intrinsics.areEqual(composer2.rememberedValue(), Integer.valueOf(iHashCode3))) {
						Strings.updateIfChanged(iHashCode3, composer2, iHashCode3, updateKey2);
					}
					Composables.set(ComposeUpdaters.modifierKey, composer2, modifierComposed3);
					// The three bars use fractions 0.6, 0.4 and 1.0 with values 16, 12 and 12 and
					// a rounded shape of 4. The first bar takes the strong placeholder colour and
					// the other two take the light one.
					SpacerComposables.Spacer(androidx.compose.foundation.a_2.b(ViewUtilsBase.withBackground(androidx.compose.foundation.layout.d_2.c(androidx.compose.foundation.layout.d_2.b(modifierCompanion, 0.6f), 16), Shapes.rounded(4)), patinaColors.placeholderStrong, w0.ShapeConstants.rectangle), composer2, 0);
					SpacerComposables.Spacer(androidx.compose.foundation.a_2.b(ViewUtilsBase.withBackground(androidx.compose.foundation.layout.d_2.c(androidx.compose.foundation.layout.d_2.b(modifierCompanion, 0.4f), 12), Shapes.rounded(4)), patinaColors.placeholderLight, w0.ShapeConstants.rectangle), composer2, 0);
					SpacerComposables.Spacer(androidx.compose.foundation.a_2.b(ViewUtilsBase.withBackground(androidx.compose.foundation.layout.d_2.c(androidx.compose.foundation.layout.d_2.b(modifierCompanion, 1.0f), 12), Shapes.rounded(4)), patinaColors.placeholderLight, w0.ShapeConstants.rectangle), composer2, 0);
					// Two ends are needed: the first closes the weighted column and the second
					// closes the outer row. Removing either would nest later siblings in the wrong
					// node.
					composer2.end(true);
					composer2.end(true);
				} else {
					composer2.skipToGroupEnd();
				}
				return unit;
			case 2:
				ComposerImpl composer3 = (ComposerImpl) obj;
				int changed3 = (Integer) obj2;
				if (composer3.Q(changed3 & 1, (changed3 & 3) != 2)) {
					E.c_2 defaultArrangement3 = Layouts.defaultArrangement;
					// These rows pass 54 and Alignment.o, where kind 1 passed 6 and Alignment.n,
					// so they differ from the placeholder row in alignment and flags.
					RowMeasurePolicy rowMeasurePolicy2 = RowKt.rowMeasurePolicy(Layouts.resolve(Spacing.large), Alignment.o, composer3, 54);
					int iHashCode4 = Long.hashCode(composer3.T);
					CompositionLocalMap localMap4 = composer3.getCurrentCompositionLocalMap();
					Modifier modifierComposed4 = ModifierComposer.composed(composer3, modifierCompanion);
					UpdaterHolder.instance.getClass();
					NodeFactory nodeFactory3 = ComposeUpdaters.nodeFactory;
					composer3.startReusableNode();
					if (composer3.inserting) {
						composer3.createNode(nodeFactory3);
					} else {
						composer3.useNode();
					}
					Composables.set(ComposeUpdaters.measurePolicyKey, composer3, rowMeasurePolicy2);
					Composables.set(ComposeUpdaters.recomposeScopeKey, composer3, localMap4);
					UpdateKey updateKey3 = ComposeUpdaters.hashKey;
					if (composer3.inserting || !Intrinsics.areEqual(composer3.rememberedValue(), Integer.valueOf(iHashCode4))) {
						Strings.updateIfChanged(iHashCode4, composer3, iHashCode4, updateKey3);
					}
					Composables.set(ComposeUpdaters.modifierKey, composer3, modifierComposed4);
					// The swap icon takes the highlight colour and sits before the text column in
					// the row.
					IconComposables.Icon(Icons.swap, patinaColors.iconHighlight, null, 0.0f, null, composer3, 6, 28);
					if (1.0f <= 0.0d) {
						WeightChecks.fail("invalid weight; must be greater than zero");
					}
					LayoutWeightElement layoutWeightElement2 = new LayoutWeightElement(1.0f, true);
					// This column uses Layouts.horizontal rather than a resolved spacing, unlike
					// the columns in kinds 0 and 1.
					ColumnMeasurePolicy columnMeasurePolicy3 = ColumnKt.columnMeasurePolicy(Layouts.horizontal, Alignment.q, composer3, 0);
					int iHashCode5 = Long.hashCode(composer3.T);
					CompositionLocalMap localMap5 = composer3.getCurrentCompositionLocalMap();
					Modifier modifierComposed5 = ModifierComposer.composed(composer3, layoutWeightElement2);
					composer3.startReusableNode();
					if (composer3.inserting) {
						composer3.createNode(nodeFactory3);
					} else {
						composer3.useNode();
					}
					Composables.set(ComposeUpdaters.measurePolicyKey, composer3, columnMeasurePolicy3);
					Composables.set(ComposeUpdaters.recomposeScopeKey, composer3, localMap5);
					if (composer3.inserting || !Intrinsics.areEqual(composer3.rememberedValue(), Integer.valueOf(iHashCode5))) {
						Strings.updateIfChanged(iHashCode5, composer3, iHashCode5, updateKey3);
					}
					Composables.set(ComposeUpdaters.modifierKey, composer3, modifierComposed5);
					// The title passes the body style through TextStyle.a with
					// Defaults.titleWeight. The subtitle below uses the plain label style in the
					// tertiary colour.
					TextComposables.Text("Играть вместе с Bedrock", null, patinaColors.textPrimary, 0L, 0L, null, 0L, 0, false, 0, 0, TextStyle.a(((PatinaType) composer3.consume(PatinaSurfaceKt.overlayDark)).body, 0L, 0L, Defaults.titleWeight, null, 0L, 0L, null, 16777211), composer3, 6, 0, 65530);
					TextComposables.Text("Без модов контента — подходит для сервера с кроссплеем. Как это работает →", null, patinaColors.textTertiary, 0L, 0L, null, 0L, 0, false, 0, 0, ((PatinaType) composer3.consume(PatinaSurfaceKt.overlayDark)).label, composer3, 6, 0, 65530);
					// As in kind 1, the inner column is closed before the row.
					composer3.end(true);
					composer3.end(true);
				} else {
					composer3.skipToGroupEnd();
				}
				return unit;
			case 3:
				ComposerImpl composer4 = (ComposerImpl) obj;
				int changed4 = (Integer) obj2;
				if (composer4.Q(changed4 & 1, (changed4 & 3) != 2)) {
					E.c_2 defaultArrangement4 = Layouts.defaultArrangement;
					RowMeasurePolicy rowMeasurePolicy3 = RowKt.rowMeasurePolicy(Layouts.resolve(Spacing.large), Alignment.o, composer4, 54);
					int iHashCode6 = Long.hashCode(composer4.T);
					CompositionLocalMap localMap6 = composer4.getCurrentCompositionLocalMap();
					Modifier modifierComposed6 = ModifierComposer.composed(composer4, modifierCompanion);
					UpdaterHolder.instance.getClass();
					NodeFactory nodeFactory4 = ComposeUpdaters.nodeFactory;
					composer4.startReusableNode();
					if (composer4.inserting) {
						composer4.createNode(nodeFactory4);
					} else {
						composer4.useNode();
					}
					Composables.set(ComposeUpdaters.measurePolicyKey, composer4, rowMeasurePolicy3);
					Composables.set(ComposeUpdaters.recomposeScopeKey, composer4, localMap6);
					UpdateKey updateKey4 = ComposeUpdaters.hashKey;
					if (composer4.inserting || !Intrinsics.areEqual(composer4.rememberedValue(), Integer.valueOf(iHashCode6))) {
						Strings.updateIfChanged(iHashCode6, composer4, iHashCode6, updateKey4);
					}
					Composables.set(ComposeUpdaters.modifierKey, composer4, modifierComposed6);
					// Kind 3 has no weighted column: the shield icon and a single text sit
					// directly in the row, so one end(true) closes everything.
					IconComposables.Icon(Icons.shield, patinaColors.textTertiary, null, 0.0f, null, composer4, 6, 28);
					TextComposables.Text("Работает на Geyser и Floodgate (MIT) от GeyserMC — открытых проектах, которые переводят Bedrock в Java.", null, patinaColors.textTertiary, 0L, 0L, null, 0L, 0, false, 0, 0, ((PatinaType) composer4.consume(PatinaSurfaceKt.overlayDark)).label, composer4, 6, 0, 65530);
					composer4.end(true);
				} else {
					composer4.skipToGroupEnd();
				}
				return unit;
			default:
				ComposerImpl composer5 = (ComposerImpl) obj;
				int changed5 = (Integer) obj2;
				if (composer5.Q(changed5 & 1, (changed5 & 3) != 2)) {
					// The default row follows kind 2's layout, but uses the sliders icon in the
					// accent colour and adds a trailing chevron.
					VerticalAlignment verticalAlignment = Alignment.o;
					E.c_2 defaultArrangement5 = Layouts.defaultArrangement;
					RowMeasurePolicy rowMeasurePolicy4 = RowKt.rowMeasurePolicy(Layouts.resolve(Spacing.large), verticalAlignment, composer5, 54);
					int iHashCode7 = Long.hashCode(composer5.T);
					CompositionLocalMap localMap7 = composer5.getCurrentCompositionLocalMap();
					Modifier modifierComposed7 = ModifierComposer.composed(composer5, modifierCompanion);
					UpdaterHolder.instance.getClass();
					NodeFactory nodeFactory5 = ComposeUpdaters.nodeFactory;
					composer5.startReusableNode();
					if (composer5.inserting) {
						composer5.createNode(nodeFactory5);
					} else {
						composer5.useNode();
					}
					Composables.set(ComposeUpdaters.measurePolicyKey, composer5, rowMeasurePolicy4);
					Composables.set(ComposeUpdaters.recomposeScopeKey, composer5, localMap7);
					UpdateKey updateKey5 = ComposeUpdaters.hashKey;
					if (composer5.inserting || !Intrinsics.areEqual(composer5.rememberedValue(), Integer.valueOf(iHashCode7))) {
						Strings.updateIfChanged(iHashCode7, composer5, iHashCode7, updateKey5);
					}
					Composables.set(ComposeUpdaters.modifierKey, composer5, modifierComposed7);
					IconComposables.Icon(Icons.sliders, patinaColors.iconAccent, null, 0.0f, null, composer5, 6, 28);
					if (1.0f <= 0.0d) {
						WeightChecks.fail("invalid weight; must be greater than zero");
					}
					LayoutWeightElement layoutWeightElement3 = new LayoutWeightElement(1.0f, true);
					ColumnMeasurePolicy columnMeasurePolicy4 = ColumnKt.columnMeasurePolicy(Layouts.horizontal, Alignment.q, composer5, 0);
					int iHashCode8 = Long.hashCode(composer5.T);
					CompositionLocalMap localMap8 = composer5.getCurrentCompositionLocalMap();
					Modifier modifierComposed8 = ModifierComposer.composed(composer5, layoutWeightElement3);
					composer5.startReusableNode();
					if (composer5.inserting) {
						composer5.createNode(nodeFactory5);
					} else {
						composer5.useNode();
					}
					Composables.set(ComposeUpdaters.measurePolicyKey, composer5, columnMeasurePolicy4);
					Composables.set(ComposeUpdaters.recomposeScopeKey, composer5, localMap8);
					if (composer5.inserting || !Intrinsics.areEqual(composer5.rememberedValue(), Integer.valueOf(iHashCode8))) {
						Strings.updateIfChanged(iHashCode8, composer5, iHashCode8, updateKey5);
					}
					Composables.set(ComposeUpdaters.modifierKey, composer5, modifierComposed8);
					TextComposables.Text("Раскладка кнопок", null, patinaColors.textPrimary, 0L, 0L, null, 0L, 0, false, 0, 0, TextStyle.a(((PatinaType) composer5.consume(PatinaSurfaceKt.overlayDark)).body, 0L, 0L, Defaults.titleWeight, null, 0L, 0L, null, 16777211), composer5, 6, 0, 65530);
					TextComposables.Text("Перетащи кнопки, поменяй размер, чувствительность обзора, гироскоп", null, patinaColors.textTertiary, 0L, 0L, null, 0L, 0, false, 0, 0, ((PatinaType) composer5.consume(PatinaSurfaceKt.overlayDark)).label, composer5, 6, 0, 65530);
					// This end closes only the text column, so the chevron below becomes the row's
					// last child after the weighted column; the next end closes the row.
					composer5.end(true);
					// Unlike the leading icons, which pass 0.0f here, the chevron passes 18 in the
					// fourth argument, with its own flag values.
					IconComposables.Icon(Icons.chevron, patinaColors.iconSubtle, null, 18, null, composer5, 3078, 20);
					composer5.end(true);
				} else {
					composer5.skipToGroupEnd();
				}
				return unit;
		}
	}
}
