/*
 * Holds the bodies of three composable lambdas behind one TernaryFunction, picked by the variant
 * each constructor fixes. Variant 0 draws the in-game screen inside a BoxWithConstraints scope.
 * Variant 1 fills a lazy-list item with an animated card for one touch control. Variant 2 fills a
 * lazy-list item with a row of six navigation chips. invoke receives the scope, composer and
 * changed bits, and skips to the group end when the composer reports nothing to do. Callbacks
 * handed to children are kept in the composer's remembered slots and rebuilt only when the
 * function they wrap changes.
 */
package app.engine;

import androidx.compose.foundation.layout.a_2;
import androidx.compose.foundation.layout.b_2;
import androidx.compose.foundation.layout.d_2;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import app.actions.ClickAction;
import app.badge.Icons;
import app.checks.Intrinsics;
import P3.ControlLayouts;
import P3.ControlLayout;
import P3.TouchControl;
import app.coroutine.DerivedValue;
import P2.NullaryFunction;
import P2.TernaryFunction;
import P2.UnaryFunction;
import app.graphics.Colors;
import app.helpers.Strings;
import app.lambdas.ComposableLambda;
import app.lang.Unit;
import app.launcher2.StoreParser;
import androidx.compose.foundation.lazy.LazyItemScope;
import app.lazy.ValueCallback;
import app.main.ComposeComponents;
import app.main.ScreenLambda;
import app.main.SectionNavigator;
import app.modifier.Alignment;
import app.modifier.HorizontalAlignment;
import app.modifier.Modifier;
import app.modifier.ModifierCompanion;
import app.modifier.ModifierFactory;
import app.nodes.ComposeNodes;
import app.nodes.NodeCompanion;
import app.nodes.NodeConstructor;
import app.nodes.NodeSetter;
import app.platform.LocalValues;
import app.pointer.PointerInputModifiers;
import app.runtime.Composables;
import app.runtime.Composer;
import app.runtime.ComposerEmpty;
import app.runtime.ComposerKey;
import app.runtime.MutableState;
import app.runtime.ScrollStep;
import app.runtime.State;
import app.theme.Dimens;
import app.theme.PatinaColors;
import app.ui.ArrangementSpec;
import app.ui.Arrangements;
import app.ui.ColumnLayouts;
import app.ui.ColumnPolicy;
import app.ui.ItemModifiers;
import app.ui.RowLayouts;
import app.ui.RowPolicy;
import app.ui.SpacingSpec;
import app.ui.support.UiHelpers;
import app.ui3.PointerHandler;
import app.ui4.ProfileComponents;
import app.ui4.WalletUi;
import app.units.ConstraintUtils;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.graphics.vector.ImageVector;
import app.units.ScopeSizes;
import java.util.List;
import ru.galribex.android.game.GameEngine;

/**
 * Fields first to fifth have no fixed type. Their meaning is set by variant, and the casts in
 * invoke must match the order in which the chosen constructor stored them.
 */
public final class PageContent implements TernaryFunction {
    public final int variant;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    @Override
    public final Object invoke(Object scopeValue, Object composerValue, Object changedValue) {
        int variant = this.variant;
        // Each rememberedValue result is compared with this value. A match means nothing was
        // stored in that slot yet, so the callback is built and saved with updateRememberedValue.
        Object composerKey = ComposerEmpty.EMPTY;
        kotlin.Unit unit = Unit.INSTANCE;
        ModifierCompanion modifierCompanion = ModifierCompanion.INSTANCE;
        Object fifth = this.fifth;
        Object fourth = this.fourth;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        // variant selects which of the three composable bodies runs
        switch (variant) {
            case 0: {
                GameEngine engine = (GameEngine) first;
                ControlLayouts config = (ControlLayouts) second;
                NullaryFunction onClick = (NullaryFunction) fourth;
                State hudShownState = (MutableState) third;
                MutableState inputModeState = (MutableState) fifth;
                androidx.compose.foundation.layout.BoxWithConstraintsScope scope = (androidx.compose.foundation.layout.BoxWithConstraintsScope) scopeValue;
                Composer composer = (Composer) composerValue;
                int changed = (Integer) changedValue;
                Intrinsics.checkParameter("$this$BoxWithConstraints", scope);
                // The bits masked by 6 carry the scope's change state. When the caller left them
                // unset, the composer is asked, and 4 (changed) or 2 (same) is recorded for use in
                // the check below.
                if ((changed & 6) == 0) {
                    changed |= composer.changed(scope) ? 4 : 2;
                }
                // The body runs unless the bits show an unchanged scope (2) with the 16 bit set
                // and the low bit clear. For example, changed 16 with an unchanged scope becomes
                // 18, and 18 & 19 is 18, so the composer may skip. Changed 0 becomes 2, and 2 & 19
                // is 2, so the body runs.
                if (composer.shouldExecute(changed & 1, (changed & 19) != 18)) {
                    Density density = (Density) composer.consume(LocalValues.density);
                    // maxWidth is scaled by the density: at density 2.0 a max width of 400 gives
                    // 800.
                    float width = density.getDensity() * ScopeSizes.maxWidth(scope);
                    Density scopeDensity = density;
                    long constraints = ScopeSizes.constraints(scope);
                    // A bounded height is divided by the density and then multiplied back, so it
                    // returns to the raw maximum (1600 at density 2.0 gives 800, then 1600). An
                    // unbounded height becomes positive infinity, and that value goes on to
                    // hudLayout and statusBar.
                    float height = density.getDensity() * (ConstraintUtils.hasBoundedHeight(constraints) ? ConstraintUtils.maxHeight(constraints) / scopeDensity.getDensity() : Float.POSITIVE_INFINITY);
                    // The state is read once per pass, and its value decides which of the two
                    // layouts below is composed.
                    boolean hudShown = (Boolean) hudShownState.getValue();
                    b_2 box = b_2.a;
                    // When the state reads false, only the background and a single keyboard slot
                    // are drawn. When it reads true, the full HUD layout is composed instead.
                    if (!hudShown) {
                        // Each branch opens a group under its own key, so the two layouts occupy
                        // distinct groups across recompositions. Each group opened here is closed
                        // by a matching endGroup(false).
                        composer.startGroup(-1131826424);
                        UiHelpers.screenBackground(engine, composer, 0);
                        String slotLabel = UiHelpers.getSlotLabel(TouchControl.KEYBOARD);
                        float size = 48;
                        int slotIndex = config.moveSensitivity;
                        Modifier slotModifier = a_2.i(box.a(modifierCompanion, Alignment.keyboardAlignment), 12);
                        // rememberedValue takes no key, so each lookup is tied to its position in
                        // the call sequence. Adding or reordering remember blocks would shift
                        // which stored value each one reads. The PointerHandler is rebuilt when
                        // onClick differs from last time, or on the first pass when the slot still
                        // holds EMPTY.
                        boolean handlerChanged = composer.changed(onClick);
                        Object handler = composer.rememberedValue();
                        if (handlerChanged || handler == composerKey) {
                            handler = new PointerHandler(2, onClick, inputModeState);
                            composer.updateRememberedValue(handler);
                        }
                        // The keyboard slot gets its pointer handling from the remembered handler,
                        // which carries onClick and the input-mode state.
                        UiHelpers.drawHotbarSlot(slotLabel, false, size, slotIndex, PointerInputModifiers.pointerInput(slotModifier, unit, (PointerInputEventHandler) handler), false, composer, 432, 32);
                        composer.endGroup(false);
                    } else {
                        composer.startGroup(-1131438552);
                        // No change check guards this block, so the DerivedValue over
                        // inputModeState is built on the first pass only. Later passes reuse the
                        // same object, which hudLayout receives as its UnaryFunction argument.
                        Object toggle = composer.rememberedValue();
                        if (toggle == composerKey) {
                            toggle = new DerivedValue(inputModeState, 6);
                            composer.updateRememberedValue(toggle);
                        }
                        // Only the scope's change bits (changed & 14) are carried into hudLayout's
                        // flags, together with a fixed constant.
                        UiHelpers.hudLayout(scope, engine, config, width, height, onClick, (UnaryFunction) toggle, composer, (changed & 14) | 1572864);
                        // The status bar is drawn only when config.invertY is set. The other path
                        // opens an empty group under a different key, so both paths leave two
                        // groups for the next two endGroup calls to close.
                        if (config.invertY) {
                            composer.startGroup(-175042229);
                            UiHelpers.statusBar(engine, config, width, height, composer, 0);
                        } else {
                            composer.startGroup(-1136906735);
                        }
                        composer.endGroup(false);
                        composer.endGroup(false);
                    }
                    // A null input mode opens an empty group in place of the panel, which keeps
                    // the group structure the same. Otherwise the chat input panel is drawn at
                    // panelAlignment with a remembered close callback.
                    InputMode inputMode = (InputMode) inputModeState.getValue();
                    if (inputMode == null) {
                        composer.startGroup(-1131286405);
                    } else {
                        composer.startGroup(-1131286404);
                        Modifier panelModifier = box.a(modifierCompanion, Alignment.panelAlignment);
                        Object onClose = composer.rememberedValue();
                        if (onClose == composerKey) {
                            // Built once, like the toggle above. The ValueCallback wraps
                            // inputModeState, and chatInputPanel receives it as its close action.
                            onClose = new ValueCallback(inputModeState, 7);
                            composer.updateRememberedValue(onClose);
                        }
                        UiHelpers.chatInputPanel(engine, inputMode, panelModifier, (NullaryFunction) onClose, composer, 3072);
                    }
                    composer.endGroup(false);
                } else {
                    // Nothing needs recomposing, so the composer moves past this group and keeps
                    // what it produced on the previous pass.
                    composer.skipToGroupEnd();
                }
                break;
            }
            case 1: {
                TouchControl touchControl = (TouchControl) first;
                PatinaColors cardShape = (PatinaColors) fourth;
                ControlLayout layout = (ControlLayout) third;
                UnaryFunction onChange = (UnaryFunction) fifth;
                ControlLayouts config = (ControlLayouts) second;
                LazyItemScope itemScope = (LazyItemScope) scopeValue;
                Composer composer = (Composer) composerValue;
                int changed = (Integer) changedValue;
                Intrinsics.checkParameter("$this$item", itemScope);
                // Unlike variant 0, the item scope is never checked for change. The body is
                // skippable only when the 16 bit is set and the low bit is clear; for example,
                // changed 16 gives 16 & 17 == 16.
                if (composer.shouldExecute(changed & 1, (changed & 17) != 16)) {
                    // The card content is a ScreenLambda over the same five captures, registered
                    // through ComposableLambda.remember under a fixed key.
                    ComposeComponents.AnimatedCard(d_2.b(modifierCompanion, 1.0f), null, null, 0.0f,
                            ComposableLambda.remember(2021873419, new ScreenLambda(touchControl, cardShape, layout, onChange, config, 1), composer),
                            composer, 24582, 14);
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            }
            default: {
                // Variant 2 lays out a row of three equal columns (each weighted 1) with two action chips each, with chip
                // indices 0 to 5 in reading order.
                UnaryFunction onNavigate = (UnaryFunction) first;
                // These casts follow the storage order of the constructor that takes onNavigate,
                // servers, wallet, onFriends and onAccount.
                List servers = (List) second;
                WalletUi wallet = (WalletUi) third;
                NullaryFunction onFriends = (NullaryFunction) fourth;
                UnaryFunction onAccount = (UnaryFunction) fifth;
                LazyItemScope itemScope = (LazyItemScope) scopeValue;
                Composer composer = (Composer) composerValue;
                int changed = (Integer) changedValue;
                Intrinsics.checkParameter("$this$item", itemScope);
                if (composer.shouldExecute(changed & 1, (changed & 17) != 16)) {
                    ArrangementSpec defaultArrangement = Arrangements.defaultArrangement;
                    float spacing = Dimens.spacing;
                    // The row and all three columns space their children by Dimens.spacing.
                    RowPolicy rowPolicy = RowLayouts.measurePolicy(Arrangements.spacedBy(spacing), Alignment.rowAlignment, composer, 6);
                    // The row's key hash, locals and modifier are read before startNode and then
                    // written into the node below.
                    int rowKeyHash = Long.hashCode(composer.keyHash);
                    ScrollStep rowLocals = composer.currentLocals();
                    Modifier rowModifier = ModifierFactory.materialize(composer, modifierCompanion);
                    NodeCompanion.Companion.getClass();
                    NodeConstructor nodeConstructor = ComposeNodes.constructor;
                    // The same node setup repeats for the row and for each column. A new node is
                    // created while the composer is inserting, and the existing one is reused
                    // otherwise. Measure policy, locals, key hash and modifier are then set on
                    // that node.
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor);
                    } else {
                        composer.useNode();
                    }
                    NodeSetter setMeasurePolicy = ComposeNodes.setMeasurePolicy;
                    Composables.set(setMeasurePolicy, composer, rowPolicy);
                    NodeSetter setLocalMap = ComposeNodes.setLocalMap;
                    Composables.set(setLocalMap, composer, rowLocals);
                    NodeSetter setKeyHash = ComposeNodes.setKeyHash;
                    // The key hash is written only for a new node or when the stored value differs
                    // from the current hash, so passes where it is unchanged skip this setter.
                    if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), Integer.valueOf(rowKeyHash))) {
                        Strings.applyKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash);
                    }
                    NodeSetter setModifier = ComposeNodes.setModifier;
                    Composables.set(setModifier, composer, rowModifier);
                    SpacingSpec columnSpacing = Arrangements.spacedBy(spacing);
                    HorizontalAlignment columnAlignment = Alignment.columnAlignment;
                    ColumnPolicy firstColumnPolicy = ColumnLayouts.measurePolicy(columnSpacing, columnAlignment, composer, 6);
                    int firstColumnKeyHash = Long.hashCode(composer.keyHash);
                    ScrollStep firstColumnLocals = composer.currentLocals();
                    // Each column takes its modifier from E.Y_2.a(), while the row uses the bare
                    // modifier companion.
                    Modifier firstColumnModifier = ModifierFactory.materialize(composer, E.Y_2.a());
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor);
                    } else {
                        composer.useNode();
                    }
                    Composables.set(setMeasurePolicy, composer, firstColumnPolicy);
                    Composables.set(setLocalMap, composer, firstColumnLocals);
                    if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), Integer.valueOf(firstColumnKeyHash))) {
                        Strings.applyKeyHash(firstColumnKeyHash, composer, firstColumnKeyHash, setKeyHash);
                    }
                    Composables.set(setModifier, composer, firstColumnModifier);
                    ImageVector cubeIcon = Icons.cube;
                    long cubeColor = Colors.color(4290223359L);
                    Modifier cubeModifier = ItemModifiers.item();
                    // Every chip action is remembered the same way: it is rebuilt when its wrapped
                    // callback changes, or on first composition. The chips with indices 0 to 3 and
                    // 5 use SectionNavigator with second arguments 4 to 8, and index 4 uses
                    // ClickAction.
                    boolean cubeChanged = composer.changed(onNavigate);
                    Object cubeAction = composer.rememberedValue();
                    if (cubeChanged || cubeAction == composerKey) {
                        cubeAction = new SectionNavigator(onNavigate, 4);
                        composer.updateRememberedValue(cubeAction);
                    }
                    ProfileComponents.ActionChip(cubeIcon, "\u041c\u0430\u0441\u0442\u0435\u0440\u0441\u043a\u0430\u044f", "\u0442\u0430\u043d\u0446\u044b, \u043f\u043b\u0430\u0449\u0438, \u043a\u0440\u044b\u043b\u044c\u044f, \u0430\u0443\u0440\u044b", cubeColor, 0, cubeModifier, (NullaryFunction) cubeAction, composer, 28086);
                    ImageVector checkIcon = Icons.check;
                    long checkColor = Colors.color(4289191348L);
                    Modifier checkModifier = ItemModifiers.item();
                    boolean checkChanged = composer.changed(onNavigate);
                    Object checkAction = composer.rememberedValue();
                    if (checkChanged || checkAction == composerKey) {
                        checkAction = new SectionNavigator(onNavigate, 5);
                        composer.updateRememberedValue(checkAction);
                    }
                    ProfileComponents.ActionChip(checkIcon, "\u0417\u0430\u0434\u0430\u043d\u0438\u044f", "\u043d\u0435\u0434\u0435\u043b\u0438 \u0438 \u043d\u0430\u0433\u0440\u0430\u0434\u044b", checkColor, 1, checkModifier, (NullaryFunction) checkAction, composer, 28086);
                    // endGroup(true) closes the first column's node. There are four startNode
                    // calls and four of these closes: one for each column, then a last one for the
                    // row.
                    composer.endGroup(true);
                    ColumnPolicy secondColumnPolicy = ColumnLayouts.measurePolicy(Arrangements.spacedBy(spacing), columnAlignment, composer, 6);
                    int secondColumnKeyHash = Long.hashCode(composer.keyHash);
                    ScrollStep secondColumnLocals = composer.currentLocals();
                    Modifier secondColumnModifier = ModifierFactory.materialize(composer, E.Y_2.a());
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor);
                    } else {
                        composer.useNode();
                    }
                    Composables.set(setMeasurePolicy, composer, secondColumnPolicy);
                    Composables.set(setLocalMap, composer, secondColumnLocals);
                    if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), Integer.valueOf(secondColumnKeyHash))) {
                        Strings.applyKeyHash(secondColumnKeyHash, composer, secondColumnKeyHash, setKeyHash);
                    }
                    Composables.set(setModifier, composer, secondColumnModifier);
                    ImageVector serverIcon = Icons.server;
                    // The second chip's subtitle depends on the server list. An empty list gives a
                    // fixed text. Otherwise the count is put before a fixed suffix, so 3 servers
                    // give a string starting with 3.
                    String serverText = servers.isEmpty()
                            ? "\u0441\u0432\u043e\u0439 \u0441\u0435\u0440\u0432\u0435\u0440 \u0434\u043b\u044f \u0434\u0440\u0443\u0437\u0435\u0439"
                            : servers.size() + " \u00b7 \u0443\u043f\u0440\u0430\u0432\u043b\u044f\u0442\u044c";
                    long serverColor = Colors.color(4284204794L);
                    Modifier serverModifier = ItemModifiers.item();
                    boolean serverChanged = composer.changed(onNavigate);
                    Object serverAction = composer.rememberedValue();
                    if (serverChanged || serverAction == composerKey) {
                        serverAction = new SectionNavigator(onNavigate, 6);
                        composer.updateRememberedValue(serverAction);
                    }
                    ProfileComponents.ActionChip(serverIcon, "\u0421\u0435\u0440\u0432\u0435\u0440 24/7", serverText, serverColor, 2, serverModifier, (NullaryFunction) serverAction, composer, 27702);
                    ImageVector iconBolt = Icons.bolt;
                    String strFormatAmount;
                    // The fourth chip's subtitle falls back to a fixed text when there is no
                    // wallet, or when formatAmount returns null for its words. In every other case
                    // the assignment inside the condition keeps the formatted amount.
                    if (wallet == null || (strFormatAmount = StoreParser.formatAmount(wallet.words)) == null) {
                        strFormatAmount = "\u0431\u0430\u043b\u0430\u043d\u0441 \u0438 \u043f\u043e\u043f\u043e\u043b\u043d\u0435\u043d\u0438\u0435";
                    }
                    long boltColor = Colors.color(4294955883L);
                    Modifier boltModifier = ItemModifiers.item();
                    boolean boltChanged = composer.changed(onNavigate);
                    Object boltAction = composer.rememberedValue();
                    if (boltChanged || boltAction == composerKey) {
                        boltAction = new SectionNavigator(onNavigate, 7);
                        composer.updateRememberedValue(boltAction);
                    }
                    ProfileComponents.ActionChip(iconBolt, "\u0412\u043e\u0440\u0434\u044b \u0438 GALRAVO+", strFormatAmount, boltColor, 3, boltModifier, (NullaryFunction) boltAction, composer, 27702);
                    composer.endGroup(true);
                    ColumnPolicy thirdColumnPolicy = ColumnLayouts.measurePolicy(Arrangements.spacedBy(spacing), columnAlignment, composer, 6);
                    int thirdColumnKeyHash = Long.hashCode(composer.keyHash);
                    ScrollStep thirdColumnLocals = composer.currentLocals();
                    Modifier thirdColumnModifier = ModifierFactory.materialize(composer, E.Y_2.a());
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor);
                    } else {
                        composer.useNode();
                    }
                    Composables.set(setMeasurePolicy, composer, thirdColumnPolicy);
                    Composables.set(setLocalMap, composer, thirdColumnLocals);
                    if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), Integer.valueOf(thirdColumnKeyHash))) {
                        Strings.applyKeyHash(thirdColumnKeyHash, composer, thirdColumnKeyHash, setKeyHash);
                    }
                    Composables.set(setModifier, composer, thirdColumnModifier);
                    ImageVector usersIcon = Icons.users;
                    long usersColor = Colors.color(4285259972L);
                    Modifier usersModifier = ItemModifiers.item();
                    // This action wraps onFriends rather than onNavigate, so the change check
                    // watches that callback.
                    boolean friendsChanged = composer.changed(onFriends);
                    Object friendsAction = composer.rememberedValue();
                    if (friendsChanged || friendsAction == composerKey) {
                        friendsAction = new ClickAction(onFriends, 1);
                        composer.updateRememberedValue(friendsAction);
                    }
                    ProfileComponents.ActionChip(usersIcon, "\u0414\u0440\u0443\u0437\u044c\u044f", "\u0432 \u0438\u0433\u0440\u0435, \u0447\u0430\u0442, \u043f\u043e\u0437\u0432\u0430\u0442\u044c", usersColor, 4, usersModifier, (NullaryFunction) friendsAction, composer, 28086);
                    ImageVector externalIcon = Icons.external;
                    long accountColor = Colors.color(4294091628L);
                    Modifier accountModifier = ItemModifiers.item();
                    // The account chip wraps onAccount, the second UnaryFunction capture, so its
                    // action is rebuilt only when onAccount changes.
                    boolean accountChanged = composer.changed(onAccount);
                    Object accountAction = composer.rememberedValue();
                    if (accountChanged || accountAction == composerKey) {
                        accountAction = new SectionNavigator(onAccount, 8);
                        composer.updateRememberedValue(accountAction);
                    }
                    ProfileComponents.ActionChip(externalIcon, "\u0410\u043a\u043a\u0430\u0443\u043d\u0442", "\u043d\u0430 portal.example", accountColor, 5, accountModifier, (NullaryFunction) accountAction, composer, 28086);
                    composer.endGroup(true);
                    // Closes the row node that was opened before the first column.
                    composer.endGroup(true);
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            }
        }
        return unit;
    }

    /**
     * The wallet may be null; invoke then shows the fallback subtitle on the fourth chip.
     */
    public PageContent(UnaryFunction onNavigate, List servers, WalletUi wallet, NullaryFunction onFriends, UnaryFunction onAccount) {
        this.variant = 2;
        this.first = onNavigate;
        this.second = servers;
        this.third = wallet;
        this.fourth = onFriends;
        this.fifth = onAccount;
    }

    /**
     * Arguments are stored out of parameter order (cardShape in fourth, layout in third, config in
     * second) to line up with the casts in invoke's variant 1.
     */
    public PageContent(TouchControl touchControl, PatinaColors cardShape, ControlLayout layout, UnaryFunction onChange, ControlLayouts config) {
        this.variant = 1;
        this.first = touchControl;
        this.fourth = cardShape;
        this.third = layout;
        this.fifth = onChange;
        this.second = config;
    }

    /**
     * onClick goes into fourth and hudShownState into third, which matches the casts in invoke's
     * variant 0.
     */
    public PageContent(GameEngine engine, ControlLayouts config, NullaryFunction onClick, MutableState hudShownState, MutableState inputModeState) {
        this.variant = 0;
        this.first = engine;
        this.second = config;
        this.fourth = onClick;
        this.third = hudShownState;
        this.fifth = inputModeState;
    }
}
