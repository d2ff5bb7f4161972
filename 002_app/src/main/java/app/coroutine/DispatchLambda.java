/*
 * Each call unpacks captured, a and b according to kind and then either searches text for
 * delimiters or renders part of a screen. The text kinds take a CharSequence and a start index and
 * return a Pair of match position and match length, or null when nothing is found. The screen
 * kinds take a ComposeContext and a change mask. The column kinds open a layout node, fill it with
 * rows through ScreenParts and close it, or skip the whole group when the composer reports nothing
 * to redo. Every screen kind returns VoidResult.INSTANCE.
 */
package app.coroutine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;

import base.VoidResult;
import collections.CollectionUtils;
import functions.Lambda2;
import guards.NullGuards;
import keys.KeyUpdates;
import layout.Arrangements;
import layout.ColumnPolicies;
import layout.ColumnPolicy;
import app.enums.EnumOrdinals;
import app.launcher.state.GpuInfo;
import app.launcher.state.ItemSnapshot;
import app.launcher2.FriendUi;
import app.ui4.SwitchMappings;
import dimens.Dimens;
import layout.HorizontalArrangement;
import layout.VerticalArrangement;
import modifiers.Alignments;
import modifiers.EmptyModifier;
import modifiers.ModifierChain;
import modifiers.ModifierTools;
import nodes.ComposeNodes;
import nodes.KeySetter;
import nodes.NodeConstructor;
import nodes.NodeSetters;
import kotlin.ranges.IntProgression;
import ru.galribex.android.game.GameEngine;
import runtime.ComposeContext;
import runtime.Composables;
import runtime.LocalMap;
import sections.SectionTitles;
import strings.StringUtils;
import strings.StringUtils2;
import ui.ScreenParts;
import app.ui.support.UiHelpers;

/**
 * Many two-argument callbacks share this one class. kind picks the branch and fixes how captured,
 * a and b are cast, so a kind paired with the wrong captured type fails with ClassCastException.
 * Any other kind (18) draws captured as a friend's row. The library's kinds and the item kind,
 * which nothing starts and whose types or members exist nowhere, are left out.
 */
public final class DispatchLambda implements Lambda2 {
    public final int kind;
    public final Object captured;

    /**
     * The flags argument is read nowhere; this constructor and the two-argument one set the same
     * two fields.
     */
    public DispatchLambda(int flags, int kind, Object captured) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override
    public final Object call(Object a, Object b) {
        switch (kind) {
            case 8:
                // The game screen gets the engine and the composer; b is not read in this kind,
                // and the change mask comes from Composables.cacheKey(1).
                UiHelpers.gameScreen((GameEngine) captured, (ComposeContext) a, Composables.cacheKey(1));
                return VoidResult.INSTANCE;
            case 9: {
                // Finds the earliest position, at or after startIndex, where any string of the
                // list starts, and reports it as that position paired with the matched string's
                // length.
                List list = (List) captured;
                CharSequence charSequence = (CharSequence) a;
                int startIndex = (Integer) b;
                NullGuards.checkParameter("$this$DelimitedRangesSequence", charSequence);
                kotlin.Pair header = null;
                // A one-string list takes the direct indexOf path, with 4 passed as the last
                // argument as given.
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
                    // A negative start is clamped to 0, and last comes out as the text length, so
                    // positions run from the clamped start through the length inclusive; a start
                    // past the end gives no iterations.
                    int pos = startIndex < 0 ? 0 : startIndex;
                    int last = IntProgression.Companion.fromClosedRange(pos, charSequence.length(), 1).getLast();
                    // Plain Strings go through StringUtils2.regionMatches and other CharSequences
                    // through StringUtils.regionMatches; apart from that, both loops scan the same
                    // way.
                    if (charSequence instanceof String) {
                        for (; pos <= last; pos++) {
                            String match = null;
                            // Candidates are tried in list order, so at one position the first
                            // listed match wins even if a later one is longer. Example: list ["a",
                            // "ab"], text "xab", start 0: position 0 matches nothing, and at
                            // position 1 "a" matches first, giving (1, 1).
                            for (Object item : list) {
                                String candidate = (String) item;
                                if (StringUtils2.regionMatches(0, pos, candidate.length(), candidate,
                                        (String) charSequence, false)) {
                                    match = candidate;
                                    break;
                                }
                            }
                            // The outer loop stops at the first position with any match, so an
                            // earlier position always beats list order.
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
                // Only the length of the matched string is kept; with no match, an empty list
                // included, the result is null.
                if (header != null) {
                    return new kotlin.Pair(header.getFirst(), ((String) header.getSecond()).length());
                }
                return null;
            }
            case 10: {
                // Single-character delimiters: the first position at or after index holding any of
                // the chars, paired with length 1. Example: chars {',', ';'}, text "a;b", index 0
                // gives (1, 1).
                char[] chars = (char[]) captured;
                CharSequence charSequence = (CharSequence) a;
                int index = (Integer) b;
                NullGuards.checkParameter("$this$DelimitedRangesSequence", charSequence);
                int indexOfAny = StringUtils.indexOfAny(charSequence, chars, index, false);
                if (indexOfAny < 0) {
                    return null;
                }
                return new kotlin.Pair(Integer.valueOf(indexOfAny), 1);
            }
            case 15: {
                // The phone as AppProvider case 1 measured it, under GpuInfo's field names: the SoC,
                // the GL renderer, GL major (vendorId) and minor (deviceId), Vulkan major
                // (memoryLevel) and minor (apiLevel), memory in MB (memorySize), the SDK (threadCount).
                GpuInfo phoneSpec = (GpuInfo) captured;
                ComposeContext composer = (ComposeContext) a;
                int changed = (Integer) b;
                // dash is shown when the renderer name is blank; the processor row writes the same
                // literal inline.
                String dash = "—";
                // Bit 0 of changed, and whether its low two bits equal 2, decide whether this
                // group is composed again; otherwise skipToGroupEnd keeps the rows from the
                // previous pass.
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    HorizontalArrangement start = Arrangements.START;
                    VerticalArrangement spacing = Arrangements.spacedBy(Dimens.cardSpacing);
                    EmptyModifier modifier = EmptyModifier.INSTANCE;
                    ColumnPolicy policy = ColumnPolicies.columnPolicy(spacing, Alignments.START, composer, 6);
                    // The compound key hash is written to the node only when inserting or when the
                    // remembered value differs, so an unchanged key costs no update.
                    int group = Long.hashCode(composer.compoundKey);
                    LocalMap locals = composer.currentLocals();
                    ModifierChain chain = ModifierTools.materialize(composer, modifier);
                    ComposeNodes.COMPANION.getClass();
                    NodeConstructor factory = NodeSetters.CONSTRUCTOR;
                    // startNode must come before createNode or useNode, and end(true) below closes
                    // this same node; every row emitted in between becomes a child of this column.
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
                    // The rows follow the section title in this order, each as a label plus a
                    // value string.
                    SectionTitles.title(6, composer, "Твой телефон", null);
                    String cpu = phoneSpec.manufacturer;
                    ScreenParts.psRow("Процессор", StringUtils.isBlank(cpu) ? "—" : cpu, composer, 6);
                    String gpu = phoneSpec.rendererName;
                    ScreenParts.psRow("Видеочип", !StringUtils.isBlank(gpu) ? gpu : dash, composer, 6);
                    // The GL version prints as major.minor: vendorId 3 and deviceId 2 give "3.2".
                    ScreenParts.psRow("OpenGL ES", phoneSpec.vendorId + "." + phoneSpec.deviceId, composer, 6);
                    int vulkanMajor = phoneSpec.memoryLevel;
                    // A Vulkan major of 0 or less prints the no-Vulkan label instead of a version.
                    ScreenParts.psRow("Vulkan", vulkanMajor > 0 ? vulkanMajor + "." + phoneSpec.apiLevel : "нет",
                            composer, 6);
                    // Megabytes are rounded to whole gigabytes: 5734 / 1024.0 = 5.6, rounded to 6.
                    ScreenParts.psRow("Память", Math.round(phoneSpec.memorySize / 1024.0) + " ГБ", composer, 6);
                    ScreenParts.psRow("Android", "API " + phoneSpec.threadCount, composer, 6);
                    composer.end(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return VoidResult.INSTANCE;
            }
            case 16: {
                // The device profile: the renderer (name), the tier (1 unsupported to 4 strong) and
                // the heap in MB (count).
                ItemSnapshot profile = (ItemSnapshot) captured;
                ComposeContext composer = (ComposeContext) a;
                int changed = (Integer) b;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    HorizontalArrangement start = Arrangements.START;
                    VerticalArrangement spacing = Arrangements.spacedBy(Dimens.listSpacing);
                    EmptyModifier modifier = EmptyModifier.INSTANCE;
                    ColumnPolicy policy = ColumnPolicies.columnPolicy(spacing, Alignments.START, composer, 6);
                    // The node setup repeats kind 15 step for step and differs only in the list
                    // spacing used above.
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
                    String renderer = profile.name;
                    int preset = profile.tier;
                    // renderer is checked through NullGuards before equals is called on it.
                    NullGuards.checkValue("renderer", renderer);
                    // Only "mobileglues" and "zink" get their own labels; every other renderer
                    // value, unknown ones included, is shown as GL4ES.
                    ScreenParts.psRow("Графика", renderer.equals("mobileglues") ? "MobileGlues (OpenGL → GLES)"
                            : renderer.equals("zink") ? "Zink (OpenGL → Vulkan)" : "GL4ES (совместимый)",
                            composer, 6);
                    // The Russian locale formats with a comma, so the replace below drops a ",0"
                    // before the unit: count 2048 gives "2,0 ГБ" and then "2 ГБ", while 1536 stays
                    // "1,5 ГБ".
                    String format = String.format(Locale.forLanguageTag("ru"), "%.1f ГБ",
                            Arrays.copyOf(new Object[]{Double.valueOf(profile.count / 1024.0)}, 1));
                    ScreenParts.psRow("Память для игры", StringUtils2.replace(format, ",0 ", " "), composer, 6);
                    // A tier of 0 maps to -1; any other tier is mapped through its ordinal and the
                    // switch table. A result of 4 shows 10 chunks, 3 shows 8, and anything else,
                    // -1 included, shows 5.
                    int quality = preset == 0 ? -1 : SwitchMappings.switchMapping[EnumOrdinals.ordinal(preset)];
                    ScreenParts.psRow("Дальность прорисовки",
                            quality != 3 ? quality != 4 ? "5 чанков" : "10 чанков" : "8 чанков", composer, 6);
                    // Only tier 2 caps frames at 30; every other tier shows 60.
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
                    // The rows stack from the top with no spacing, unlike the spaced columns of
                    // kinds 15 and 16.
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
                    // The loop runs inside its own group with a fixed key. end(false) closes that
                    // group before end(true) closes the node, so a changing number of rows stays
                    // inside the group.
                    composer.startGroup(360495367);
                    // At most the first 50 friends are drawn; an empty list leaves an empty
                    // column.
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
            default:
                // b is not read here; as in kind 8, the change mask comes from
                // Composables.cacheKey(1).
                ScreenParts.friendRow((FriendUi) captured, (ComposeContext) a, Composables.cacheKey(1));
                return VoidResult.INSTANCE;
        }
    }

    /**
     * Sets the same fields as the three-argument constructor, with captured first and no flags.
     */
    public DispatchLambda(Object captured, int kind) {
        this.kind = kind;
        this.captured = captured;
    }
}
