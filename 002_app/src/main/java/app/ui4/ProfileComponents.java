/*
 * Renders parts of a profile screen with Compose: an animated action chip, an expandable info
 * card, a profile header card, and the small stat cell the header uses. Each composable follows
 * the same runtime protocol. It opens a restart group and builds a dirty bit mask from the
 * arguments that changed. It then either emits layout nodes or skips to the group end, and finally
 * hands the recompose scope a block that calls it again with the same arguments. Nodes are emitted
 * by hand: create or reuse a node, set its measure policy, composition locals, key hash and
 * modifier, emit children, then close it with end(true) or endNode, innermost first. ProfileHeader
 * reads the two static gradient maps by profile ids and calls StatRow three times for its
 * statistics row.
 */
package app.ui4;

import androidx.compose.animation.AnimatedVisibilityKt;
import androidx.compose.foundation.ModifierDecorations;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.LayoutWeightElement;
import layout.PaddingKt;
import layout.SizeKt;
import androidx.compose.ui.draw.DrawModifierKt;
import androidx.compose.ui.graphics.GraphicsLayerModifierKt;

import app.badge.BadgeComposables;
import app.badge.Icons;
import app.badge.MotionLocals;
import app.badge.MultiLambda;
import app.badge.ScreenAction;
import app.coroutine.DelayedReveal;
import app.launcher2.InstanceCatalog;
import app.launcher2.Profile;
import app.launcher2.ProfileBadge;
import app.launcher2.StoreParser;
import app.launcher2.RankInfo;
import app.main.ComposeComponents;
import app.main.DrawBlocks;
import app.theme.PatinaColors;
import app.theme.PatinaSizes;
import app.theme.PatinaSpacing;
import app.theme.PatinaSurfaceKt;
import app.theme.PatinaType;
import app.ui.Arrangements;
import app.ui.Boxes;
import app.ui.ColumnMeasurePolicy;
import app.ui.Columns;
import app.ui.HorizontalArrangement;
import app.ui.RowMeasurePolicy;
import app.ui.Rows;
import app.ui.VerticalArrangement;
import app.ui.Weights;
import app.ui.common.Actions;
import app.ui.common.LayerBlocks;
import androidx.compose.ui.graphics.vector.ImageVector;
import app.ui.state.StateActions;
import app.ui.util.ViewUtilsBase;
import app.ui2.ScopedLambda;
import app.ui2.ScopedLambdas;
import androidx.compose.animation.core.Animatable;
import compose.animation.AnimationCore;
import androidx.compose.animation.core.SpringSpec;
import compose.drawing.DrawingKt;
import compose.graphics.Brush;
import compose.graphics.Color;
import compose.graphics.ColorKt;
import compose.graphics.ImageBitmap;
import compose.graphics.LinearGradient;
import compose.graphics.RectangleShape;
import compose.graphics.SweepGradient;
import p.IconComposables;
import compose.layout.MeasurePolicy;
import compose.material.TextKt;
import compose.node.ComposeUiNode;
import compose.node.ComposeUiNodeCompanion;
import compose.node.NodeConstructor;
import compose.node.NodeSetter;
import compose.platform.InspectionModeKt;
import compose.runtime.ComposablesKt;
import compose.runtime.ComposerEmpty;
import compose.runtime.ComposerImpl;
import compose.runtime.ComposerKt;
import compose.runtime.MutableState;
import compose.runtime.PersistentCompositionLocalMap;
import compose.runtime.ProvidableCompositionLocal;
import compose.runtime.RecomposeScopeImpl;
import compose.semantics.Role;
import compose.style.Brushes;
import compose.style.FontWeight;
import androidx.compose.ui.text.TextStyle;
import compose.transitions.ChangeSize;
import androidx.compose.animation.EnterTransition;
import androidx.compose.animation.ExitTransition;
import compose.transitions.SizeLambda;
import compose.transitions.TransitionData;
import compose.transitions.Transitions;
import compose.ui.Alignments;
import compose.ui.BiasAlignment;
import compose.ui.ComposedModifierKt;
import compose.ui.HorizontalBiasAlignment;
import compose.ui.Modifier;
import compose.ui.ModifierCompanion;
import compose.ui.VerticalBiasAlignment;
import compose.unit.IntSize;
import compose.updater.NodeUpdates;
import kotlin.Pair;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import app.kt.CollectionsKt__CollectionsKt;
import app.kt.CollectionsKt__IterablesKt;
import app.kt.CollectionsKt___CollectionsKt;
import kotlin.collections.EmptyList;
import app.kt.MapsKt__MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.kt.Intrinsics;
import app.kt.StringsKt__StringsJVMKt;
import app.kt.StringsKt___StringsKt;
import shape.Shape;
import shape.Shapes;
import strings.StringConcat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Holds only static members; being abstract, it cannot be instantiated directly, and callers use
 * the composables and gradient maps through the class name.
 */
public abstract class ProfileComponents {
    // Header background gradients (ARGB) by profile theme id, used when there is no banner image.
    public static final Object avatarGradients = MapsKt__MapsKt.mapOf(new Pair[]{
            new Pair("aurora", CollectionsKt__CollectionsKt.listOf(new Long[]{4278587935L, 4279188293L, 4279967567L})),
            new Pair("nebula", CollectionsKt__CollectionsKt.listOf(new Long[]{4279372324L, 4281999199L, 4279970386L})),
            new Pair("ember", CollectionsKt__CollectionsKt.listOf(new Long[]{4279896582L, 4283046412L, 4280946468L})),
            new Pair("snow", CollectionsKt__CollectionsKt.listOf(new Long[]{4278916132L, 4280037712L, 4280958822L}))});
    // Avatar frame gradients (ARGB) by frame id; each one ends on its first color.
    public static final Object frameGradients = MapsKt__MapsKt.mapOf(new Pair[]{
            new Pair("aurora", CollectionsKt__CollectionsKt.listOf(new Long[]{4284408575L, 4286316426L, 4290151935L, 4284408575L})),
            new Pair("ember", CollectionsKt__CollectionsKt.listOf(new Long[]{4294953797L, 4294933038L, 4294917437L, 4294953797L})),
            new Pair("frost", CollectionsKt__CollectionsKt.listOf(new Long[]{4294967295L, 4289259263L, 4284133606L, 4294967295L})),
            new Pair("void", CollectionsKt__CollectionsKt.listOf(new Long[]{4290151935L, 4280946524L, 4294918098L, 4290151935L})),
            new Pair("gold", CollectionsKt__CollectionsKt.listOf(new Long[]{4294963379L, 4294956651L, 4294093115L, 4294963379L}))});

    /**
     * Draws a clickable chip: a 40-unit tinted icon box above a title and a text, on a gradient
     * from color at 24% alpha to the theme background, with a 32% alpha border. A reveal animation
     * starts from 0 and is driven by a DelayedReveal effect that gets index, unless animations are
     * skipped or the inspection mode local is set, in which case the chip starts fully revealed.
     * Title is passed straight to Text without a null check here.
     */
    public static final void ActionChip(ImageVector icon, String title, String text, long color, int index, Modifier modifier,
            Function0 onClick, ComposerImpl composer, int changed) {
        // These checks throw before any composition work if icon, text, modifier or onClick is
        // null, so no group is left open by a null argument.
        Intrinsics.checkNotNullParameter("icon", icon);
        Intrinsics.checkNotNullParameter("text", text);
        Intrinsics.checkNotNullParameter("modifier", modifier);
        Intrinsics.checkNotNullParameter("onClick", onClick);
        composer.startRestartGroup(-1748852249);
        // Builds the change mask from the caller's bits in changed. Text is compared only when the
        // caller left its bits (0x180) unset: 256 means changed, 128 means unchanged. Modifier and
        // onClick are always compared and set 131072/65536 and 1048576/524288. Icon, title, color
        // and index add no bits of their own here.
        int dirty = ((changed & 0x180) == 0 ? (composer.changed(text) ? 256 : 128) | changed : changed)
                | (composer.changed(modifier) ? 131072 : 65536) | (composer.changedInstance(onClick) ? 1048576 : 524288);
        // Runs the body when the low bit forces it, or when the masked bits differ from 599186,
        // the pattern in which every checked argument reports "unchanged"; otherwise the else
        // branch skips the whole group.
        if (composer.shouldExecute(dirty & 1, (0x92493 & dirty) != 599186)) {
            PatinaColors colors = (PatinaColors) composer.consume(PatinaSurfaceKt.LocalPatinaColors);
            boolean skipAnimation;
            // skipAnimation becomes true when the skip-animations local is set, otherwise it
            // follows the inspection mode local. The two branches open replace groups with
            // different keys, so the runtime can tell them apart when the choice flips between
            // compositions.
            if ((Boolean) composer.consume(MotionLocals.LocalSkipAnimations)) {
                composer.startReplaceGroup(-2103868479);
                composer.end(false);
                skipAnimation = true;
            } else {
                composer.startReplaceGroup(-1314791762);
                skipAnimation = (Boolean) composer.consume(InspectionModeKt.LocalInspectionMode);
                composer.end(false);
            }
            // The Animatable is created once per slot and then reused. Its start value comes from
            // skipAnimation at that first composition: 1 shows the chip at once, 0 leaves it for
            // the reveal effect. A later change of skipAnimation does not reset it.
            Object rememberedReveal = composer.rememberedValue();
            Object empty = ComposerKt.EMPTY;
            if (rememberedReveal == empty) {
                rememberedReveal = AnimationCore.animatable(skipAnimation ? 1.0F : 0.0F);
                composer.updateRememberedValue(rememberedReveal);
            }
            Animatable reveal = (Animatable) rememberedReveal;
            // The DelayedReveal effect is remembered and rebuilt only when the reveal instance
            // changes. It is launched with Unit as its key, so it runs once while the chip stays
            // in composition rather than on every recomposition.
            if (!skipAnimation) {
                composer.startReplaceGroup(-1314789086);
                boolean revealChanged = composer.changedInstance(reveal);
                Object effect = composer.rememberedValue();
                if (revealChanged || effect == empty) {
                    effect = new DelayedReveal(index, reveal, null, 2);
                    composer.updateRememberedValue(effect);
                }
                ComposablesKt.launchedEffect((Function2) effect, composer, Unit.INSTANCE);
            } else {
                // An empty replace group balances the effect branch, so both paths close one group
                // at the end(false) that follows.
                composer.startReplaceGroup(-2113227461);
            }
            composer.end(false);
            // One shape serves both clip and border below, so the outline follows the clipped
            // corners exactly.
            Shape shape = Shapes.rounded(PatinaSizes.chipRadius);
            // The graphicsLayer block wraps the reveal animatable and is remembered per reveal
            // instance, so the modifier chain gets the same block object across recompositions
            // while reveal is unchanged.
            boolean layerChanged = composer.changedInstance(reveal);
            Object layerBlock = composer.rememberedValue();
            if (layerChanged || layerBlock == empty) {
                layerBlock = new MultiLambda(reveal, 3);
                composer.updateRememberedValue(layerBlock);
            }
            // Order of the chain: the caller's modifier, the reveal layer, a minimum width of 112,
            // then clipping to the chip shape. The background and border added next therefore stay
            // inside the rounded outline.
            Modifier clipped = DrawingKt.clip(SizeKt.widthIn(GraphicsLayerModifierKt.graphicsLayer(modifier,
                    (Function1) layerBlock), 112, 0.0F, 2), shape);
            Color[] gradientColors = new Color[2];
            // Gradient start is the chip color with its alpha set to 0.24, and the end is the
            // theme background, so the tint fades out toward the background.
            long tint = Color.withAlpha(0.24F, color);
            gradientColors[0] = new Color(tint);
            long background = colors.bg;
            gradientColors[1] = new Color(background);
            List gradient = CollectionsKt__CollectionsKt.listOf(gradientColors);
            // Background gradient, then a 1-unit border at 32% alpha in the same shape, then the
            // click handler, then large inner padding. Because clickable comes before padding, the
            // padded area is part of the touch target while the padding only insets the content.
            Modifier chipModifier = PaddingKt.padding(ModifierDecorations.clickable(DrawingKt.border(ModifierDecorations.background(clipped,
                    new LinearGradient(gradient, 0L, 9187343241974906880L)), 1, Color.withAlpha(0.32F, color), shape), false, null,
                    new Role(0), onClick, 11), PatinaSpacing.large);
            HorizontalArrangement start = Arrangements.start;
            // Children of the chip column are stacked from the start edge with a tiny gap between
            // the icon box and the texts.
            ColumnMeasurePolicy columnPolicy = Columns.measurePolicy(Arrangements.spacedBy(PatinaSpacing.tiny), Alignments.Start,
                    composer, 6);
            int keyHash = Long.hashCode(composer.compositeKeyHash);
            PersistentCompositionLocalMap localMap = composer.currentCompositionLocalScope();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, chipModifier);
            ComposeUiNode.Companion.getClass();
            NodeConstructor constructor = ComposeUiNodeCompanion.Constructor;
            // On first composition (inserting) a new layout node is created; on recomposition the
            // existing node is reused. The setters that follow write the measure policy, locals,
            // key hash and modifier into that node.
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeSetter setMeasurePolicy = ComposeUiNodeCompanion.SetMeasurePolicy;
            ComposablesKt.set(setMeasurePolicy, composer, columnPolicy);
            NodeSetter setLocals = ComposeUiNodeCompanion.SetResolvedCompositionLocals;
            ComposablesKt.set(setLocals, composer, localMap);
            NodeSetter setKeyHash = ComposeUiNodeCompanion.SetCompositeKeyHash;
            // The key hash is written only when inserting or when the remembered value differs,
            // which skips a redundant node update on ordinary recompositions.
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                NodeUpdates.updateCompositeKeyHash(keyHash, composer, keyHash, setKeyHash);
            }
            NodeSetter setModifier = ComposeUiNodeCompanion.SetModifier;
            ComposablesKt.set(setModifier, composer, materialized);
            ModifierCompanion base = ModifierCompanion.INSTANCE;
            // Icon box: 40 by 40, clipped to corners at 12% of its size, filled with the chip
            // color at 18% alpha.
            Modifier iconBox = ModifierDecorations.background(DrawingKt.clip(SizeKt.size(base, 40),
                    Shapes.roundedPercent(12)), Color.withAlpha(0.18F, color), ColorKt.RECTANGLE_SHAPE);
            MeasurePolicy boxPolicy = Boxes.measurePolicy(Alignments.Center, false);
            int boxKeyHash = Long.hashCode(composer.compositeKeyHash);
            PersistentCompositionLocalMap boxLocals = composer.currentCompositionLocalScope();
            Modifier boxMaterialized = ComposedModifierKt.materializeModifier(composer, iconBox);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            ComposablesKt.set(setMeasurePolicy, composer, boxPolicy);
            ComposablesKt.set(setLocals, composer, boxLocals);
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), boxKeyHash)) {
                NodeUpdates.updateCompositeKeyHash(boxKeyHash, composer, boxKeyHash, setKeyHash);
            }
            ComposablesKt.set(setModifier, composer, boxMaterialized);
            // The icon is drawn at size 22 in the chip color, centred by the box measure policy.
            IconComposables.Icon(icon, color, null, 22, null, composer, 3126, 20);
            // Closes the icon box node; the chip column stays open for the two texts.
            composer.end(true);
            ProvidableCompositionLocal localType = PatinaSurfaceKt.LocalPatinaType;
            // Title style is a copy of the theme's body style with only the weight replaced by
            // SemiBold; the other arguments keep the body values.
            TextStyle titleStyle = Z0.N_2.a(((PatinaType) composer.consume(localType)).body, 0L, 0L, FontWeight.SemiBold, null,
                    0L, 0L, null, 16777211);
            long titleColor = colors.ink;
            // The small top padding separates the title from the icon box, adding to the column's
            // tiny spacing.
            TextKt.Text(title, PaddingKt.padding$default(base, 0.0F, PatinaSpacing.small, 0.0F, 0.0F, 13), titleColor, 0L, 0L,
                    null, 0L, 0, false, 0, 0, titleStyle, composer, 54, 0, 65528);
            TextStyle labelStyle = ((PatinaType) composer.consume(localType)).label;
            // Shifting dirty right by 6 and masking with 0xe moves text's change bits into the
            // slot of Text's first parameter, so Text can skip when the string is unchanged.
            TextKt.Text(text, null, colors.ink3, 0L, 0L, null, 0L, 2, false, 1, 0, labelStyle, composer, dirty >> 6 & 0xe, 3120,
                    55290);
            // Closes the chip column node opened earlier.
            composer.end(true);
        } else {
            // Nothing relevant changed: the runtime keeps the previous output of this group
            // without running the body.
            composer.skipToGroupEnd();
        }
        RecomposeScopeImpl scope = composer.endRestartGroup();
        // The scope is null when no state read inside this group can trigger a restart. Otherwise
        // ContentLambda captures every argument and the original changed bits so the runtime can
        // call ActionChip again on its own.
        if (scope != null) {
            scope.block = new ContentLambda(icon, title, text, color, index, new p0.WrappedModifier(modifier), onClick, changed);
        }
    }

    /**
     * Draws a full-width bordered card whose header row (icon, title, summary, chevron) toggles an
     * expanded flag on tap. When expanded, the content slot appears below the header with a fade
     * plus size spring, and it leaves with a fade plus shrink. The flag is kept in remembered
     * local state that starts collapsed, so it is lost when the card leaves composition.
     */
    public static final void InfoCard(String title, String summary, ImageVector icon, ScopedLambda content, ComposerImpl composer,
            int changed) {
        Intrinsics.checkNotNullParameter("summary", summary);
        Intrinsics.checkNotNullParameter("icon", icon);
        composer.startRestartGroup(-617698733);
        // Summary is compared only when the caller left its bits (0x30) unset. 0xc00 writes a
        // fixed pattern into the content parameter's bits, so content is never compared. Title and
        // icon add no bits here.
        int dirty = ((changed & 0x30) == 0 ? changed | (composer.changed(summary) ? 32 : 16) : changed) | 0xc00;
        // Runs the body unless every masked bit matches 9362, the all-unchanged pattern for this
        // signature.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x2493) != 9362)) {
            PatinaColors colors = (PatinaColors) composer.consume(PatinaSurfaceKt.LocalPatinaColors);
            // The expanded MutableState is created once per slot with false; later compositions
            // read the same instance.
            Object rememberedExpanded = composer.rememberedValue();
            Object empty = ComposerKt.EMPTY;
            if (rememberedExpanded == empty) {
                rememberedExpanded = ComposablesKt.mutableStateOf(false);
                composer.updateRememberedValue(rememberedExpanded);
            }
            MutableState expanded = (MutableState) rememberedExpanded;
            Shape shape = Shapes.rounded(PatinaSizes.chipRadius);
            ModifierCompanion base = ModifierCompanion.INSTANCE;
            // The card fills the available width, is clipped to the chip radius, filled with the
            // theme background and outlined with a 1-unit border in the line color in the same
            // shape.
            Modifier cardModifier = DrawingKt.border(ModifierDecorations.background(DrawingKt.clip(SizeKt.fillMaxWidth(base,
                    1.0F), shape), colors.bg, ColorKt.RECTANGLE_SHAPE), 1, colors.line, shape);
            VerticalArrangement top = Arrangements.top;
            HorizontalBiasAlignment start = Alignments.Start;
            ColumnMeasurePolicy columnPolicy = Columns.measurePolicy(top, start, composer, 0);
            int keyHash = Long.hashCode(composer.compositeKeyHash);
            PersistentCompositionLocalMap localMap = composer.currentCompositionLocalScope();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, cardModifier);
            ComposeUiNode.Companion.getClass();
            NodeConstructor constructor = ComposeUiNodeCompanion.Constructor;
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeSetter setMeasurePolicy = ComposeUiNodeCompanion.SetMeasurePolicy;
            ComposablesKt.set(setMeasurePolicy, composer, columnPolicy);
            NodeSetter setLocals = ComposeUiNodeCompanion.SetResolvedCompositionLocals;
            ComposablesKt.set(setLocals, composer, localMap);
            NodeSetter setKeyHash = ComposeUiNodeCompanion.SetCompositeKeyHash;
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                NodeUpdates.updateCompositeKeyHash(keyHash, composer, keyHash, setKeyHash);
            }
            NodeSetter setModifier = ComposeUiNodeCompanion.SetModifier;
            ComposablesKt.set(setModifier, composer, materialized);
            Modifier headerBase = SizeKt.fillMaxWidth(base, 1.0F);
            Role role = new Role(0);
            // The toggle callback is built once around the expanded state and remembered without
            // keys, so the clickable header keeps the same handler object across recompositions.
            Object toggle = composer.rememberedValue();
            if (toggle == empty) {
                toggle = new StateActions(expanded, 29);
                composer.updateRememberedValue(toggle);
            }
            // Clickable comes before padding, so the whole padded header row, not only its
            // content, responds to taps.
            Modifier headerModifier = PaddingKt.padding(ModifierDecorations.clickable(headerBase, false, null,
                    role, (Function0) toggle, 11), PatinaSpacing.large);
            VerticalBiasAlignment centerVertically = Alignments.CenterVertically;
            // The header row centres its children vertically and puts a medium gap between icon,
            // text column and chevron.
            RowMeasurePolicy rowPolicy = Rows.measurePolicy(Arrangements.spacedBy(PatinaSpacing.medium), centerVertically, composer, 54);
            int rowKeyHash = Long.hashCode(composer.compositeKeyHash);
            PersistentCompositionLocalMap rowLocals = composer.currentCompositionLocalScope();
            Modifier rowMaterialized = ComposedModifierKt.materializeModifier(composer, headerModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            ComposablesKt.set(setMeasurePolicy, composer, rowPolicy);
            ComposablesKt.set(setLocals, composer, rowLocals);
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), rowKeyHash)) {
                NodeUpdates.updateCompositeKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash);
            }
            ComposablesKt.set(setModifier, composer, rowMaterialized);
            // The leading icon uses the accent color at its default size.
            IconComposables.Icon(icon, colors.accent, null, 0.0F, null, composer, 6, 28);
            // Guard for a positive layout weight; with the literal 1.0 it does not throw.
            if (!(1.0F > 0.0)) {
                androidx.compose.foundation.internal.InlineClassHelperKt.throwIllegalArgumentException("invalid weight; must be greater than zero");
            }
            // Weight 1 with fill true makes the text column take all width left after the icon and
            // chevron, which keeps the chevron at the trailing edge.
            LayoutWeightElement element = new LayoutWeightElement(1.0F, true);
            ColumnMeasurePolicy textColumnPolicy = Columns.measurePolicy(top, start, composer, 0);
            int textKeyHash = Long.hashCode(composer.compositeKeyHash);
            PersistentCompositionLocalMap textLocals = composer.currentCompositionLocalScope();
            Modifier textMaterialized = ComposedModifierKt.materializeModifier(composer, element);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            ComposablesKt.set(setMeasurePolicy, composer, textColumnPolicy);
            ComposablesKt.set(setLocals, composer, textLocals);
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), textKeyHash)) {
                NodeUpdates.updateCompositeKeyHash(textKeyHash, composer, textKeyHash, setKeyHash);
            }
            ComposablesKt.set(setModifier, composer, textMaterialized);
            ProvidableCompositionLocal localType = PatinaSurfaceKt.LocalPatinaType;
            TextStyle titleStyle = Z0.N_2.a(((PatinaType) composer.consume(localType)).body, 0L, 0L, FontWeight.SemiBold, null,
                    0L, 0L, null, 16777211);
            // The title uses the body style copied with SemiBold weight and the main ink color.
            TextKt.Text(title, null, colors.ink, 0L, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 6, 0, 65530);
            TextStyle labelStyle = ((PatinaType) composer.consume(localType)).label;
            // The summary's change bits are shifted from its own slot into Text's first parameter
            // slot, so Text can skip when summary is unchanged.
            TextKt.Text(summary, null, colors.ink3, 0L, 0L, null, 0L, 2, false, 1, 0, labelStyle, composer, dirty >> 3 & 0xe, 3120,
                    55290);
            // Closes the text column; the header row stays open so the chevron box lands after it.
            composer.end(true);
            // The chevron's graphicsLayer block is built once around the expanded state.
            // expandedState is the same object as expanded in both branches.
            Object rotationBlock = composer.rememberedValue();
            MutableState expandedState;
            if (rotationBlock == empty) {
                rotationBlock = new LayerBlocks(expandedState = expanded, 20);
                composer.updateRememberedValue(rotationBlock);
            } else {
                expandedState = expanded;
            }
            Modifier chevronModifier = new p0.WrappedModifier(GraphicsLayerModifierKt.graphicsLayer(base, (Function1) rotationBlock));
            MeasurePolicy chevronPolicy = Boxes.measurePolicy(Alignments.TopStart, false);
            int chevronKeyHash = Long.hashCode(composer.compositeKeyHash);
            PersistentCompositionLocalMap chevronLocals = composer.currentCompositionLocalScope();
            Modifier chevronMaterialized = ComposedModifierKt.materializeModifier(composer, chevronModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            ComposablesKt.set(setMeasurePolicy, composer, chevronPolicy);
            ComposablesKt.set(setLocals, composer, chevronLocals);
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), chevronKeyHash)) {
                NodeUpdates.updateCompositeKeyHash(chevronKeyHash, composer, chevronKeyHash, setKeyHash);
            }
            ComposablesKt.set(setModifier, composer, chevronMaterialized);
            // The chevron icon is drawn at size 18 in the muted ink color inside the layered box.
            IconComposables.Icon(Icons.chevron, colors.ink3, null, 18, null, composer, 3078, 20);
            // The first end closes the chevron box and the second closes the header row, leaving
            // the card column open for the animated content.
            composer.end(true);
            composer.end(true);
            // Reading the state here subscribes this group to it, so a tap on the header
            // recomposes the card and flips the visibility target.
            boolean isExpanded = (Boolean) expandedState.getValue();
            EnterTransition fadeIn = Transitions.fadeIn(null, 3);
            long threshold = 1;
            // Spring with stiffness 400 and a visibility threshold of one unit in each dimension.
            // The long packs width in the high 32 bits and height in the low 32: threshold 1 gives
            // (1 << 32) | 1, which reads as 1 by 1.
            SpringSpec expandSpring = AnimationCore.spring(400.0F, new IntSize(threshold & 0xffffffffL | threshold << 32), 1);
            VerticalBiasAlignment expandFrom = Alignments.Bottom;
            // Traced with expandFrom = Bottom: Bottom does not equal Top, and expandFrom equals
            // itself, so the expand alignment is BottomCenter.
            BiasAlignment expandAlignment = expandFrom.equals(Alignments.Top) ? Alignments.TopCenter
                    : expandFrom.equals(expandFrom) ? Alignments.BottomCenter : Alignments.Center;
            SizeLambda initialSize = new SizeLambda(1, 9);
            // Enter transition is the fade-in combined with a size change anchored at the chosen
            // alignment and driven by the spring above.
            EnterTransition enter = fadeIn.plus(Transitions.enter(new TransitionData(null, null,
                    new ChangeSize(expandAlignment, initialSize, expandSpring), null, null, 59)));
            ExitTransition fadeOut = Transitions.fadeOut(null, 3);
            long shrinkThreshold = 1;
            // The exit spring mirrors the enter one: stiffness 400 and the same 1 by 1 threshold
            // packing.
            SpringSpec shrinkSpring = AnimationCore.spring(400.0F, new IntSize(shrinkThreshold & 0xffffffffL | shrinkThreshold << 32),
                    1);
            VerticalBiasAlignment shrinkTowards = Alignments.Bottom;
            // Same trace as for expansion: Bottom leads to BottomCenter as the shrink alignment.
            BiasAlignment shrinkAlignment = shrinkTowards.equals(Alignments.Top) ? Alignments.TopCenter
                    : shrinkTowards.equals(shrinkTowards) ? Alignments.BottomCenter : Alignments.Center;
            SizeLambda targetSize = new SizeLambda(1, 10);
            // AnimatedVisibility runs in the column scope so the content is laid out under the
            // header. The content slot is wrapped in a remembered ContentSlot under a fixed key,
            // so the lambda object stays stable between recompositions and AnimatedVisibility is
            // not invalidated by a new instance.
            AnimatedVisibilityKt.AnimatedVisibility(androidx.compose.foundation.layout.ColumnScopeInstance.INSTANCE, isExpanded, null, enter,
                    fadeOut.plus(Transitions.exit(new TransitionData(null, null,
                            new ChangeSize(shrinkAlignment, targetSize, shrinkSpring), null, null, 59))), null,
                    ScopedLambdas.remember(1550577313, new ContentSlot(content, 0), composer), composer, 1600518, 18);
            // Closes the card column node.
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScopeImpl scope = composer.endRestartGroup();
        if (scope != null) {
            // The restart block re-invokes InfoCard with the captured title, summary, icon,
            // content and the original changed bits.
            scope.block = new ScreenAction(changed, 1, title, summary, icon, content);
        }
    }

    /**
     * Draws the profile card: a 120-high banner or fallback gradient with a fade into the
     * background, an avatar ring and name overlapping the banner, a level line, an XP progress
     * bar, an optional badge row, and three stat cells. A null profile is allowed and yields
     * fallback name, zero XP, no badges and dashes. hasPlus picks the gold frame when the profile
     * has none and controls the subscription badge and stat text.
     */
    public static final void ProfileHeader(Profile profile, String fallbackName, boolean hasPlus, String plusUntil, Long balance,
            Function0 onClick, ComposerImpl composer, int changed) {
        composer.startRestartGroup(773846544);
        // Profile, fallbackName, hasPlus, plusUntil and balance are always compared (4/2, 32/16,
        // 256/128, 2048/1024, 16384/8192 for changed/unchanged). 0x30000 writes a fixed pattern
        // into onClick's bits, so onClick is never compared.
        int dirty = changed | (composer.changedInstance(profile) ? 4 : 2) | (composer.changed(fallbackName) ? 32 : 16)
                | (composer.changed(hasPlus) ? 256 : 128) | (composer.changed(plusUntil) ? 2048 : 1024)
                | (composer.changed(balance) ? 16384 : 8192) | 0x30000;
        Function0 onBadgesClick;
        if (composer.shouldExecute(dirty & 1, (0x12493 & dirty) != 74898)) {
            // In the executed branch the badge row's click handler is a remembered Actions
            // instance created once. The onClick argument is assigned to onBadgesClick only in the
            // skip branch. Either way, the recompose block receives whatever this variable holds.
            Object rememberedClick = composer.rememberedValue();
            Object empty = ComposerKt.EMPTY;
            if (rememberedClick == empty) {
                rememberedClick = new Actions(24);
                composer.updateRememberedValue(rememberedClick);
            }
            onBadgesClick = (Function0) rememberedClick;
            PatinaColors colors = (PatinaColors) composer.consume(PatinaSurfaceKt.LocalPatinaColors);
            // Both bitmaps come from loadSkinBitmap with the profile's URLs, or with null when
            // there is no profile. A null result selects the gradient banner and the drawn skin
            // fallback further down.
            ImageBitmap banner = BadgeComposables.loadSkinBitmap(profile != null ? profile.bannerUrl : null, composer);
            ImageBitmap avatar = BadgeComposables.loadSkinBitmap(profile != null ? profile.avatarUrl : null, composer);
            String gradientId = profile != null ? profile.plusBg : null;
            // Looks up the banner gradient by the profile's plusBg id. A null id or an id that is
            // not a key yields null and falls through to the three fixed colors.
            Iterable backgroundHexes = (List) ((Map) ProfileComponents.avatarGradients).get(gradientId);
            List backgroundColors;
            if (backgroundHexes != null) {
                ArrayList converted = new ArrayList<>(CollectionsKt__IterablesKt.collectionSizeOrDefault(backgroundHexes));
                backgroundColors = converted;
                // Each stored long is turned into a Color value in list order, so the gradient
                // keeps the order given in the map, for example three stops for "aurora".
                for (Number number : (Iterable<Number>) backgroundHexes) {
                    long value = ColorKt.Color(number.longValue());
                    converted.add(new Color(value));
                }
            } else {
                Color[] fallbackColors = new Color[3];
                long first = ColorKt.Color(4279052892L);
                fallbackColors[0] = new Color(first);
                long second = ColorKt.Color(4278917683L);
                fallbackColors[1] = new Color(second);
                long third = ColorKt.Color(4279506970L);
                fallbackColors[2] = new Color(third);
                backgroundColors = CollectionsKt__CollectionsKt.listOf(fallbackColors);
            }
            // Subscribers without a chosen frame get the gold one.
            String frameId;
            // Frame id resolution: the profile's plusFrame when present, otherwise "gold" for
            // subscribers and "" for the rest. A profile's own frame is used even when hasPlus is
            // false. Example: no profile and hasPlus true gives "gold", four stops; no profile and
            // hasPlus false gives "", which is not a key.
            if (profile == null || (frameId = profile.plusFrame) == null) {
                if (hasPlus) {
                    frameId = "gold";
                } else {
                    frameId = "";
                }
            }
            // Unknown ids, including the empty one, give null here, and frameColors stays null,
            // which later selects the two-color vertical frame.
            Iterable frameHexes = (List) ((Map) frameGradients).get(frameId);
            ArrayList frameColors;
            if (frameHexes != null) {
                frameColors = new ArrayList<>(CollectionsKt__IterablesKt.collectionSizeOrDefault(frameHexes));
                for (Number number : (Iterable<Number>) frameHexes) {
                    long value = ColorKt.Color(number.longValue());
                    frameColors.add(new Color(value));
                }
            } else {
                frameColors = null;
            }
            Shape shape = Shapes.rounded(PatinaSizes.tileRadius);
            ModifierCompanion base = ModifierCompanion.INSTANCE;
            Modifier clipped = DrawingKt.clip(SizeKt.fillMaxWidth(base, 1.0F), shape);
            long background = colors.bg;
            RectangleShape rectangle = ColorKt.RECTANGLE_SHAPE;
            // Card shell: full width, clipped to the tile radius, theme background, and a 1-unit
            // border of a fixed ARGB color in the same shape.
            Modifier cardModifier = DrawingKt.border(ModifierDecorations.background(clipped, background, rectangle), 1,
                    ColorKt.Color(452984831), shape);
            VerticalArrangement top = Arrangements.top;
            HorizontalBiasAlignment start = Alignments.Start;
            ColumnMeasurePolicy columnPolicy = Columns.measurePolicy(top, start, composer, 0);
            int keyHash = Long.hashCode(composer.compositeKeyHash);
            PersistentCompositionLocalMap localMap = composer.currentCompositionLocalScope();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, cardModifier);
            ComposeUiNode.Companion.getClass();
            NodeConstructor constructor = ComposeUiNodeCompanion.Constructor;
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeSetter setMeasurePolicy = ComposeUiNodeCompanion.SetMeasurePolicy;
            ComposablesKt.set(setMeasurePolicy, composer, columnPolicy);
            NodeSetter setLocals = ComposeUiNodeCompanion.SetResolvedCompositionLocals;
            ComposablesKt.set(setLocals, composer, localMap);
            NodeSetter setKeyHash = ComposeUiNodeCompanion.SetCompositeKeyHash;
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                NodeUpdates.updateCompositeKeyHash(keyHash, composer, keyHash, setKeyHash);
            }
            NodeSetter setModifier = ComposeUiNodeCompanion.SetModifier;
            ComposablesKt.set(setModifier, composer, materialized);
            Modifier headerArea = SizeKt.fillMaxWidth(base, 1.0F);
            BiasAlignment topStart = Alignments.TopStart;
            // The header area box stacks its children from the top start. It first holds the
            // banner box and then the avatar row, which overlaps the banner through its top
            // padding.
            MeasurePolicy areaPolicy = Boxes.measurePolicy(topStart, false);
            int areaKeyHash = Long.hashCode(composer.compositeKeyHash);
            PersistentCompositionLocalMap areaLocals = composer.currentCompositionLocalScope();
            Modifier areaMaterialized = ComposedModifierKt.materializeModifier(composer, headerArea);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            ComposablesKt.set(setMeasurePolicy, composer, areaPolicy);
            ComposablesKt.set(setLocals, composer, areaLocals);
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), areaKeyHash)) {
                NodeUpdates.updateCompositeKeyHash(areaKeyHash, composer, areaKeyHash, setKeyHash);
            }
            ComposablesKt.set(setModifier, composer, areaMaterialized);
            // The banner is 120 high and full width; its box later also receives the bottom fade
            // overlay.
            Modifier bannerModifier = SizeKt.height(SizeKt.fillMaxWidth(base, 1.0F), 120);
            MeasurePolicy bannerPolicy = Boxes.measurePolicy(topStart, false);
            int bannerKeyHash = Long.hashCode(composer.compositeKeyHash);
            PersistentCompositionLocalMap bannerLocals = composer.currentCompositionLocalScope();
            Modifier bannerMaterialized = ComposedModifierKt.materializeModifier(composer, bannerModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            ComposablesKt.set(setMeasurePolicy, composer, bannerPolicy);
            ComposablesKt.set(setLocals, composer, bannerLocals);
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), bannerKeyHash)) {
                NodeUpdates.updateCompositeKeyHash(bannerKeyHash, composer, bannerKeyHash, setKeyHash);
            }
            ComposablesKt.set(setModifier, composer, bannerMaterialized);
            // A loaded banner fills the whole box. The two replace groups with distinct keys let
            // the runtime swap between image and gradient cleanly when loading finishes.
            if (banner != null) {
                composer.startReplaceGroup(468731807);
                DrawingKt.image(banner, null, SizeKt.FillWholeMaxSize, composer, 25008);
                composer.end(false);
            } else {
                composer.startReplaceGroup(468735292);
                // Without a banner, the header gradient from the map or the fallback fills the
                // box. A remembered draw block, created once, paints behind it.
                Modifier gradientFill = ModifierDecorations.background(SizeKt.FillWholeMaxSize,
                        new LinearGradient(backgroundColors, 0L, 9187343241974906880L));
                Object drawBlock = composer.rememberedValue();
                if (drawBlock == empty) {
                    drawBlock = new DrawBlocks(28);
                    composer.updateRememberedValue(drawBlock);
                }
                Boxes.box(DrawModifierKt.drawBehind(gradientFill, (Function1) drawBlock), composer, 0);
                composer.end(false);
            }
            Modifier fadeArea = SizeKt.height(SizeKt.fillMaxWidth(base, 1.0F), 60);
            BiasAlignment bottomCenter = Alignments.BottomCenter;
            // The fade strip is 60 high and aligned to the banner's bottom edge. It runs from
            // transparent to the theme background, so the banner blends into the card below the
            // avatar row.
            Modifier fadeAligned = new p0.WrappedModifier(BoxScopeInstance.INSTANCE.align(fadeArea, bottomCenter));
            Color[] fadeColors = new Color[2];
            long transparent = Color.Transparent;
            fadeColors[0] = new Color(transparent);
            long fadeEnd = colors.bg;
            fadeColors[1] = new Color(fadeEnd);
            Boxes.box(ModifierDecorations.background(fadeAligned, Brushes.verticalGradient(
                    CollectionsKt__CollectionsKt.listOf(fadeColors), 0.0F, 0.0F, 14)), composer, 0);
            // Closes the banner box; the header area box remains open for the avatar row.
            composer.end(true);
            Modifier rowBase = SizeKt.fillMaxWidth(base, 1.0F);
            float xlarge = PatinaSpacing.xlarge;
            // Start and end padding are xlarge and the top is 72. With a 120-high banner, the row
            // starts 48 units above the banner's bottom, so the avatar overlaps it.
            Modifier rowModifier = PaddingKt.padding$default(rowBase, xlarge, 72, xlarge, 0.0F, 8);
            VerticalBiasAlignment bottom = Alignments.Bottom;
            float large = PatinaSpacing.large;
            // Bottom alignment lines up the bottom of the name column with the bottom of the
            // avatar, with a large gap between them.
            RowMeasurePolicy rowPolicy = Rows.measurePolicy(Arrangements.spacedBy(large), bottom, composer, 54);
            int rowKeyHash = Long.hashCode(composer.compositeKeyHash);
            PersistentCompositionLocalMap rowLocals = composer.currentCompositionLocalScope();
            Modifier rowMaterialized = ComposedModifierKt.materializeModifier(composer, rowModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            ComposablesKt.set(setMeasurePolicy, composer, rowPolicy);
            ComposablesKt.set(setLocals, composer, rowLocals);
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), rowKeyHash)) {
                NodeUpdates.updateCompositeKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash);
            }
            ComposablesKt.set(setModifier, composer, rowMaterialized);
            // Avatar ring: 92 square clipped to corners at 26% of its size, filled with the frame
            // brush, then padded by 3 and clipped again at 23%, with the bg2 fill. That leaves a
            // 3-unit ring around an inner area of 92 - 2*3 = 86, the size the skin fallback is
            // drawn at.
            Modifier avatarFrame = DrawingKt.clip(SizeKt.size(base, 92), Shapes.roundedPercent(26));
            Brush frameBrush;
            if (frameColors != null) {
                // A sweep gradient runs around the ring; since each frame list ends on its first
                // color, the sweep meets itself without a color jump.
                frameBrush = new SweepGradient(frameColors);
            } else {
                Color[] defaultFrame = new Color[2];
                long frameStart = ColorKt.Color(872415231);
                defaultFrame[0] = new Color(frameStart);
                long frameEnd = ColorKt.Color(352321535);
                defaultFrame[1] = new Color(frameEnd);
                // With no frame colors, the ring uses a vertical gradient between two fixed
                // translucent ARGB colors instead.
                frameBrush = Brushes.verticalGradient(CollectionsKt__CollectionsKt.listOf(defaultFrame), 0.0F, 0.0F, 14);
            }
            Modifier avatarModifier = ModifierDecorations.background(DrawingKt.clip(PaddingKt.padding(
                    ModifierDecorations.background(avatarFrame, frameBrush), 3), Shapes.roundedPercent(23)), colors.bg2, rectangle);
            MeasurePolicy avatarPolicy = Boxes.measurePolicy(Alignments.Center, false);
            int avatarKeyHash = Long.hashCode(composer.compositeKeyHash);
            PersistentCompositionLocalMap avatarLocals = composer.currentCompositionLocalScope();
            Modifier avatarMaterialized = ComposedModifierKt.materializeModifier(composer, avatarModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            ComposablesKt.set(setMeasurePolicy, composer, avatarPolicy);
            ComposablesKt.set(setLocals, composer, avatarLocals);
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), avatarKeyHash)) {
                NodeUpdates.updateCompositeKeyHash(avatarKeyHash, composer, avatarKeyHash, setKeyHash);
            }
            ComposablesKt.set(setModifier, composer, avatarMaterialized);
            if (avatar != null) {
                composer.startReplaceGroup(-226678521);
                // The loaded avatar fills the inner area with the content description "Аватар"
                // (avatar); otherwise the skin image is drawn at size 86 to match the ring's inner
                // area.
                DrawingKt.image(avatar, "Аватар", SizeKt.FillWholeMaxSize, composer, 25008);
                composer.end(false);
            } else {
                composer.startReplaceGroup(-226675291);
                BadgeComposables.drawSkinImage(86, 6, composer, null, null);
                composer.end(false);
            }
            // Closes the avatar box; the row stays open for the name column.
            composer.end(true);
            if (!(1.0F > 0.0)) {
                androidx.compose.foundation.internal.InlineClassHelperKt.throwIllegalArgumentException("invalid weight; must be greater than zero");
            }
            // Weight 1 with fill gives the name column all row width left after the avatar, so
            // long names wrap or cut off inside it instead of pushing the avatar.
            LayoutWeightElement element = new LayoutWeightElement(1.0F, true);
            float gap = 4;
            // Only the bottom gets the 4-unit padding, lifting the text slightly above the
            // avatar's bottom edge; gap is reused later as the progress column spacing.
            Modifier nameColumnModifier = PaddingKt.padding$default(element, 0.0F, 0.0F, 0.0F, gap, 7);
            ColumnMeasurePolicy nameColumnPolicy = Columns.measurePolicy(top, start, composer, 0);
            int nameKeyHash = Long.hashCode(composer.compositeKeyHash);
            PersistentCompositionLocalMap nameLocals = composer.currentCompositionLocalScope();
            Modifier nameMaterialized = ComposedModifierKt.materializeModifier(composer, nameColumnModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            ComposablesKt.set(setMeasurePolicy, composer, nameColumnPolicy);
            ComposablesKt.set(setLocals, composer, nameLocals);
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), nameKeyHash)) {
                NodeUpdates.updateCompositeKeyHash(nameKeyHash, composer, nameKeyHash, setKeyHash);
            }
            ComposablesKt.set(setModifier, composer, nameMaterialized);
            String name;
            // An empty nickname falls back to fallbackName, as does a missing profile; the
            // nickname field itself is read without a null check.
            if (profile != null) {
                String nickname = profile.nick;
                name = nickname.length() == 0 ? fallbackName : nickname;
            } else {
                name = fallbackName;
            }
            TextStyle titleStyle = ((PatinaType) composer.consume(PatinaSurfaceKt.LocalPatinaType)).title;
            String nameColorHex;
            if (profile != null) {
                nameColorHex = profile.nickColor;
            } else {
                nameColorHex = null;
            }
            // An unparsable name color falls back to the default ink color.
            Color nameColor;
            // parseColor accepts strings such as "#RRGGBB" or "#AARRGGBB". Any Throwable, such as
            // IllegalArgumentException for "#12", becomes a Result failure, which maps to null,
            // and the name is then drawn in the default ink.
            if (nameColorHex != null) {
                Object parsed;
                try {
                    long parsedColor = ColorKt.Color(android.graphics.Color.parseColor(nameColorHex));
                    parsed = new Color(parsedColor);
                } catch (Throwable e) {
                    parsed = ResultKt.createFailure(e);
                }
                nameColor = (Color) (parsed instanceof Result.Failure ? null : parsed);
            } else {
                nameColor = null;
            }
            // The parsed color's packed value is passed when present, otherwise the theme ink,
            // with the title style from the theme.
            TextKt.Text(name, null, nameColor != null ? nameColor.value : colors.ink, 0L, 0L, null, 0L, 2, false, 1, 0, titleStyle,
                    composer, 0, 3120, 55290);
            long noXp = 0L;
            // The rank is computed from the profile's XP, or from 0 without a profile. The line
            // reads "Уровень" (level), the level number, a middle dot, and the rank title.
            RankInfo rank = StoreParser.rankForXp(profile != null ? profile.xp : 0L);
            String levelText = "Уровень " + rank.level + " · " + rank.title;
            ProvidableCompositionLocal localType = PatinaSurfaceKt.LocalPatinaType;
            TextStyle labelStyle = ((PatinaType) composer.consume(localType)).label;
            TextKt.Text(levelText, null, colors.ink3, 0L, 0L, null, 0L, 0, false, 0, 0, labelStyle, composer, 0, 0, 65530);
            // The three ends close the name column, the avatar row and the header area box in that
            // order.
            composer.end(true);
            composer.end(true);
            composer.end(true);
            // The lower section has xlarge start, end and bottom padding and a large top padding,
            // and spaces its groups by medium.
            Modifier progressModifier = PaddingKt.padding(base, xlarge, large, xlarge, xlarge);
            ColumnMeasurePolicy progressPolicy = Columns.measurePolicy(Arrangements.spacedBy(PatinaSpacing.medium), start, composer, 6);
            int progressKeyHash = Long.hashCode(composer.compositeKeyHash);
            PersistentCompositionLocalMap progressLocals = composer.currentCompositionLocalScope();
            Modifier progressMaterialized = ComposedModifierKt.materializeModifier(composer, progressModifier);
            NodeConstructor progressConstructor = ComposeUiNodeCompanion.Constructor;
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(progressConstructor);
            } else {
                composer.useNode();
            }
            NodeSetter progressSetMeasurePolicy = ComposeUiNodeCompanion.SetMeasurePolicy;
            ComposablesKt.set(progressSetMeasurePolicy, composer, progressPolicy);
            NodeSetter progressSetLocals = ComposeUiNodeCompanion.SetResolvedCompositionLocals;
            ComposablesKt.set(progressSetLocals, composer, progressLocals);
            NodeSetter progressSetKeyHash = ComposeUiNodeCompanion.SetCompositeKeyHash;
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), progressKeyHash)) {
                NodeUpdates.updateCompositeKeyHash(progressKeyHash, composer, progressKeyHash, progressSetKeyHash);
            }
            NodeSetter progressSetModifier = ComposeUiNodeCompanion.SetModifier;
            ComposablesKt.set(progressSetModifier, composer, progressMaterialized);
            // The rank is recomputed for the same XP value as above; its xp field is used as the
            // amount inside the current level.
            RankInfo progress = StoreParser.rankForXp(profile != null ? profile.xp : noXp);
            long xpInLevel = progress.xp;
            ColumnMeasurePolicy barPolicy = Columns.measurePolicy(Arrangements.spacedBy(gap), start, composer, 6);
            int barKeyHash = Long.hashCode(composer.compositeKeyHash);
            PersistentCompositionLocalMap barLocals = composer.currentCompositionLocalScope();
            Modifier barMaterialized = ComposedModifierKt.materializeModifier(composer, base);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(progressConstructor);
            } else {
                composer.useNode();
            }
            ComposablesKt.set(progressSetMeasurePolicy, composer, barPolicy);
            ComposablesKt.set(progressSetLocals, composer, barLocals);
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), barKeyHash)) {
                NodeUpdates.updateCompositeKeyHash(barKeyHash, composer, barKeyHash, progressSetKeyHash);
            }
            ComposablesKt.set(progressSetModifier, composer, barMaterialized);
            // The bar fraction divides XP in the level by 300: 150 gives 0.5 and 0 gives an empty
            // bar. No bound is applied to the result here.
            ComposeComponents.linearProgress((float) xpInLevel / 300L, null, composer, 0);
            // The caption reads "<xp> / 300 опыта до уровня <level+1>" ("experience to level"):
            // level 3 with 150 XP reads "150 / 300 опыта до уровня 4".
            String xpText = xpInLevel + " / 300 опыта до уровня " + (progress.level + 1);
            TextStyle captionStyle = ((PatinaType) composer.consume(localType)).caption;
            TextKt.Text(xpText, null, colors.caption, 0L, 0L, null, 0L, 0, false, 0, 0, captionStyle, composer, 0, 0, 65530);
            // Closes the bar column; the outer progress column stays open for the badge and stat
            // rows.
            composer.end(true);
            // Pinned badges first, then the rest, without duplicates, at most six.
            List badges;
            if (profile != null) {
                Iterable allBadges = profile.badges;
                Iterable pinnedIds = profile.showcase;
                ArrayList pinned = new ArrayList<>();
                // Each showcase id is searched linearly in the profile's badges. Ids with no
                // matching badge are dropped, and only the first match per id is taken.
                for (String pinnedId : (Iterable<String>) pinnedIds) {
                    Iterator iterator = allBadges.iterator();
                    Object found;
                    do {
                        if (!iterator.hasNext()) {
                            found = null;
                            break;
                        }
                        found = iterator.next();
                    } while (!((ProfileBadge) found).id.equals(pinnedId));
                    ProfileBadge pinnedBadge = (ProfileBadge) found;
                    if (pinnedBadge != null) {
                        pinned.add(pinnedBadge);
                    }
                }
                // The pinned badges come first, followed by all badges. Duplicates are then
                // removed by id, keeping the first occurrence. Example: badges [a, b, c] with
                // showcase [c, x] gives pinned [c], ordered [c, a, b, c], distinct [c, a, b].
                ArrayList ordered = CollectionsKt___CollectionsKt.plus(pinned, allBadges);
                HashSet seen = new HashSet<>();
                ArrayList distinct = new ArrayList<>();
                int size = ordered.size();
                int position = 0;
                while (position < size) {
                    Object item = ordered.get(position);
                    position++;
                    if (seen.add(((ProfileBadge) item).id)) {
                        distinct.add(item);
                    }
                }
                // At most six badges are kept after deduplication, so pinned ones win over the
                // rest when the limit cuts.
                badges = CollectionsKt___CollectionsKt.take(distinct, 6);
            } else {
                badges = null;
            }
            List shownBadges = badges == null ? EmptyList.INSTANCE : badges;
            // With no badges to show and no subscription, an empty replace group is emitted and
            // the badge row is left out entirely.
            if (shownBadges.isEmpty() && !hasPlus) {
                composer.startReplaceGroup(-1255866202);
                composer.end(false);
            } else {
                composer.startReplaceGroup(1068107736);
                // The badge row is clipped to the theme radius and made clickable with the badge
                // callback, then spaced by small and centred vertically.
                Modifier badgeRowModifier = ModifierDecorations.clickable(DrawingKt.clip(base, Shapes.rounded(PatinaSizes.radius)),
                        false, null, new Role(0), onBadgesClick, 11);
                HorizontalArrangement badgeRowStart = Arrangements.start;
                RowMeasurePolicy badgeRowPolicy = Rows.measurePolicy(Arrangements.spacedBy(PatinaSpacing.small),
                        Alignments.CenterVertically, composer, 54);
                int badgeRowKeyHash = Long.hashCode(composer.compositeKeyHash);
                PersistentCompositionLocalMap badgeRowLocals = composer.currentCompositionLocalScope();
                Modifier badgeRowMaterialized = ComposedModifierKt.materializeModifier(composer, badgeRowModifier);
                ComposeUiNode.Companion.getClass();
                NodeConstructor badgeRowConstructor = ComposeUiNodeCompanion.Constructor;
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(badgeRowConstructor);
                } else {
                    composer.useNode();
                }
                ComposablesKt.set(ComposeUiNodeCompanion.getSetMeasurePolicy(), composer, badgeRowPolicy);
                ComposablesKt.set(ComposeUiNodeCompanion.getSetResolvedCompositionLocals(), composer, badgeRowLocals);
                NodeSetter badgeRowSetKeyHash = ComposeUiNodeCompanion.getSetCompositeKeyHash();
                if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), badgeRowKeyHash)) {
                    NodeUpdates.updateCompositeKeyHash(badgeRowKeyHash, composer, badgeRowKeyHash, badgeRowSetKeyHash);
                }
                ComposablesKt.set(ComposeUiNodeCompanion.getSetModifier(), composer, badgeRowMaterialized);
                // The subscription badge is added only when it is not among the shown badges already.
                plusBadge: {
                    plusNotShown: {
                        if (!shownBadges.isEmpty()) {
                            // The search stops at the first shown badge with id "plus". Finding
                            // one skips the extra badge; reaching the end of the list continues to
                            // the hasPlus check.
                            Iterator iterator = shownBadges.iterator();
                            do {
                                if (!iterator.hasNext()) {
                                    break plusNotShown;
                                }
                            } while (!Intrinsics.areEqual(((ProfileBadge) iterator.next()).id, "plus"));
                            composer.startReplaceGroup(-477539449);
                            break plusBadge;
                        }
                    }
                    // Each path through this block opens exactly one replace group, which the
                    // endReplaceGroup that follows closes. Only a subscriber without a shown
                    // "plus" badge gets the extra 34-size badge.
                    if (hasPlus) {
                        composer.startReplaceGroup(1508865556);
                        BadgeComposables.drawBadge("plus", 34, null, null, false, composer, 54, 28);
                    } else {
                        composer.startReplaceGroup(-477539449);
                    }
                }
                composer.endReplaceGroup();
                composer.startReplaceGroup(1508867122);
                // Each shown badge is drawn at size 34 with its own id and tier, in the
                // pinned-first order built above.
                for (ProfileBadge shownBadge : (List<ProfileBadge>) shownBadges) {
                    BadgeComposables.drawBadge(shownBadge.id, 34, null, shownBadge.tier, false, composer, 48, 20);
                }
                composer.endReplaceGroup();
                // When the profile has more badges than are shown, a counter built from the
                // difference and "+" follows. Example: nine badges with six shown gives 3.
                // Duplicate badges also count toward the difference, since it uses the raw list
                // size.
                if ((profile != null ? profile.badges.size() : 0) > shownBadges.size()) {
                    composer.startReplaceGroup(-469646508);
                    Intrinsics.checkNotNull(profile);
                    String moreText = StringConcat.concat(profile.badges.size() - shownBadges.size(), "+");
                    TextStyle moreStyle = ((PatinaType) composer.consume(PatinaSurfaceKt.LocalPatinaType)).label;
                    TextKt.Text(moreText, null, colors.ink3, 0L, 0L, null, 0L, 0, false, 0, 0, moreStyle, composer, 0, 0, 65530);
                } else {
                    composer.startReplaceGroup(-477539449);
                }
                composer.endReplaceGroup();
                // endNode closes the badge row node and endReplaceGroup closes the group opened
                // for the non-empty badge branch.
                composer.endNode();
                composer.endReplaceGroup();
            }
            HorizontalArrangement statsStart = Arrangements.start;
            // The stats row aligns cells at the top with small spacing. Each StatRow gets an equal
            // weight, so the three cells share the width evenly.
            RowMeasurePolicy statsPolicy = Rows.measurePolicy(Arrangements.spacedBy(PatinaSpacing.small), Alignments.Top, composer, 6);
            int statsKeyHash = Long.hashCode(composer.compositeKeyHash);
            PersistentCompositionLocalMap statsLocals = composer.currentCompositionLocalScope();
            Modifier statsMaterialized = ComposedModifierKt.materializeModifier(composer, base);
            ComposeUiNode.Companion.getClass();
            NodeConstructor statsConstructor = ComposeUiNodeCompanion.Constructor;
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(statsConstructor);
            } else {
                composer.useNode();
            }
            ComposablesKt.set(ComposeUiNodeCompanion.getSetMeasurePolicy(), composer, statsPolicy);
            ComposablesKt.set(ComposeUiNodeCompanion.getSetResolvedCompositionLocals(), composer, statsLocals);
            NodeSetter statsSetKeyHash = ComposeUiNodeCompanion.getSetCompositeKeyHash();
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), statsKeyHash)) {
                NodeUpdates.updateCompositeKeyHash(statsKeyHash, composer, statsKeyHash, statsSetKeyHash);
            }
            ComposablesKt.set(ComposeUiNodeCompanion.getSetModifier(), composer, statsMaterialized);
            String dash = "—";
            // Balance is formatted with grouping, and every ',' is then replaced by a space:
            // 1234567 becomes "1,234,567", then "1 234 567". String.format uses the default
            // locale, and the replacement only affects commas. A null balance shows "—".
            StatRow("Ворды",
                    balance != null
                    ? StringsKt__StringsJVMKt.replace(String.format("%,d", Arrays.copyOf(new Object[]{Long.valueOf(balance.longValue())}, 1)),
                    ',', ' ') : "—", colors.accent, Weights.equal(), composer, 6);
            String streakText;
            if (profile != null) {
                int streakDays = profile.streakDays;
                // The streak value is the day count followed by the form of the word for day that
                // pluralForm picks from three forms, for example "5 дней". Without a profile it is
                // "—".
                streakText = streakDays + " " + InstanceCatalog.pluralForm("день", "дня", "дней", streakDays);
                if (streakText == null) {
                    streakText = "—";
                }
            } else {
                streakText = "—";
            }
            // The "Костёр" (bonfire) cell shows the streak in a fixed ARGB color; the 390 argument
            // passes fixed change bits for its constant title and color.
            StatRow("Костёр", streakText, ColorKt.Color(4294941260L), Weights.equal(), composer, 390);
            // Subscribers see "до " (until) followed by the first five characters of plusUntil, or
            // "до —" when plusUntil is null; others see "нет" (no).
            StatRow("GALRAVO+", hasPlus ? "до ".concat(plusUntil != null ? StringsKt___StringsKt.take(5, plusUntil) : dash) : "нет",
                    ColorKt.Color(4294955883L), Weights.equal(), composer, 390);
            // The three endNode calls close the stats row, the lower section column and the outer
            // card column, innermost first.
            composer.endNode();
            composer.endNode();
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
            // On a skip the previous output stays, and the onClick argument is kept for the
            // restart block.
            onBadgesClick = onClick;
        }
        RecomposeScopeImpl scope = composer.endRestartGroup();
        if (scope != null) {
            // The restart block re-invokes ProfileHeader with the captured arguments; its click
            // argument is whichever callback the branch above left in onBadgesClick.
            scope.block = new ProfileHeaderRecompose(profile, fallbackName, hasPlus, plusUntil, balance, onBadgesClick, changed);
        }
    }

    /**
     * Draws one stat cell: the title in the given color, and below it the value in semibold label
     * style, at most as wide as its modifier allows. The cell is clipped to the theme radius,
     * tinted with the color at 10% alpha, outlined at 22% alpha, and padded medium horizontally
     * and small vertically.
     */
    public static final void StatRow(String title, String value, long color, Modifier modifier, ComposerImpl composer, int changed) {
        composer.startRestartGroup(1482258121);
        // Value is always compared (32/16), color only when the caller left its bits (0x180)
        // unset, and modifier always (2048/1024). Title adds no bits beyond what changed already
        // holds.
        int dirty = (composer.changed(value) ? 32 : 16) | changed;
        int dirtyAll = ((changed & 0x180) == 0 ? dirty | (composer.changed(color) ? 256 : 128) : dirty)
                | (composer.changed(modifier) ? 2048 : 1024);
        // Runs the body unless the masked bits equal 1170, the pattern in which every checked
        // argument is unchanged.
        if (composer.shouldExecute(dirtyAll & 1, (dirtyAll & 0x493) != 1170)) {
            PatinaColors colors = (PatinaColors) composer.consume(PatinaSurfaceKt.LocalPatinaColors);
            float radius = PatinaSizes.radius;
            Modifier cellModifier = PaddingKt.padding(DrawingKt.border(ModifierDecorations.background(DrawingKt.clip(modifier,
                    Shapes.rounded(radius)), Color.withAlpha(0.1F, color), ColorKt.RECTANGLE_SHAPE), 1, Color.withAlpha(0.22F, color),
                    Shapes.rounded(radius)), PatinaSpacing.medium, PatinaSpacing.small);
            ColumnMeasurePolicy columnPolicy = Columns.measurePolicy(Arrangements.top, Alignments.Start, composer, 0);
            int keyHash = Long.hashCode(composer.compositeKeyHash);
            PersistentCompositionLocalMap localMap = composer.currentCompositionLocalScope();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, cellModifier);
            ComposeUiNode.Companion.getClass();
            NodeConstructor constructor = ComposeUiNodeCompanion.Constructor;
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            ComposablesKt.set(ComposeUiNodeCompanion.SetMeasurePolicy, composer, columnPolicy);
            ComposablesKt.set(ComposeUiNodeCompanion.SetResolvedCompositionLocals, composer, localMap);
            NodeSetter setKeyHash = ComposeUiNodeCompanion.SetCompositeKeyHash;
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                NodeUpdates.updateCompositeKeyHash(keyHash, composer, keyHash, setKeyHash);
            }
            ComposablesKt.set(ComposeUiNodeCompanion.SetModifier, composer, materialized);
            ProvidableCompositionLocal localType = PatinaSurfaceKt.LocalPatinaType;
            // Title text uses the caller's color and the caption style. The masked change bits
            // passed along cover the title, value and color slots, so Text can skip when these are
            // unchanged.
            TextKt.Text(title, null, color, 0L, 0L, null, 0L, 0, false, 0, 0, ((PatinaType) composer.consume(localType)).caption,
                    composer, dirtyAll & 0x38e, 0, 65530);
            TextStyle valueStyle = Z0.N_2.a(((PatinaType) composer.consume(localType)).label, 0L, 0L, FontWeight.SemiBold, null,
                    0L, 0L, null, 16777211);
            // Value's change bits are shifted from its own slot into Text's first parameter slot,
            // and the value is drawn in the main ink with a semibold label style.
            TextKt.Text(value, null, colors.ink, 0L, 0L, null, 0L, 2, false, 1, 0, valueStyle, composer, dirtyAll >> 3 & 0xe, 3120,
                    55290);
            // Closes the cell column node.
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScopeImpl scope = composer.endRestartGroup();
        if (scope != null) {
            // The restart block re-invokes StatRow with the captured title, value, color, modifier
            // and original changed bits.
            scope.block = new TitledSectionContent(title, value, color, modifier, changed);
        }
    }
}
