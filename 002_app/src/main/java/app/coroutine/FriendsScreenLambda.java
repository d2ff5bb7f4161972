package app.coroutine;

import app.text.Text;

import androidx.compose.foundation.layout.LayoutWeightElement;

import app.anim.RecommendationSlot;
import app.badge.Icons;
import app.check.Checks;
import kotlin.jvm.internal.Ref.FloatRef;
import kotlin.jvm.internal.Ref.LongRef;
import app.collection.Arrays2;
import app.collection.CollectionHashing;
import app.collection.CollectionUtils;
import app.compose.Composables;
import app.compose.Composer;
import app.compose.ComposerEmpty;
import app.compose.LocalKey;
import app.compose.RecomposeScope;
import app.compose.internal.ComposableLambdaImpl;
import app.compose.node.NodeFactory;
import app.compose.node.NodeSetter;
import app.compose.node.NodeUpdaters;
import app.compose.node.PointerSource;
import app.compose.ui.Alignment;
import app.compose.ui.Arrangement;
import app.compose.ui.ComposeDefaults;
import app.compose.ui.ComposedModifiers;
import app.compose.ui.ContentAlignment;
import app.compose.ui.Modifier;
import app.compose.ui.ModifierCompanion;
import app.drag.DragListener;
import P2.BinaryFunction;
import P2.NullaryFunction;
import P2.UnaryFunction;
import app.geometry.Offset;
import app.icon.Icon;
import app.lang.UnitValue;
import app.launch.LaunchUtils;
import app.launcher2.CountdownState;
import app.launcher2.FriendUi;
import app.launcher2.PresenceStatus;
import app.main.ComposeComponents;
import app.mod.ModFile;
import app.platform.ProvidePlatform;
import app.result.ResultItem;
import app.state.ContentState;
import app.strings.Strings;
import app.text.font.FontWeight;
import androidx.compose.ui.text.TextStyle;
import app.theme.PatinaColors;
import app.theme.PatinaSurfaceKt;
import app.theme.PatinaType;
import app.theme.TokenKeys;
import app.ui.AppLayout;
import app.ui.ProvidedValue;
import app.ui.ProvidedValueSet;
import app.ui.ProvidedValues;
import app.ui.ProviderScope;
import app.ui.ThemeRef;
import app.ui.Themes;
import app.ui2.WakeLambda;
import app.ui3.ScrollableContent;
import app.ui4.FriendsState;
import app.ui4.HomeState;
import app.ui4.ServerDialogActions;
import app.ui4.ServerInfo;
import app.ui4.ServerScreens;
import app.verify.ActionLink;

/** Shared implementation of several two-argument lambdas; {@code $$arity} selects the body to run. */
public final class FriendsScreenLambda implements BinaryFunction {
    /**
     * Fixed at construction and read on every `invoke` to pick the body.
     */
    public final int $$arity;
    /**
     * The three captured fields hold different types per arity, and each case casts them. Their
     * names fit only some bodies.
     */
    public final Object capturedStateSlot;
    public final Object capturedState;
    public final Object capturedHolder;

    /**
     * The parameter names fit only some bodies. Each value is stored as given and reinterpreted by
     * the selected case.
     */
    public FriendsScreenLambda(Object stateSlot, Object coroutineScope, Object zoom, int arity) {
        this.$$arity = arity;
        this.capturedStateSlot = stateSlot;
        this.capturedState = coroutineScope;
        this.capturedHolder = zoom;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        int arity = this.$$arity;
        // Sentinel returned by `rememberedValue` when nothing has been stored yet. The remember
        // blocks compare against it by identity.
        Object unit = ComposerEmpty.INSTANCE;
        ModifierCompanion modifier = ModifierCompanion.INSTANCE;
        kotlin.Unit fUnit = UnitValue.INSTANCE;
        Object capturedHolder = this.capturedHolder;
        Object capturedState = this.capturedState;
        Object capturedStateSlot = this.capturedStateSlot;
        // Each body casts the three captured fields to its own types. Building an instance with
        // one arity and values meant for another throws `ClassCastException` on the first
        // `invoke`.
        switch (arity) {
            // Drag step: `p0` is the item being dragged and `p1` the packed pointer offset handed
            // to the listener.
            case 0: {
                StateSlot stateSlot = (StateSlot) capturedStateSlot;
                kotlin.jvm.internal.Ref.LongRef longRef = (kotlin.jvm.internal.Ref.LongRef) capturedState;
                ModFile modFile = (ModFile) capturedHolder;
                ResultItem resultItem = (ResultItem) p0;
                Offset offSet = (Offset) p1;
                // With no pointer the position falls back to 0L, and that value is then compared
                // with and stored like any real position.
                long dragPosition = PointerSource.pointerOf(stateSlot).valueOr(0L);
                // The offset moves only by the change since the last call. For example, last (10,
                // 5) and now (14, 5) moves `stateSlot.offset` by (4, 0). An unchanged position
                // leaves the offset alone.
                if (!Offset.sameAs(dragPosition, longRef.element)) {
                    long delta = Offset.minus(dragPosition, longRef.element);
                    stateSlot.offset = Offset.plus(stateSlot.offset, delta);
                }
                // Stored even when unchanged, so the next call measures its change from this
                // position.
                longRef.element = dragPosition;
                // Runs after the offset update so the path buffers see the new offset.
                LaunchUtils.updatePathBuffers(modFile, resultItem, stateSlot.offset);
                DragListener listener = stateSlot.listener;
                if (listener != null) {
                    // The listener gets the packed value of `p1`, not the accumulated
                    // `stateSlot.offset`. With no listener set, the drag is still applied but
                    // nobody is notified.
                    listener.onDrag(new CatalogOrigin(offSet.packedValue));
                }
                return fUnit;
            }
            // `p0` must be a boxed `Float`, and `p1` is ignored.
            case 1: {
                kotlin.jvm.internal.Ref.FloatRef floatRef = (kotlin.jvm.internal.Ref.FloatRef) capturedStateSlot;
                Density density = (Density) capturedState;
                FlingStep flingStep = (FlingStep) capturedHolder;
                float fFloatValue = (Float) p0;
                // Only the difference between the incoming value and `floatRef.value` is fed in.
                // For example, 25 after 10 passes a delta of 15, scaled and packed.
                long density1 = density.pack(density.scale(fFloatValue - floatRef.element));
                Density flingStepDensity = flingStep.density;
                float value = density.scale(density.unpack(flingStepDensity.flingDelta(flingStepDensity.decay, density1, 1)));
                // `floatRef` grows by what `flingDelta` returned after scaling, not by the raw
                // delta, so it can drift from `p0`.
                floatRef.element += value;
                return fUnit;
            }
            // Cases 2–8, 10 and 11 only forward the captured values and the composer from `p0`.
            // `p1` is ignored, and a fixed value is passed where change flags would go.
            case 2: {
                Modifier boxModifier = (Modifier) capturedStateSlot;
                ContentAlignment contentAlignment = (ContentAlignment) capturedState;
                ComposableLambdaImpl content = (ComposableLambdaImpl) capturedHolder;
                // The composer comes from `p0`. Nothing is skipped here, and the callee decides
                // about recomposition.
                Composer composer = (Composer) p0;
                AppLayout.Render(boxModifier, contentAlignment, content, composer, Composables.changedBits(3079));
                return fUnit;
            }
            case 3: {
                Modifier contentModifier = (Modifier) capturedStateSlot;
                ContentState contentState = (ContentState) capturedState;
                ComposableLambdaImpl content = (ComposableLambdaImpl) capturedHolder;
                Composer composer = (Composer) p0;
                ScrollableContent.Content(contentModifier, contentState, content, composer, Composables.changedBits(385));
                return fUnit;
            }
            case 4: {
                ActionLink link = (ActionLink) capturedStateSlot;
                NullaryFunction onDismiss = (NullaryFunction) capturedState;
                UnaryFunction confirm = (UnaryFunction) capturedHolder;
                Composer composer = (Composer) p0;
                ComposeComponents.InviteDialog(link, onDismiss, confirm, composer, Composables.changedBits(1));
                return fUnit;
            }
            case 5: {
                String subtitle = (String) capturedStateSlot;
                NullaryFunction onCopy = (NullaryFunction) capturedState;
                ComposableLambdaImpl content = (ComposableLambdaImpl) capturedHolder;
                Composer composer = (Composer) p0;
                ComposeComponents.ScreenHeader(subtitle, onCopy, content, composer, Composables.changedBits(385));
                return fUnit;
            }
            // Both strings are passed as given, and null handling is left to the callee.
            case 6: {
                String label = (String) capturedStateSlot;
                String value = (String) capturedState;
                Modifier rowModifier = (Modifier) capturedHolder;
                Composer composer = (Composer) p0;
                ServerScreens.showLabeledRow(label, value, rowModifier, composer, Composables.changedBits(7));
                return fUnit;
            }
            case 7: {
                String status = (String) capturedStateSlot;
                String port = (String) capturedState;
                UnaryFunction onValueChange = (UnaryFunction) capturedHolder;
                Composer composer = (Composer) p0;
                ServerScreens.ServerAddressField(status, port, onValueChange, composer, Composables.changedBits(1));
                return fUnit;
            }
            case 8: {
                String branch = (String) capturedStateSlot;
                FriendsState state = (FriendsState) capturedState;
                ServerDialogActions actions = (ServerDialogActions) capturedHolder;
                Composer composer = (Composer) p0;
                ServerScreens.ServerCard(branch, state, actions, composer, Composables.changedBits(1));
                return fUnit;
            }
            case 9: {
                FriendsState state = (FriendsState) capturedStateSlot;
                PatinaColors colors = (PatinaColors) capturedState;
                ServerDialogActions actions = (ServerDialogActions) capturedHolder;
                Composer composer = (Composer) p0;
                int changed = (Integer) p1;
                // Skipping is allowed only when the low two bits of `changed` equal 2. For
                // example, `changed` 2 gives `false` and `changed` 3 gives `true`. When
                // `shouldRun` declines, the whole group keeps its previous output.
                if (composer.shouldRun(changed & 1, (changed & 3) != 2)) {
                    androidx.compose.foundation.layout.Arrangement spacing = Themes.start;
                    ProvidedValue provided = ProvidedValues.provide(Themes.token(TokenKeys.lead), ComposeDefaults.alignment, composer, 6);
                    int key = Long.hashCode(composer.compositionKey);
                    RecomposeScope recomposeScope = composer.currentScope();
                    Modifier modifier1 = ComposedModifiers.materialize(composer, modifier);
                    NodeFactory nodeFactory = NodeUpdaters.constructor;
                    // Each `startNode` here is closed by a matching `endGroup(true)` further down.
                    // Nodes nest, so the closing order decides which children land in which node.
                    composer.startNode();
                    // A new node is made only on the first composition of this position; later
                    // passes reuse the existing node.
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    NodeSetter modifierSetter = NodeUpdaters.modifierSetter;
                    Composables.updateSlot(modifierSetter, composer, provided);
                    NodeSetter densitySetter = NodeUpdaters.densitySetter;
                    Composables.updateSlot(densitySetter, composer, recomposeScope);
                    NodeSetter keySetter = NodeUpdaters.keySetter;
                    // The key is written only when inserting or when the remembered key differs,
                    // so an unchanged key causes no node update.
                    if (composer.inserting || !Checks.areEqual(composer.rememberedValue(), key)) {
                        Strings.updateKey(key, composer, key, keySetter);
                    }
                    NodeSetter policySetter = NodeUpdaters.policySetter;
                    Composables.updateSlot(policySetter, composer, modifier1);
                    ProvidedValueSet provided2 = ProviderScope.provideWith(Themes.token(TokenKeys.trail), ComposeDefaults.arrangement, composer, 54);
                    int key2 = Long.hashCode(composer.compositionKey);
                    RecomposeScope recomposeScope2 = composer.currentScope();
                    Modifier modifier2 = ComposedModifiers.materialize(composer, modifier);
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    Composables.updateSlot(modifierSetter, composer, provided2);
                    Composables.updateSlot(densitySetter, composer, recomposeScope2);
                    if (composer.inserting || !Checks.areEqual(composer.rememberedValue(), key2)) {
                        Strings.updateKey(key2, composer, key2, keySetter);
                    }
                    Composables.updateSlot(policySetter, composer, modifier2);
                    Icon.show(Icons.swap, colors.ok, null, 0.0F, null, composer, 6, 28);
                    LocalKey typography = PatinaSurfaceKt.overlayDark;
                    TextStyle style = Z0.N_2.a(((PatinaType) composer.consume(typography)).body, 0L, 0L, FontWeight.normal, null, 0L, 0L, null, 16777211);
                    long inkColor = colors.ink;
                    if (!(1.0F > 0.0)) {
                        ProvidePlatform.fail("invalid weight; must be greater than zero");
                    }
                    Text.show("Друзья на Java и на Bedrock — в одном мире", new LayoutWeightElement(1.0F, true), inkColor, 0L, 0L, null, 0L, 0, false, 0, 0, style, composer, 6, 0, 65528);
                    // Closes the inner row. The gamertag text and button below belong to the outer
                    // node.
                    composer.endGroup(true);
                    String gamertag = state.gamertag;
                    // `gamertag` must not be null, because `length()` is called on it. An empty
                    // string selects the prompt text and the first button label. Any other value
                    // is embedded in the message and selects the second label.
                    String text = gamertag.length() == 0 ? "Укажи ник Xbox — и заходи в миры друзей из Minecraft Bedrock на телефоне или консоли." : CollectionHashing.concat("Ник Xbox: ", gamertag, ". Кнопка «Bedrock» у друга откроет его мир в Minecraft Bedrock.");
                    // The label style comes from the same typography local as the header style
                    // above.
                    TextStyle labelStyle = ((PatinaType) composer.consume(typography)).label;
                    Text.show(text, null, colors.ink3, 0L, 0L, null, 0L, 0, false, 0, 0, labelStyle, composer, 0, 0, 65530);
                    ComposeComponents.PrimaryButton((gamertag.length() == 0 ? "Указать ник Xbox" : "Сменить ник Xbox"), androidx.compose.foundation.layout.d_2.b(modifier, 1.0F), false, null, actions.gamertag, composer, 48, 12);
                    // Closes the outer node opened first in this body.
                    composer.endGroup(true);
                } else {
                    composer.skipCurrentGroup();
                }
                return fUnit;
            }
            // One friend row. The same `state` and `actions` are passed to every row.
            case 10: {
                FriendUi friend = (FriendUi) capturedStateSlot;
                FriendsState state = (FriendsState) capturedState;
                ServerDialogActions actions = (ServerDialogActions) capturedHolder;
                Composer composer = (Composer) p0;
                ServerScreens.showItem(friend, state, actions, composer, Composables.changedBits(1));
                return fUnit;
            }
            case 11: {
                CountdownState state = (CountdownState) capturedStateSlot;
                FriendsState friendsState = (FriendsState) capturedState;
                ServerDialogActions actions = (ServerDialogActions) capturedHolder;
                Composer composer = (Composer) p0;
                ServerScreens.CountdownBanner(state, friendsState, actions, composer, Composables.changedBits(1));
                return fUnit;
            }
            // Row layout: presence caption, then a column that takes the remaining width, then the
            // "open" button bound to `func`.
            case 12: {
                FriendUi friend = (FriendUi) capturedStateSlot;
                NullaryFunction func = (NullaryFunction) capturedState;
                PatinaColors colors = (PatinaColors) capturedHolder;
                Composer composer = (Composer) p0;
                int changed = (Integer) p1;
                if (composer.shouldRun(changed & 1, (changed & 3) != 2)) {
                    Arrangement arrangement = ComposeDefaults.arrangement;
                    androidx.compose.foundation.layout.Arrangement spacing = Themes.start;
                    ProvidedValueSet provided = ProviderScope.provideWith(Themes.token(TokenKeys.trail), arrangement, composer, 54);
                    int key = Long.hashCode(composer.compositionKey);
                    RecomposeScope recomposeScope = composer.currentScope();
                    Modifier modifier1 = ComposedModifiers.materialize(composer, modifier);
                    NodeFactory nodeFactory = NodeUpdaters.constructor;
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    NodeSetter modifierSetter = NodeUpdaters.modifierSetter;
                    Composables.updateSlot(modifierSetter, composer, provided);
                    NodeSetter densitySetter = NodeUpdaters.densitySetter;
                    Composables.updateSlot(densitySetter, composer, recomposeScope);
                    NodeSetter keySetter = NodeUpdaters.keySetter;
                    if (composer.inserting || !Checks.areEqual(composer.rememberedValue(), key)) {
                        Strings.updateKey(key, composer, key, keySetter);
                    }
                    NodeSetter policySetter = NodeUpdaters.policySetter;
                    Composables.updateSlot(policySetter, composer, modifier1);
                    // The last flag is true for every presence except `OFFLINE`.
                    ComposeComponents.CaptionText(friend.nickname, null, 0.0F, friend.presence != PresenceStatus.OFFLINE, composer, 0, 6);
                    if (!(1.0F > 0.0)) {
                        ProvidePlatform.fail("invalid weight; must be greater than zero");
                    }
                    LayoutWeightElement weightElement = new LayoutWeightElement(1.0F, true);
                    ProvidedValue provided2 = ProvidedValues.provide(Themes.secondary, ComposeDefaults.alignment, composer, 0);
                    int key2 = Long.hashCode(composer.compositionKey);
                    RecomposeScope recomposeScope2 = composer.currentScope();
                    Modifier modifier2 = ComposedModifiers.materialize(composer, weightElement);
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    Composables.updateSlot(modifierSetter, composer, provided2);
                    Composables.updateSlot(densitySetter, composer, recomposeScope2);
                    if (composer.inserting || !Checks.areEqual(composer.rememberedValue(), key2)) {
                        Strings.updateKey(key2, composer, key2, keySetter);
                    }
                    Composables.updateSlot(policySetter, composer, modifier2);
                    String nickname = friend.nickname;
                    LocalKey typography = PatinaSurfaceKt.overlayDark;
                    TextStyle bodyStyle = Z0.N_2.a(((PatinaType) composer.consume(typography)).body, 0L, 0L, FontWeight.normal, null, 0L, 0L, null, 16777211);
                    Text.show(nickname, null, colors.ink, 0L, 0L, null, 0L, 0, false, 0, 0, bodyStyle, composer, 0, 0, 65530);
                    // Null entries are dropped before joining. For example, "A" and null give "A",
                    // and "A" and "B" give "A · B".
                    String bedRone = CollectionUtils.joinToString(Arrays2.filterNotNull(new String[]{friend.pack, friend.minecraft}), " · ", null, null, null, 62);
                    // When both `pack` and `minecraft` are null, the joined string is empty and a
                    // fixed fallback text is shown instead.
                    String presenceLine = bedRone.length() == 0 ? "в игре" : bedRone;
                    TextStyle labelStyle = ((PatinaType) composer.consume(typography)).label;
                    Text.show(presenceLine, null, colors.ink3, 0L, 0L, null, 0L, 0, false, 1, 0, labelStyle, composer, 0, 3072, 57338);
                    // Closes the weighted column, so the button that follows sits in the row
                    // beside it.
                    composer.endGroup(true);
                    ComposeComponents.PrimaryButton("Открыть", null, false, null, func, composer, 6, 14);
                    composer.endGroup(true);
                } else {
                    composer.skipCurrentGroup();
                }
                return fUnit;
            }
            // Performance card: a header row with an icon, a title and the current `perfLine`,
            // then an optional recommendation block below it.
            case 13: {
                HomeState state = (HomeState) capturedStateSlot;
                PatinaColors colors = (PatinaColors) capturedState;
                RecommendationSlot rec = (RecommendationSlot) capturedHolder;
                Composer composer = (Composer) p0;
                int changed = (Integer) p1;
                if (composer.shouldRun(changed & 1, (changed & 3) != 2)) {
                    androidx.compose.foundation.layout.Arrangement spacing = Themes.start;
                    ThemeRef leadSpacing = Themes.token(TokenKeys.lead);
                    Alignment alignment = ComposeDefaults.alignment;
                    ProvidedValue provided = ProvidedValues.provide(leadSpacing, alignment, composer, 6);
                    int key = Long.hashCode(composer.compositionKey);
                    RecomposeScope recomposeScope = composer.currentScope();
                    Modifier modifier1 = ComposedModifiers.materialize(composer, modifier);
                    NodeFactory nodeFactory = NodeUpdaters.constructor;
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    NodeSetter modifierSetter = NodeUpdaters.modifierSetter;
                    Composables.updateSlot(modifierSetter, composer, provided);
                    NodeSetter densitySetter = NodeUpdaters.densitySetter;
                    Composables.updateSlot(densitySetter, composer, recomposeScope);
                    NodeSetter keySetter = NodeUpdaters.keySetter;
                    if (composer.inserting || !Checks.areEqual(composer.rememberedValue(), key)) {
                        Strings.updateKey(key, composer, key, keySetter);
                    }
                    NodeSetter policySetter = NodeUpdaters.policySetter;
                    Composables.updateSlot(policySetter, composer, modifier1);
                    Arrangement arrangement = ComposeDefaults.arrangement;
                    ProvidedValueSet provided2 = ProviderScope.provideWith(Themes.token(TokenKeys.trail), arrangement, composer, 54);
                    int key2 = Long.hashCode(composer.compositionKey);
                    RecomposeScope recomposeScope2 = composer.currentScope();
                    Modifier modifier2 = ComposedModifiers.materialize(composer, modifier);
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    Composables.updateSlot(modifierSetter, composer, provided2);
                    Composables.updateSlot(densitySetter, composer, recomposeScope2);
                    if (composer.inserting || !Checks.areEqual(composer.rememberedValue(), key2)) {
                        Strings.updateKey(key2, composer, key2, keySetter);
                    }
                    Composables.updateSlot(policySetter, composer, modifier2);
                    Icon.show(Icons.bolt, colors.accent, null, 0.0F, null, composer, 6, 28);
                    if (!(1.0F > 0.0)) {
                        ProvidePlatform.fail("invalid weight; must be greater than zero");
                    }
                    LayoutWeightElement weightElement = new LayoutWeightElement(1.0F, true);
                    ProvidedValue provided3 = ProvidedValues.provide(Themes.secondary, alignment, composer, 0);
                    int key3 = Long.hashCode(composer.compositionKey);
                    RecomposeScope recomposeScope3 = composer.currentScope();
                    Modifier modifier3 = ComposedModifiers.materialize(composer, weightElement);
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    Composables.updateSlot(modifierSetter, composer, provided3);
                    Composables.updateSlot(densitySetter, composer, recomposeScope3);
                    if (composer.inserting || !Checks.areEqual(composer.rememberedValue(), key3)) {
                        Strings.updateKey(key3, composer, key3, keySetter);
                    }
                    Composables.updateSlot(policySetter, composer, modifier3);
                    LocalKey typography = PatinaSurfaceKt.overlayDark;
                    // The body style is rebuilt on every pass from the current typography.
                    TextStyle bodyStyle = Z0.N_2.a(((PatinaType) composer.consume(typography)).body, 0L, 0L, FontWeight.normal, null, 0L, 0L, null, 16777211);
                    Text.show("Производительность", null, colors.ink, 0L, 0L, null, 0L, 0, false, 0, 0, bodyStyle, composer, 6, 0, 65530);
                    String perfLine = state.perfLine;
                    TextStyle labelStyle = ((PatinaType) composer.consume(typography)).label;
                    Text.show(perfLine, null, colors.ink3, 0L, 0L, null, 0L, 0, false, 0, 0, labelStyle, composer, 0, 0, 65530);
                    composer.endGroup(true);
                    Icon.show(Icons.chevron, colors.ink4, null, 18, null, composer, 3078, 20);
                    composer.endGroup(true);
                    String recLabel = state.recommendation;
                    // Both branches open a replaceable group, with different keys. The group count
                    // stays balanced, and switching between "no recommendation" and
                    // "recommendation" replaces the group instead of reusing its slots.
                    if (recLabel == null) {
                        composer.startReplaceableGroup(-66017000);
                    } else {
                        composer.startReplaceableGroup(-66016999);
                        TextStyle labelStyle2 = ((PatinaType) composer.consume(typography)).label;
                        Text.show(recLabel, null, colors.ink2, 0L, 0L, null, 0L, 0, false, 0, 0, labelStyle2, composer, 0, 0, 65530);
                        // `rec.action` is cast to a no-argument function, so it must be one
                        // whenever a recommendation is present.
                        ComposeComponents.PrimaryButton("Применить рекомендации", androidx.compose.foundation.layout.d_2.b(modifier, 1.0F), false, null, (NullaryFunction) rec.action, composer, 54, 12);
                    }
                    // Closes whichever replaceable group was opened above.
                    composer.endGroup(false);
                    // Closes the outer node. Every node opened in this body is now closed.
                    composer.endGroup(true);
                } else {
                    composer.skipCurrentGroup();
                }
                return fUnit;
            }
            // Copy button whose callback is remembered against the clipboard, the text and the
            // copy callback.
            case 14: {
                androidx.compose.ui.platform.ClipboardManager clipboard = (androidx.compose.ui.platform.ClipboardManager) capturedStateSlot;
                String clipboardText = (String) capturedState;
                NullaryFunction onCopyToClipboard = (NullaryFunction) capturedHolder;
                Composer composer = (Composer) p0;
                int changed = (Integer) p1;
                if (composer.shouldRun(changed & 1, (changed & 3) != 2)) {
                    // Uses the non-short-circuit `|` so that every `changed` check runs on each
                    // pass and consumes its slot; with `||` a true first check would skip the
                    // others and leave the later slots out of step.
                    boolean fOr = composer.changedInstance(clipboard) | composer.changed(clipboardText) | composer.changed(onCopyToClipboard);
                    Object slotTable = composer.rememberedValue();
                    // The callback is rebuilt only when one of its three inputs changed or nothing
                    // has been remembered yet (the slot still holds the `unit` sentinel).
                    // Otherwise the same instance is reused across recompositions.
                    if (fOr || slotTable == unit) {
                        slotTable = new SwitchTask(clipboard, clipboardText, onCopyToClipboard, 7);
                        composer.updateValue(slotTable);
                    }
                    // Receives the remembered instance, so the button sees the same callback until
                    // an input changes.
                    ComposeComponents.TextButton("Скопировать", null, false, null, (NullaryFunction) slotTable, composer, 6, 14);
                } else {
                    composer.skipCurrentGroup();
                }
                return fUnit;
            }
            // Any arity other than 0–14 renders the server card.
            default: {
                ServerInfo info = (ServerInfo) capturedStateSlot;
                UnaryFunction connect = (UnaryFunction) capturedState;
                PatinaColors colors = (PatinaColors) capturedHolder;
                Composer composer = (Composer) p0;
                int changed = (Integer) p1;
                if (composer.shouldRun(changed & 1, (changed & 3) != 2)) {
                    androidx.compose.foundation.layout.Arrangement spacing = Themes.start;
                    ThemeRef leadSpacing = Themes.token(TokenKeys.lead);
                    Alignment alignment = ComposeDefaults.alignment;
                    ProvidedValue provided = ProvidedValues.provide(leadSpacing, alignment, composer, 6);
                    int key = Long.hashCode(composer.compositionKey);
                    RecomposeScope recomposeScope = composer.currentScope();
                    Modifier modifier1 = ComposedModifiers.materialize(composer, modifier);
                    NodeFactory nodeFactory = NodeUpdaters.constructor;
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    NodeSetter modifierSetter = NodeUpdaters.modifierSetter;
                    Composables.updateSlot(modifierSetter, composer, provided);
                    NodeSetter densitySetter = NodeUpdaters.densitySetter;
                    Composables.updateSlot(densitySetter, composer, recomposeScope);
                    NodeSetter keySetter = NodeUpdaters.keySetter;
                    if (composer.inserting || !Checks.areEqual(composer.rememberedValue(), key)) {
                        Strings.updateKey(key, composer, key, keySetter);
                    }
                    NodeSetter policySetter = NodeUpdaters.policySetter;
                    Composables.updateSlot(policySetter, composer, modifier1);
                    Arrangement arrangement = ComposeDefaults.arrangement;
                    ProvidedValueSet provided2 = ProviderScope.provideWith(Themes.token(TokenKeys.trail), arrangement, composer, 54);
                    int key2 = Long.hashCode(composer.compositionKey);
                    RecomposeScope recomposeScope2 = composer.currentScope();
                    Modifier modifier2 = ComposedModifiers.materialize(composer, modifier);
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    Composables.updateSlot(modifierSetter, composer, provided2);
                    Composables.updateSlot(densitySetter, composer, recomposeScope2);
                    if (composer.inserting || !Checks.areEqual(composer.rememberedValue(), key2)) {
                        Strings.updateKey(key2, composer, key2, keySetter);
                    }
                    Composables.updateSlot(policySetter, composer, modifier2);
                    androidx.compose.ui.graphics.vector.ImageVector serverIcon = Icons.server;
                    String status = info.state;
                    long iconColor;
                    // `status` must not be null, because both `equals` here and the string switch
                    // below would throw.
                    if (status.equals("running")) {
                        iconColor = colors.ok;
                    } else {
                        iconColor = colors.ink3;
                    }
                    Icon.show(serverIcon, iconColor, null, 0.0F, null, composer, 6, 28);
                    if (!(1.0F > 0.0)) {
                        ProvidePlatform.fail("invalid weight; must be greater than zero");
                    }
                    LayoutWeightElement weightElement = new LayoutWeightElement(1.0F, true);
                    ProvidedValue colorsProvided = ProvidedValues.provide(Themes.secondary, alignment, composer, 0);
                    int endKey = Long.hashCode(composer.compositionKey);
                    RecomposeScope endScope = composer.currentScope();
                    Modifier endRoot = ComposedModifiers.materialize(composer, weightElement);
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    Composables.updateSlot(modifierSetter, composer, colorsProvided);
                    Composables.updateSlot(densitySetter, composer, endScope);
                    if (composer.inserting || !Checks.areEqual(composer.rememberedValue(), endKey)) {
                        Strings.updateKey(endKey, composer, endKey, keySetter);
                    }
                    Composables.updateSlot(policySetter, composer, endRoot);
                    String title = info.name;
                    LocalKey typography = PatinaSurfaceKt.overlayDark;
                    TextStyle bodyStyle = Z0.N_2.a(((PatinaType) composer.consume(typography)).body, 0L, 0L, FontWeight.normal, null, 0L, 0L, null, 16777211);
                    Text.show(title, null, colors.ink, 0L, 0L, null, 0L, 0, false, 0, 0, bodyStyle, composer, 0, 0, 65530);
                    String detail = info.stage;
                    // Maps the status to the second line. "running" shows a player count only when
                    // it is above 0, and "error" and "sleeping" use fixed texts.
                    // "creating"/"starting" keep `info.detail` unless it is null. Any other status
                    // keeps `info.detail`, or shows the raw status when it is null.
                    switch (status) {
                        case "running": {
                            int count = info.players;
                            if (count > 0) {
                                detail = CollectionHashing.formatCount(count, "Работает · ", " в игре");
                            } else {
                                detail = "Работает";
                            }
                            break;
                        }
                        case "error": {
                            detail = "Ошибка — открой лаунчер на ПК";
                            break;
                        }
                        case "sleeping": {
                            detail = "Спит — проснётся, когда зайдёт друг или ты разбудишь";
                            break;
                        }
                        case "creating":
                        case "starting": {
                            if (detail == null) {
                                detail = "Строится…";
                            }
                            break;
                        }
                        default: {
                            if (detail == null) {
                                detail = status;
                            }
                            break;
                        }
                    }
                    TextStyle statusStyle = ((PatinaType) composer.consume(typography)).label;
                    Text.show(detail, null, colors.ink3, 0L, 0L, null, 0L, 0, false, 0, 0, statusStyle, composer, 0, 0, 65530);
                    // Closes the title and detail column. The badge that follows sits in the
                    // header row.
                    composer.endGroup(true);
                    // The badge group is opened in both branches with distinct keys, so the
                    // following `endGroup(false)` always has a group to close.
                    if (info.crossplay) {
                        composer.startReplaceableGroup(1946846512);
                        ComposeComponents.SectionTitle(6, 4, colors.ok, composer, "+ Bedrock", null);
                    } else {
                        composer.startReplaceableGroup(214335434);
                    }
                    composer.endGroup(false);
                    // Closes the header row, so the address and wake button go below it in the
                    // outer node.
                    composer.endGroup(true);
                    // A null address renders nothing but still opens and closes a group.
                    String addr = info.address;
                    if (addr == null) {
                        composer.startReplaceableGroup(1289402920);
                    } else {
                        composer.startReplaceableGroup(1289402921);
                        String addressLine = "Адрес: ".concat(addr);
                        TextStyle addressStyle = ((PatinaType) composer.consume(typography)).label;
                        Text.show(addressLine, null, colors.ink2, 0L, 0L, null, 0L, 0, false, 0, 0, addressStyle, composer, 0, 0, 65530);
                    }
                    composer.endGroup(false);
                    // Only a sleeping server gets the full-width wake button. Other statuses open
                    // an empty group with their own key.
                    if (status.equals("sleeping")) {
                        composer.startReplaceableGroup(-1620970349);
                        Modifier fullWidth = androidx.compose.foundation.layout.d_2.b(modifier, 1.0F);
                        // Same non-short-circuit `|` as above: both checks must run every time.
                        // The remembered wake callback is rebuilt only when `connect` or `info`
                        // changes.
                        boolean fOr = composer.changed(connect) | composer.changed(info);
                        Object slotTable1 = composer.rememberedValue();
                        if (fOr || slotTable1 == unit) {
                            slotTable1 = new WakeLambda(23, connect, info);
                            composer.updateValue(slotTable1);
                        }
                        ComposeComponents.PrimaryButton("Разбудить", fullWidth, false, null, (NullaryFunction) slotTable1, composer, 54, 12);
                    } else {
                        composer.startReplaceableGroup(1280943982);
                    }
                    composer.endGroup(false);
                    // Closes the outer node of the server card.
                    composer.endGroup(true);
                } else {
                    composer.skipCurrentGroup();
                }
                return fUnit;
            }
        }
    }

    /** The last argument selects the body; {@code flags} is not used. */
    public FriendsScreenLambda(Object stateSlot, Object coroutineScope, Object zoom, int flags, int arity) {
        this.$$arity = arity;
        this.capturedStateSlot = stateSlot;
        this.capturedState = coroutineScope;
        this.capturedHolder = zoom;
    }
}
