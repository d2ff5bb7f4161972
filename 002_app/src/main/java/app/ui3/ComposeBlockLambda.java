/*
 * Three-argument composable blocks, each taking a receiver, a Composer and change flags, where
 * kind picks which of four builders runs against the two captured objects. Kinds 0 to 2 each open
 * a replace group and fetch remembered slots in a fixed order. They rebuild a slot only when its
 * keys report a change or the slot still holds ComposerEmpty.empty, then close the group and
 * return a Modifier or IndicationInstance. The default kind renders items into a ContentScope and
 * returns Unit. Slots are positional, so the order of rememberedValue calls must stay the same on
 * every composition.
 */
package app.ui3;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import P2.BinaryFunction;
import P2.NullaryFunction;
import P2.TernaryFunction;
import P2.UnaryFunction;
import app.coroutine.ActionLambda;
import app.coroutine.EffectBlock;
import app.download.DefaultValues;
import app.download.Supplier;
import app.ui.ContentScope;
import kotlinx.coroutines.CoroutineScope;
import core.Unit;
import androidx.compose.foundation.interaction.InteractionSource;
import pointer.PointerInputModifiers;
import runtime.Composables;
import runtime.Composer;
import runtime.ComposerEmpty;
import runtime.ComposerKey;
import runtime.MutableState;
import runtime.MutableState2;
import modifier.Modifier;
import modifier.ModifierCompanion;
import geometry.Offset;
import animation.DragState;
import animation.DragTarget;
import animation.ShapeSpec;
import foundation.IndicationFactory;
import foundation.IndicationInstance;
import foundation.IndicationNode;
import collect.ItemCollector;
import collect.ItemKey;

public final class ComposeBlockLambda implements TernaryFunction {
    public final int kind;
    public final Object first;
    public final Object second;

    public ComposeBlockLambda(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Kind 1 form: the provider is stored in second and the modifier factory in first, which
     * matches the casts made in case 1.
     */
    public ComposeBlockLambda(NullaryFunction initialOffset, UnaryFunction scaleFactor) {
        this.kind = 1;
        this.second = initialOffset;
        this.first = scaleFactor;
    }

    @Override
    public final Object invoke(Object modifier, Object composer, Object changed) {
        // The change-flags argument is unboxed but not used by kinds 0 to 2.
        switch (kind) {
            case 0: {
                Modifier dragGesture = (Modifier) modifier;
                Composer sequenceget = (Composer) composer;
                ((Number) changed).intValue();
                InteractionSource contentSlot = (InteractionSource) second;
                sequenceget.startReplaceGroup(-102778667);
                // The coroutine scope is created on first composition only and then read back from
                // the slot, so the same scope survives recompositions.
                Object scrollScope = sequenceget.rememberedValue();
                Object scrollOffset = ComposerEmpty.empty;
                if (scrollScope == scrollOffset) {
                    scrollScope = Composables.createCoroutineScope(sequenceget);
                    sequenceget.updateRememberedValue(scrollScope);
                }
                CoroutineScope containerSize = (CoroutineScope) scrollScope;
                Object handler = sequenceget.rememberedValue();
                if (handler == scrollOffset) {
                    // The holder starts as null and is passed to both the ActionLambda and the
                    // ScrollStep below, so they share one instance across recompositions.
                    handler = Composables.mutableStateOf(null);
                    sequenceget.updateRememberedValue(handler);
                }
                MutableState2 contentSize = (MutableState2) handler;
                // rememberUpdatedState hands out a stable holder for the newest first callback, so
                // a changed callback alone does not force ScrollStep to be rebuilt.
                MutableState2 computeViewportSize = Composables.rememberUpdatedState((UnaryFunction) first, sequenceget);
                boolean effect = sequenceget.changed(contentSlot);
                Object wheelScroll = sequenceget.rememberedValue();
                // The effect callback is rebuilt when the interaction source changes;
                // disposableEffect is keyed on the same source, so it disposes the old effect and
                // starts the new one.
                if (effect || wheelScroll == scrollOffset) {
                    wheelScroll = new ActionLambda(11, contentSize, contentSlot);
                    sequenceget.updateRememberedValue(wheelScroll);
                }
                Composables.disposableEffect(contentSlot, (UnaryFunction) wheelScroll, sequenceget);
                // Non-short-circuit | makes every changed call run, because each one also records
                // its key in the slot table; with || a true first test would skip the others and
                // shift later slots.
                boolean computeScrollStep = sequenceget.changedInstance(containerSize) 
                    | sequenceget.changed(contentSlot) 
                    | sequenceget.changed(computeViewportSize);
                Object handler1 = sequenceget.rememberedValue();
                if (computeScrollStep || handler1 == scrollOffset) {
                    handler1 = new ScrollStep(containerSize, contentSize, contentSlot, computeViewportSize);
                    sequenceget.updateRememberedValue(handler1);
                }
                PointerInputEventHandler sequence = (PointerInputEventHandler) handler1;
                // pointerInput is keyed on the interaction source, so swapping the source restarts
                // the gesture handler as well as rebuilding it.
                Modifier gesture = PointerInputModifiers.pointerInput(ModifierCompanion.instance, contentSlot, sequence);
                sequenceget.endGroup(false);
                return gesture;
            }
            case 1: {
                Modifier layoutId = (Modifier) modifier;
                Composer composer5 = (Composer) composer;
                ((Number) changed).intValue();
                composer5.startReplaceGroup(759876635);
                NullaryFunction provider = (NullaryFunction) second;
                Object composable = composer5.rememberedValue();
                Object layoutType = ComposerEmpty.empty;
                // derivedStateOf over the provider is built once; reads of state later follow the
                // provider without a new remember.
                if (composable == layoutType) {
                    composable = Composables.derivedStateOf(provider);
                    composer5.updateRememberedValue(composable);
                }
                MutableState state = (MutableState) composable;
                Object factory = composer5.rememberedValue();
                // DragState is seeded with the provider's offset at first composition, the
                // DefaultValues converter and threshold, and is not rebuilt by this block
                // afterwards; EffectBlock receives both state and layoutSpec.
                if (factory == layoutType) {
                    long cachedPosition = ((Offset) state.getValue()).packedValue;
                    Offset scale = new Offset(cachedPosition);
                    ShapeSpec maxSize = DefaultValues.converter;
                    long sizeChanged = DefaultValues.threshold;
                    Offset displayCutout = new Offset(sizeChanged);
                    factory = new DragState(scale, maxSize, displayCutout, 8);
                    composer5.updateRememberedValue(factory);
                }
                DragState layoutSpec = (DragState) factory;
                boolean recomposeHighlighter = composer5.changedInstance(layoutSpec);
                Object layoutLambda = composer5.rememberedValue();
                if (recomposeHighlighter || layoutLambda == layoutType) {
                    layoutLambda = new EffectBlock(state, layoutSpec, null, 11);
                    composer5.updateRememberedValue(layoutLambda);
                }
                // Keyed on Unit, the effect launches once when the group enters composition and is
                // not restarted by recomposition.
                Composables.launchedEffect((BinaryFunction) layoutLambda, composer5, Unit.instance);
                DragTarget dragTarget = layoutSpec.animationState;
                UnaryFunction updateChildPosition = (UnaryFunction) first;
                boolean layoutDirection = composer5.changed(dragTarget);
                Object positionUpdater = composer5.rememberedValue();
                if (layoutDirection || positionUpdater == layoutType) {
                    positionUpdater = new Supplier(dragTarget, 0);
                    composer5.updateRememberedValue(positionUpdater);
                }
                // first turns a supplier over the drag target's animation state into the modifier
                // that is returned.
                Modifier layoutInfo = (Modifier) updateChildPosition.invoke((NullaryFunction) positionUpdater);
                composer5.endGroup(false);
                return layoutInfo;
            }
            case 2: {
                Modifier $receiver = (Modifier) modifier;
                Composer remember = (Composer) composer;
                ((Number) changed).intValue();
                remember.startReplaceGroup(-353972293);
                // A node is created on every composition, but the IndicationInstance wrapper is
                // replaced only when changed reports a different node.
                IndicationNode node = ((IndicationFactory) first).create((InteractionSource) second, remember);
                boolean state2 = remember.changed(node);
                Object result = remember.rememberedValue();
                if (state2 || result == ComposerEmpty.empty) {
                    result = new IndicationInstance(node);
                    remember.updateRememberedValue(result);
                }
                IndicationInstance instance = (IndicationInstance) result;
                remember.endGroup(false);
                return instance;
            }
            default: {
                ContentScope content = (ContentScope) modifier;
                Composer composerx = (Composer) composer;
                int it = ((Number) changed).intValue();
                // shouldExecute decides from bits of the change flags whether to recompose; if it
                // declines, skipToGroupEnd keeps the previous output.
                if (composerx.shouldExecute(it & 1, (it & 17) != 16)) {
                    Object collector = composerx.rememberedValue();
                    if (collector == ComposerEmpty.empty) {
                        collector = new ItemCollector();
                        composerx.updateRememberedValue(collector);
                    }
                    ItemCollector block = (ItemCollector) collector;
                    UnaryFunction generator = (UnaryFunction) first;
                    ItemKey strategy = (ItemKey) second;
                    // The collector persists across compositions, so clearing it first stops items
                    // from the previous pass from being rendered a second time.
                    block.items.clear();
                    generator.invoke(block);
                    block.render(strategy, composerx, 0);
                } else {
                    composerx.skipToGroupEnd();
                }
                return Unit.instance;
            }
        }
    }
}
