package app.coroutine;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import base.UnreachableError;
import base.VoidResult;
import boost.BoostScreen;
import boost.ScrollHost;
import kotlinx.coroutines.channels.BufferedChannel;
import kotlinx.coroutines.channels.SendChannel;
import checks.Diagnostics;
import app.ui2.ApiClient;
import collections.CollectionUtils;
import collections.ListFactory;
import containers.ItemSet;
import containers.ItemSets;
import kotlin.coroutines.Continuation;
import coroutines.JobBuilders;
import app.launcher.state.GpuInfo;
import app.launcher.state.LaunchState;
import device.ResultItemState;
import dimens.Dimens;
import enums.GpuVendors;
import functions.Lambda2;
import geometry.Bounds;
import geometry.PackedPoint;
import guards.NullGuards;
import items.ItemContent;
import keys.KeyUpdates;
import layout.Arrangements;
import layout.ColumnPolicies;
import layout.ColumnPolicy;
import layout.GridSpec;
import layout.HorizontalArrangement;
import layout.VerticalArrangement;
import lazygrid.GridColumns;
import matching.RectMatcher;
import app.launcher2.FriendUi;
import modifiers.Alignments;
import modifiers.EmptyModifier;
import modifiers.IntLengthFn;
import modifiers.LengthFn;
import modifiers.LongLengthFn;
import modifiers.ModifierChain;
import modifiers.ModifierTools;
import nodes.ComposeNodes;
import nodes.KeySetter;
import nodes.NodeConstructor;
import nodes.NodeSetters;
import kotlin.ranges.IntProgression;
import recording.RememberTracker;
import rects.RectConversions;
import ru.galribex.android.game.GameActivity;
import ru.galribex.android.game.GameEngine;
import runtime.ComposeContext;
import runtime.ComposeErrors;
import runtime.Composables;
import runtime.LocalMap;
import runtime.LoopState;
import runtime.RecomposeLoop;
import runtime.Releasable;
import runtime.RememberEntry;
import runtime.ScopeEntry;
import saveable.ModelConfiguration;
import saveable.ModelSource;
import app.download.Scrollable;
import sections.SectionTitles;
import sets.SetView;
import snapshots.ApplyQueue;
import snapshots.TrackedState;
import strings.StringUtils;
import strings.StringUtils2;
import ui.QualityMappings;
import ui.ScreenParts;
import units.Dimensions;
import units.Direction;
import units.PackedSize;
import units.ScreenDensity;
import units.SizeConstraints;
import util.ResultUtils;
import app.ui.support.UiHelpers;

/**
 * Many two-argument callbacks share this one class. kind picks the branch and fixes how captured,
 * a and b are cast, so a kind paired with the wrong captured type fails with ClassCastException.
 * Unlisted kinds fall through to rendering captured as ItemContent.
 */
public final class DispatchLambda implements Lambda2 {
    public final int kind;
    public final Object captured;

    /**
     * flags is not kept; only kind and captured shape behavior.
     */
    public DispatchLambda(int flags, int kind, Object captured) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override
    public final Object call(Object a, Object b) {
        switch (kind) {
            case 0: {
                ScreenModel model = (ScreenModel) captured;
                float x = (Float) a;
                float y = (Float) b;
                // TRUE is returned without waiting for the launched job.
                JobBuilders.launch(model.scope(), null, new LaunchJob(model, x, y, null), 3);
                return Boolean.TRUE;
            }
            case 1: {
                Dimensions dimensions = (Dimensions) a;
                Direction direction = (Direction) b;
                // The width sits in the high 32 bits of dimensions.packed. The aligned offset goes
                // to the high half and the low half stays 0, so an offset of 12 packs to 12L <<
                // 32.
                long packed = (long) ((LengthFn) captured).align(0, (int) (dimensions.packed >> 32), direction) << 32
                        | 0 & 0xFFFFFFFFL;
                return new PackedSize(packed);
            }
            case 2: {
                Dimensions dimensions = (Dimensions) a;
                long packed = (long) 0 << 32
                        | ((IntLengthFn) captured).align(0, (int) (dimensions.packed & 0xFFFFFFFFL)) & 0xFFFFFFFFL;
                return new PackedSize(packed);
            }
            case 3:
                return new PackedSize(((LongLengthFn) captured).align(0L, ((Dimensions) a).packed, (Direction) b));
            case 4: {
                GridSpec grid = (GridSpec) captured;
                ScreenDensity density = (ScreenDensity) a;
                SizeConstraints constraints = (SizeConstraints) b;
                // An unbounded maximum width cannot be split into columns, so it is reported
                // before any sizes are computed.
                if (SizeConstraints.maxValue(constraints.value) == Integer.MAX_VALUE) {
                    Diagnostics.illegalArgument("LazyVerticalGrid's width should be bound by parent.");
                }
                int maxValue = SizeConstraints.maxValue(constraints.value);
                // For example, a max of 1000 px with 10 px spacing leaves 990, giving columns of
                // 495 and 495; 991 would give 496 and 495.
                int availableSize = maxValue - density.toPx(grid.spacing());
                // Two equal columns; the remainder goes to the leading ones.
                int contentSize = availableSize / 2;
                int remainder = availableSize % 2;
                ArrayList<Integer> columnSizes = new ArrayList<>(2);
                for (int column = 0; column < 2; column++) {
                    columnSizes.add(contentSize + (column < remainder ? 1 : 0));
                }
                int[] sizeArray = new int[columnSizes.size()];
                Iterator<Integer> it = columnSizes.iterator();
                int column = 0;
                while (it.hasNext()) {
                    sizeArray[column] = ((Number) it.next()).intValue();
                    column++;
                }
                int[] outPositions = new int[sizeArray.length];
                // outPositions is passed to arrange alongside the sizes, with direction fixed to
                // Ltr whatever the layout direction.
                grid.arrange(density, maxValue, sizeArray, Direction.Ltr, outPositions);
                return new ScrollMotion(sizeArray, outPositions);
            }
            case 5:
                BoostScreen.bind((Scrollable) captured, (ComposeContext) a, Composables.cacheKey(1));
                return VoidResult.INSTANCE;
            case 6:
                ((ScrollHost) captured).onDrag(((PackedPoint) b).packed);
                return VoidResult.INSTANCE;
            case 7: {
                int serverIndex = (Integer) a;
                GameActivity activity = (GameActivity) captured;
                LaunchState launchState = activity.launchState;
                // With no launch state yet, the selected index is dropped rather than stored.
                if (launchState != null) {
                    activity.setState(launchState.copyWith(5, serverIndex));
                }
                return VoidResult.INSTANCE;
            }
            case 8:
                UiHelpers.gameScreen((GameEngine) captured, (ComposeContext) a, Composables.cacheKey(1));
                return VoidResult.INSTANCE;
            case 9: {
                // This finds the earliest position at or after startIndex where any delimiter in
                // list starts. It returns the index and matched length, or null when no delimiter
                // is found.
                List list = (List) captured;
                CharSequence charSequence = (CharSequence) a;
                int startIndex = (Integer) b;
                NullGuards.checkParameter("$this$DelimitedRangesSequence", charSequence);
                kotlin.Pair header = null;
                // A single delimiter takes the plain indexOf path instead of testing every
                // position.
                if (list.size() == 1) {
                    int size = list.size();
                    if (size == 0) {
                        throw new NoSuchElementException("List is empty.");
                    }
                    if (size != 1) {
                        throw new IllegalArgumentException("List has more than one element.");
                    }
                    String str = (String) list.get(0);
                    int indexOf = StringUtils.indexOf(charSequence, str, startIndex, false, 4);
                    if (indexOf >= 0) {
                        header = new kotlin.Pair(Integer.valueOf(indexOf), str);
                    }
                } else {
                    // A negative start index is treated as 0.
                    int pos = startIndex < 0 ? 0 : startIndex;
                    int last = IntProgression.Companion.fromClosedRange(pos, charSequence.length(), 1).getLast();
                    // Strings use the String region compare and other CharSequences the generic
                    // one; both loops must stay in step.
                    if (charSequence instanceof String) {
                        for (; pos <= last; pos++) {
                            String match = null;
                            // At one position, candidates are tried in list order. With "ab"
                            // listed before "abc", the text "abc" matches "ab", length 2.
                            for (Object item : list) {
                                String candidate = (String) item;
                                if (StringUtils2.regionMatches(0, pos, candidate.length(), candidate,
                                        (String) charSequence, false)) {
                                    match = candidate;
                                    break;
                                }
                            }
                            if (match != null) {
                                header = new kotlin.Pair(Integer.valueOf(pos), match);
                                break;
                            }
                        }
                    } else {
                        for (; pos <= last; pos++) {
                            String match = null;
                            for (Object item : list) {
                                String candidate = (String) item;
                                if (StringUtils.regionMatches(candidate, 0, charSequence, pos, candidate.length(),
                                        false)) {
                                    match = candidate;
                                    break;
                                }
                            }
                            if (match != null) {
                                header = new kotlin.Pair(Integer.valueOf(pos), match);
                                break;
                            }
                        }
                    }
                }
                if (header != null) {
                    // Only the match length is returned, not the delimiter itself.
                    return new kotlin.Pair(header.getFirst(), ((String) header.getSecond()).length());
                }
                return null;
            }
            case 10: {
                char[] chars = (char[]) captured;
                CharSequence charSequence = (CharSequence) a;
                int index = (Integer) b;
                NullGuards.checkParameter("$this$DelimitedRangesSequence", charSequence);
                int indexOfAny = StringUtils.indexOfAny(charSequence, chars, index, false);
                if (indexOfAny < 0) {
                    return null;
                }
                // Each delimiter here is one char, so the length is always 1.
                return new kotlin.Pair(Integer.valueOf(indexOfAny), 1);
            }
            case 11: {
                RectMatcher candidate = (RectMatcher) captured;
                RectF source = (RectF) a;
                RectF touch = (RectF) b;
                Bounds sourceBounds = RectConversions.toBounds(source);
                Bounds touchBounds = RectConversions.toBounds(touch);
                boolean matches;
                switch (candidate.kind) {
                    // Kind 8 accepts any overlap; every other kind needs the center test below.
                    case 8:
                        matches = sourceBounds.overlaps(touchBounds);
                        break;
                    default: {
                        // The source's center must lie inside the touch bounds.
                        long center = sourceBounds.center();
                        // center packs x as float bits in the high 32 bits and y in the low 32.
                        float pointX = Float.intBitsToFloat((int) (center >> 32));
                        float pointY = Float.intBitsToFloat((int) (center & 0xFFFFFFFFL));
                        // Left and top edges are inclusive, right and bottom exclusive, so a
                        // center exactly on the right edge does not match.
                        matches = pointX >= touchBounds.left & pointX < touchBounds.right
                                & pointY >= touchBounds.top & pointY < touchBounds.bottom;
                        break;
                    }
                }
                return Boolean.valueOf(matches);
            }
            case 12: {
                RememberTracker tracker = (RememberTracker) captured;
                Object message = b;
                // A message can be more than one of these types; each matching branch runs in
                // turn.
                if (message instanceof RememberEntry) {
                    RememberEntry entry = (RememberEntry) message;
                    // The pending set is created on first use and then kept on the tracker.
                    ItemSet pending = tracker.pending;
                    if (pending == null) {
                        pending = ItemSets.EMPTY;
                        pending = new ItemSet();
                        tracker.pending = pending;
                    }
                    pending.insert(entry);
                    tracker.observer.onRemembered(entry);
                }
                if (message instanceof ScopeEntry) {
                    tracker.record((ScopeEntry) message);
                }
                if (message instanceof Releasable) {
                    ((Releasable) message).release();
                }
                return VoidResult.INSTANCE;
            }
            case 13: {
                RecomposeLoop loop = (RecomposeLoop) captured;
                Set changes = (Set) a;
                Object work = null;
                // Changes are merged and the next work is taken under loop.lock. While the loop
                // state is below Idle, nothing is merged and nothing is resumed.
                synchronized (loop.lock) {
                    if (((LoopState) loop.state.getValue()).compareTo(LoopState.Idle) >= 0) {
                        ItemSet changed = loop.changed;
                        if (changes instanceof SetView) {
                            ItemSet values = ((SetView) changes).backing;
                            Object[] objects = values.elements;
                            long[] states = values.metadata;
                            // The final metadata word is never walked; lastIndex is the last word
                            // scanned.
                            int lastIndex = states.length - 2;
                            if (lastIndex >= 0) {
                                int i = 0;
                                // Walks the metadata words; a slot byte below 0x80 marks a filled slot.
                                while (true) {
                                    long value = states[i];
                                    // -9187201950435737472L is 0x8080808080808080 written in
                                    // decimal. A word where every byte passes this test holds no
                                    // filled slot, so the whole word is skipped.
                                    if ((~value << 7 & value & 0x8080808080808080L) != -9187201950435737472L) {
                                        // count is 8 for every word except the last, where it is
                                        // 7: for i == lastIndex, ~0 >>> 31 is 1.
                                        int count = 8 - (~(i - lastIndex) >>> 31);
                                        for (int j = 0; j < count; j++) {
                                            if ((value & 0xFFL) < 128L) {
                                                // The slot number is the word index times 8 plus the
                                                // byte index, e.g. word 2, byte 3 is slot 19.
                                                Object object = objects[(i << 3) + j];
                                                // A tracked state counts only with flag 1; any other
                                                // object is always added.
                                                if (!(object instanceof TrackedState)
                                                        || ((TrackedState) object).hasFlag(1)) {
                                                    changed.add(object);
                                                }
                                            }
                                            value >>= 8;
                                        }
                                        if (count != 8) {
                                            break;
                                        }
                                    }
                                    if (i == lastIndex) {
                                        break;
                                    }
                                    i++;
                                }
                            }
                        } else {
                            for (Object item : changes) {
                                if (item instanceof TrackedState && !((TrackedState) item).hasFlag(1)) {
                                    continue;
                                }
                                changed.add(item);
                            }
                        }
                        work = loop.nextWork();
                    }
                }
                // Work is resumed after leaving the lock, so the continuation never runs while
                // loop.lock is held.
                if (work != null) {
                    ((Continuation) work).resumeWith(VoidResult.INSTANCE);
                }
                return VoidResult.INSTANCE;
            }
            case 14: {
                // The whole change set is offered at most once, as soon as one element qualifies:
                // any non-TrackedState, or a TrackedState with flag 4. Sets with no qualifying
                // element are dropped.
                SendChannel mailbox = (BufferedChannel) captured;
                Set changes = (Set) a;
                if (changes instanceof SetView) {
                    ItemSet values = ((SetView) changes).backing;
                    Object[] objects = values.elements;
                    long[] states = values.metadata;
                    int lastIndex = states.length - 2;
                    if (lastIndex >= 0) {
                        int i = 0;
                        // This is the same metadata walk as in the recompose branch; the early
                        // return stops it at the first qualifying slot.
                        while (true) {
                            long value = states[i];
                            if ((~value << 7 & value & 0x8080808080808080L) != -9187201950435737472L) {
                                int count = 8 - (~(i - lastIndex) >>> 31);
                                for (int j = 0; j < count; j++) {
                                    if ((value & 0xFFL) < 128L) {
                                        Object object = objects[(i << 3) + j];
                                        if (!(object instanceof TrackedState) || ((TrackedState) object).hasFlag(4)) {
                                            mailbox.offer(changes);
                                            return VoidResult.INSTANCE;
                                        }
                                    }
                                    value >>= 8;
                                }
                                if (count != 8) {
                                    break;
                                }
                            }
                            if (i == lastIndex) {
                                break;
                            }
                            i++;
                        }
                    }
                    return VoidResult.INSTANCE;
                }
                if (changes.isEmpty()) {
                    return VoidResult.INSTANCE;
                }
                for (Object item : changes) {
                    if (item instanceof TrackedState && !((TrackedState) item).hasFlag(4)) {
                        continue;
                    }
                    mailbox.offer(changes);
                    return VoidResult.INSTANCE;
                }
                return VoidResult.INSTANCE;
            }
            case 15: {
                ResultItemState phoneSpec = (ResultItemState) captured;
                ComposeContext composer = (ComposeContext) a;
                int changed = (Integer) b;
                String dash = "—";
                // When the composer reports nothing to do, the whole body is skipped and it jumps
                // to the group end.
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    HorizontalArrangement start = Arrangements.START;
                    VerticalArrangement spacing = Arrangements.spacedBy(Dimens.cardSpacing);
                    EmptyModifier modifier = EmptyModifier.INSTANCE;
                    ColumnPolicy policy = ColumnPolicies.columnPolicy(spacing, Alignments.START, composer, 6);
                    int group = Long.hashCode(composer.compoundKey);
                    LocalMap locals = composer.currentLocals();
                    ModifierChain chain = ModifierTools.materialize(composer, modifier);
                    ComposeNodes.COMPANION.getClass();
                    NodeConstructor factory = NodeSetters.CONSTRUCTOR;
                    // A node is created only while inserting. On recomposition the existing node
                    // is reused and its properties are updated.
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    Composables.update(NodeSetters.SET_POLICY, composer, policy);
                    Composables.update(NodeSetters.SET_LOCALS, composer, locals);
                    KeySetter setter = NodeSetters.SET_KEY;
                    // The key is written only when inserting, or when the remembered value differs
                    // from the compound key hash.
                    if (composer.inserting || !NullGuards.areEqual(composer.rememberedValue(), group)) {
                        KeyUpdates.applyKey(group, composer, group, setter);
                    }
                    Composables.update(NodeSetters.SET_MODIFIER, composer, chain);
                    SectionTitles.title(6, composer, "Твой телефон", null);
                    String cpu = phoneSpec.cpu;
                    // A blank cpu or gpu string shows a dash instead of an empty row.
                    ScreenParts.psRow("Процессор", StringUtils.isBlank(cpu) ? "—" : cpu, composer, 6);
                    String gpu = phoneSpec.gpu;
                    ScreenParts.psRow("Видеочип", !StringUtils.isBlank(gpu) ? gpu : dash, composer, 6);
                    ScreenParts.psRow("OpenGL ES", phoneSpec.glMajor + "." + phoneSpec.glMinor, composer, 6);
                    int vulkanMajor = phoneSpec.vulkanMajor;
                    // A Vulkan major of 0 or less shows "нет" rather than a version like "0.0".
                    ScreenParts.psRow("Vulkan", vulkanMajor > 0 ? vulkanMajor + "." + phoneSpec.vulkanMinor : "нет",
                            composer, 6);
                    // Memory is rounded to whole gigabytes: 3800 MB is about 3.71 and shows as 4.
                    ScreenParts.psRow("Память", Math.round(phoneSpec.memoryMb / 1024.0) + " ГБ", composer, 6);
                    ScreenParts.psRow("Android", "API " + phoneSpec.apiLevel, composer, 6);
                    composer.end(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return VoidResult.INSTANCE;
            }
            case 16: {
                GpuInfo gpuInfo = (GpuInfo) captured;
                ComposeContext composer = (ComposeContext) a;
                int changed = (Integer) b;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    HorizontalArrangement start = Arrangements.START;
                    VerticalArrangement spacing = Arrangements.spacedBy(Dimens.listSpacing);
                    EmptyModifier modifier = EmptyModifier.INSTANCE;
                    ColumnPolicy policy = ColumnPolicies.columnPolicy(spacing, Alignments.START, composer, 6);
                    int group = Long.hashCode(composer.compoundKey);
                    LocalMap locals = composer.currentLocals();
                    ModifierChain chain = ModifierTools.materialize(composer, modifier);
                    ComposeNodes.COMPANION.getClass();
                    NodeConstructor factory = NodeSetters.CONSTRUCTOR;
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    Composables.update(NodeSetters.SET_POLICY, composer, policy);
                    Composables.update(NodeSetters.SET_LOCALS, composer, locals);
                    KeySetter setter = NodeSetters.SET_KEY;
                    if (composer.inserting || !NullGuards.areEqual(composer.rememberedValue(), group)) {
                        KeyUpdates.applyKey(group, composer, group, setter);
                    }
                    Composables.update(NodeSetters.SET_MODIFIER, composer, chain);
                    SectionTitles.title(6, composer, "Что включим", null);
                    String renderer = gpuInfo.renderer;
                    int preset = gpuInfo.preset;
                    // renderer must be non-null before the equals calls below. Names other than
                    // the two listed fall to the GL4ES label.
                    NullGuards.checkValue("renderer", renderer);
                    ScreenParts.psRow("Графика", renderer.equals("mobileglues") ? "MobileGlues (OpenGL → GLES)"
                            : renderer.equals("zink") ? "Zink (OpenGL → Vulkan)" : "GL4ES (совместимый)",
                            composer, 6);
                    // The ru locale uses a comma, so 4096 MB formats as "4,0 ГБ" and the replace
                    // below turns it into "4 ГБ". 3584 MB stays "3,5 ГБ".
                    String format = String.format(Locale.forLanguageTag("ru"), "%.1f ГБ",
                            Arrays.copyOf(new Object[]{Double.valueOf(gpuInfo.memoryMb / 1024.0)}, 1));
                    ScreenParts.psRow("Память для игры", StringUtils2.replace(format, ",0 ", " "), composer, 6);
                    // Preset 0 skips the table lookup. Its -1 then falls to the 5-chunk label, as
                    // does any value other than 3 or 4.
                    int quality = preset == 0 ? -1 : QualityMappings.TABLE[GpuVendors.ordinal(preset)];
                    ScreenParts.psRow("Дальность прорисовки",
                            quality != 3 ? quality != 4 ? "5 чанков" : "10 чанков" : "8 чанков", composer, 6);
                    // Only preset 2 caps frames at 30.
                    ScreenParts.psRow("Лимит кадров", preset == 2 ? "30 — меньше нагрев" : "60", composer, 6);
                    composer.end(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return VoidResult.INSTANCE;
            }
            case 17: {
                ArrayList friends = (ArrayList) captured;
                ComposeContext composer = (ComposeContext) a;
                int changed = (Integer) b;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    EmptyModifier modifier = EmptyModifier.INSTANCE;
                    ColumnPolicy policy = ColumnPolicies.columnPolicy(Arrangements.TOP, Alignments.START, composer, 0);
                    int group = Long.hashCode(composer.compoundKey);
                    LocalMap locals = composer.currentLocals();
                    ModifierChain chain = ModifierTools.materialize(composer, modifier);
                    ComposeNodes.COMPANION.getClass();
                    NodeConstructor factory = NodeSetters.CONSTRUCTOR;
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    Composables.update(NodeSetters.SET_POLICY, composer, policy);
                    Composables.update(NodeSetters.SET_LOCALS, composer, locals);
                    KeySetter setter = NodeSetters.SET_KEY;
                    if (composer.inserting || !NullGuards.areEqual(composer.rememberedValue(), group)) {
                        KeyUpdates.applyKey(group, composer, group, setter);
                    }
                    Composables.update(NodeSetters.SET_MODIFIER, composer, chain);
                    // The friend rows sit in their own group. It is closed by end(false) before
                    // the column node closes with end(true).
                    composer.startGroup(360495367);
                    // At most the first 50 friends are rendered.
                    Iterator friend = CollectionUtils.take(friends, 50).iterator();
                    while (friend.hasNext()) {
                        ScreenParts.friendRow((FriendUi) friend.next(), composer, 0);
                    }
                    composer.end(false);
                    composer.end(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return VoidResult.INSTANCE;
            }
            case 18:
                ScreenParts.friendRow((FriendUi) captured, (ComposeContext) a, Composables.cacheKey(1));
                return VoidResult.INSTANCE;
            case 19:
                ScreenParts.renderPage((ApiClient) captured, (ComposeContext) a, Composables.cacheKey(1));
                return VoidResult.INSTANCE;
            case 20: {
                Lambda2 save = (Lambda2) captured;
                ModelConfiguration config = (ModelConfiguration) a;
                // The wrapped saver runs first. Every non-null element is then checked against the
                // registry; null elements, or a null registry, skip the check.
                List list = (List) save.call(config, b);
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    Object element = list.get(i);
                    if (element != null) {
                        ModelSource registry = config.registry;
                        if (registry != null && !registry.canBeSaved(element)) {
                            // The message names the first failing index and its element.
                            throw new IllegalArgumentException(
                                    ("item at index " + i + " can't be saved: " + element).toString());
                        }
                    }
                }
                // An empty result saves as null; otherwise a fresh ArrayList copy is returned.
                return !list.isEmpty() ? new ArrayList(list) : null;
            }
            case 21: {
                ApplyQueue queue = (ApplyQueue) captured;
                Set set = (Set) a;
                AtomicReference pending = queue.pending;
                // This is a lock-free merge. pending goes from null to the set itself, from one
                // Set to a two-element list, and from a List to that list plus the set.
                while (true) {
                    Object oldValue = pending.get();
                    Collection newValue;
                    if (oldValue == null) {
                        newValue = set;
                    } else if (oldValue instanceof Set) {
                        newValue = ListFactory.listOf(new Set[]{(Set) oldValue, set});
                    } else {
                        // Any other pending value is reported and treated as unreachable.
                        if (!(oldValue instanceof List)) {
                            ComposeErrors.report("Unexpected notification");
                            throw new UnreachableError(0);
                        }
                        newValue = CollectionUtils.plus((Collection) oldValue, ResultUtils.listOf(set));
                    }
                    // The compareAndSet is retried while pending still reads oldValue. Once
                    // pending changes, the merged value is rebuilt from the new contents.
                    do {
                        if (pending.compareAndSet(oldValue, newValue)) {
                            // A drain runnable is posted only when the queue asks for one.
                            if (queue.shouldSchedule()) {
                                queue.executor.post(new DispatchRunnable(queue, 25));
                            }
                            return VoidResult.INSTANCE;
                        }
                    } while (pending.get() == oldValue);
                }
            }
            default:
                ((ItemContent) captured).render(Composables.cacheKey(1), (ComposeContext) a);
                return VoidResult.INSTANCE;
        }
    }

    /**
     * This builds the kind-4 two-column grid dispatcher; only grid is kept.
     */
    public DispatchLambda(GridColumns columns, GridSpec grid) {
        this.kind = 4;
        this.captured = grid;
    }

    public DispatchLambda(Object captured, int kind) {
        this.kind = kind;
        this.captured = captured;
    }
}
