/*
 * Supplies the three-argument composable body for lazy list and grid items. The constructor
 * captures three untyped values and a variant number, and invoke casts those values to the types
 * that variant needs before emitting one item. Variants 0 to 5 expect a lazy list item scope and
 * draw a full-width animated card, a toggle row or a profile header. Any other variant expects a
 * lazy grid item scope and builds a column with an optional balance row, a fixed hint and an
 * optional status message. Each branch first asks the composer whether to run, and otherwise skips
 * to the end of its group.
 */
package app.ui4;

import actions.ActionSet;
import app.launcher2.Profile;
import app.launcher2.StoreParser;
import P2.UnaryFunction;
import androidx.compose.foundation.lazy.grid.LazyGridItemScope;
import layouts.Arrangements;
import layouts.Boxes;
import layouts.ColumnPolicy;
import layouts.Columns;
import layouts.RowPolicy;
import layouts.Rows;
import layouts.Spacing;
import layouts.VerticalArrangement;
import material.Texts;
import node.ActionHolder;
import runtime.Composables;
import support.Strings;
import theme.Dimens;
import app.theme.PatinaColors;
import theme.ThemeLocals;
import theme.Typography;

/**
 * Content of a list item; {@link #variant} selects which item is drawn and how
 * the captured values are interpreted.
 */
public final class InventoryItemContent implements P2.TernaryFunction {
    /**
     * Chooses the branch in invoke: the values 0 to 5 select list items, and every other value,
     * including negative ones, falls through to the grid branch.
     */
    public final int variant;
    /**
     * The first, second and third fields are untyped, and each branch casts them itself. A value
     * of the wrong type for the chosen variant throws ClassCastException only when that branch
     * actually runs.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Stores the captured values as given, with second and third in argument order, unlike the
     * five-argument constructor below.
     */
    public InventoryItemContent(Object first, Object second, Object third, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Called by the composition with the item scope, the composer and an Integer of flags. The
     * flags and the composer together decide whether the body runs or the group is skipped, and
     * the scope is only checked for null.
     */
    @Override // P2.TernaryFunction
    public final Object invoke(Object scope, Object composerObj, Object flagsObj) {
        // Copies the fields into locals once, so every branch reads the same captured values.
        int variant = this.variant;
        ui.ModifierCompanion modifierCompanion = ui.ModifierCompanion.INSTANCE;
        kotlin.Unit unit = common.Unit.INSTANCE;
        Object thirdValue = this.third;
        Object secondValue = this.second;
        Object firstValue = this.first;
        switch (variant) {
            case 0:
                androidx.compose.foundation.lazy.LazyItemScope columnScope = (androidx.compose.foundation.lazy.LazyItemScope) scope;
                runtime.Composer composer = (runtime.Composer) composerObj;
                int flags = (Integer) flagsObj;
                // Throws if the item scope is null, before anything is emitted.
                intrinsics.Intrinsics.checkParameter("$this$item", columnScope);
                // When the composer reports that this content can be skipped, the else branch
                // calls skipToGroupEnd, which keeps the output from the last composition in place.
                if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    // The first value is the card's click action, and the card body is a
                    // remembered lambda built from the colors in second and the text in third. The
                    // numeric key identifies this remembered lambda within the composition.
                    app.main.ComposeComponents.AnimatedCard(androidx.compose.foundation.layout.d_2.b(modifierCompanion, 1.0f), (P2.NullaryFunction) firstValue, null, 0.0f, composition.ComposableLambdas.rememberLambda(-1657669562, new CardContentLambda((PatinaColors) secondValue, (String) thirdValue), composer), composer, 24582, 12);
                    break;
                } else {
                    composer.skipToGroupEnd();
                    break;
                }
            case 1:
                androidx.compose.foundation.lazy.LazyItemScope columnScope2 = (androidx.compose.foundation.lazy.LazyItemScope) scope;
                runtime.Composer composer2 = (runtime.Composer) composerObj;
                int flags2 = (Integer) flagsObj;
                intrinsics.Intrinsics.checkParameter("$this$item", columnScope2);
                if (composer2.shouldExecute(flags2 & 1, (flags2 & 17) != 16)) {
                    // For case 1, first is a ToggleOption that supplies the title, second is a
                    // mutable state whose Boolean value gives the checked flag, and third is an
                    // ActionHolder whose action is passed as the row's second callback.
                    String title = ((ToggleOption) firstValue).title;
                    boolean checked = (Boolean) ((runtime.MutableState2) secondValue).getValue();
                    final runtime.MutableState2 mutableState2 = (runtime.MutableState2) secondValue;
                    boolean stateChanged = composer2.changed(mutableState2);
                    Object remembered = composer2.rememberedValue();
                    // Re-create the toggle action only when the state object changed
                    if (stateChanged || remembered == runtime.ComposerEmpty.EMPTY) {
                        // The new action wraps the same state object, so toggling writes back into
                        // the state that also provides the checked value. Storing the action with
                        // updateRememberedValue lets later recompositions reuse it as long as the
                        // state object stays the same.
                        remembered = new StateAction((d0.a0_2) mutableState2, 22);
                        composer2.updateRememberedValue(remembered);
                    }
                    ActionHelpers.ToggleRow(title, checked, (P2.NullaryFunction) remembered, (P2.NullaryFunction) ((ActionHolder) thirdValue).action, composer2, 0);
                    break;
                } else {
                    composer2.skipToGroupEnd();
                    break;
                }
            case 2:
                androidx.compose.foundation.lazy.LazyItemScope columnScope3 = (androidx.compose.foundation.lazy.LazyItemScope) scope;
                runtime.Composer composer3 = (runtime.Composer) composerObj;
                int flags3 = (Integer) flagsObj;
                intrinsics.Intrinsics.checkParameter("$this$item", columnScope3);
                if (composer3.shouldExecute(flags3 & 1, (flags3 & 17) != 16)) {
                    // For case 2, the card's click comes from the crossplay field of the
                    // ServerDialogActions in first. The body lambda captures the FriendsState, the
                    // colors and those same actions.
                    app.main.ComposeComponents.AnimatedCard(androidx.compose.foundation.layout.d_2.b(modifierCompanion, 1.0f), ((ServerDialogActions) firstValue).crossplay, null, 0.0f, composition.ComposableLambdas.rememberLambda(1853909446, new app.coroutine.FriendsScreenLambda((FriendsState) thirdValue, (PatinaColors) secondValue, (ServerDialogActions) firstValue, 9), composer3), composer3, 24582, 12);
                    break;
                } else {
                    composer3.skipToGroupEnd();
                    break;
                }
            case 3:
                androidx.compose.foundation.lazy.LazyItemScope columnScope4 = (androidx.compose.foundation.lazy.LazyItemScope) scope;
                runtime.Composer composer4 = (runtime.Composer) composerObj;
                int flags4 = (Integer) flagsObj;
                intrinsics.Intrinsics.checkParameter("$this$item", columnScope4);
                if (composer4.shouldExecute(flags4 & 1, (flags4 & 17) != 16)) {
                    // For case 3, onClick of the ActionSet in first becomes the card's click. The
                    // body lambda captures the HomeState in third, the colors and the action set.
                    app.main.ComposeComponents.AnimatedCard(androidx.compose.foundation.layout.d_2.b(modifierCompanion, 1.0f), (P2.NullaryFunction) ((ActionSet) firstValue).onClick, null, 0.0f, composition.ComposableLambdas.rememberLambda(93146527, new app.coroutine.FriendsScreenLambda((HomeState) thirdValue, (PatinaColors) secondValue, (ActionSet) firstValue, 13), composer4), composer4, 24582, 12);
                    break;
                } else {
                    composer4.skipToGroupEnd();
                    break;
                }
            case 4:
                androidx.compose.foundation.lazy.LazyItemScope columnScope5 = (androidx.compose.foundation.lazy.LazyItemScope) scope;
                runtime.Composer composer5 = (runtime.Composer) composerObj;
                int flags5 = (Integer) flagsObj;
                intrinsics.Intrinsics.checkParameter("$this$item", columnScope5);
                if (composer5.shouldExecute(flags5 & 1, (flags5 & 17) != 16)) {
                    // Pads the box with Dimens.sectionGap, given as the second of four padding
                    // values, with zero for the other three.
                    ui.Modifier padded = androidx.compose.foundation.layout.a_2.m(modifierCompanion, 0.0f, Dimens.sectionGap, 0.0f, 0.0f, 13);
                    ui.Alignment alignment = ui.Alignments.boxAlignment;
                    measure.MeasurePolicy measurePolicy = Boxes.measurePolicy(alignment, false);
                    int keyHash = Long.hashCode(composer5.compoundKeyHash);
                    runtime.LocalMap localMap = composer5.currentLocalMap();
                    ui.Modifier materialized = ui.Modifiers.materialize(composer5, padded);
                    node.UiNode.companion.getClass();
                    node.NodeFactory factory = node.NodeSetters.constructor;
                    // Box node wrapping the profile header
                    composer5.startNode();
                    // A new node is created only while the composer is inserting. On recomposition
                    // the existing node is reused, and the setters below update it in place.
                    if (composer5.inserting) {
                        composer5.createNode(factory);
                    } else {
                        composer5.useNode();
                    }
                    Composables.update(node.NodeSetters.setMeasurePolicy, composer5, measurePolicy);
                    Composables.update(node.NodeSetters.setLocalMap, composer5, localMap);
                    node.Setter keySetter = node.NodeSetters.setCompositeKeyHash;
                    // Writes the compound key hash only when inserting or when it differs from the
                    // remembered value, so an unchanged hash causes no node update.
                    if (composer5.inserting || !intrinsics.Intrinsics.areEqual(composer5.rememberedValue(), Integer.valueOf(keyHash))) {
                        Strings.applyKeyHash(keyHash, composer5, keyHash, keySetter);
                    }
                    Composables.update(node.NodeSetters.setModifier, composer5, materialized);
                    // The second value may be null. In that case plus is false and the expiry and
                    // balance are passed as null, so the header gets no wallet data. For example,
                    // a WalletUi whose words field is 150 passes Long 150 as the balance.
                    ProfileComponents.ProfileHeader((Profile) firstValue, (String) thirdValue, ((WalletUi) secondValue) != null ? ((WalletUi) secondValue).plus : false, ((WalletUi) secondValue) != null ? ((WalletUi) secondValue).plusUntil : null, ((WalletUi) secondValue) != null ? Long.valueOf(((WalletUi) secondValue).words) : null, null, (compose.runtime.ComposerImpl) composer5, 0);
                    // Closes the node opened by startNode above. Each startNode needs a matching
                    // end, or the composer's group stack falls out of step.
                    composer5.end(true);
                    break;
                } else {
                    composer5.skipToGroupEnd();
                    break;
                }
            case 5:
                androidx.compose.foundation.lazy.LazyItemScope columnScope6 = (androidx.compose.foundation.lazy.LazyItemScope) scope;
                runtime.Composer composer6 = (runtime.Composer) composerObj;
                int flags6 = (Integer) flagsObj;
                intrinsics.Intrinsics.checkParameter("$this$item", columnScope6);
                if (composer6.shouldExecute(flags6 & 1, (flags6 & 17) != 16)) {
                    // For case 5, the card is given null in place of the click action that the
                    // other cases pass. The body lambda captures the ServerInfo in first, the
                    // function in third and the colors.
                    app.main.ComposeComponents.AnimatedCard(androidx.compose.foundation.layout.d_2.b(modifierCompanion, 1.0f), null, null, 0.0f, composition.ComposableLambdas.rememberLambda(1751796830, new app.coroutine.FriendsScreenLambda((ServerInfo) firstValue, (UnaryFunction) thirdValue, (PatinaColors) secondValue, 15), composer6), composer6, 24582, 14);
                    break;
                } else {
                    composer6.skipToGroupEnd();
                    break;
                }
            default:
                // In the default branch, scope is a grid item scope, first is a load state, second
                // holds the colors and third is an optional status message.
                LazyGridItemScope gridItemScope = (LazyGridItemScope) scope;
                runtime.Composer composer7 = (runtime.Composer) composerObj;
                int flags7 = (Integer) flagsObj;
                intrinsics.Intrinsics.checkParameter("$this$item", gridItemScope);
                if (composer7.shouldExecute(flags7 & 1, (flags7 & 17) != 16)) {
                    VerticalArrangement arrangement = Arrangements.start;
                    Spacing spacing = Arrangements.spacedBy(Dimens.itemGap);
                    ui.Modifier padded2 = androidx.compose.foundation.layout.a_2.m(modifierCompanion, 0.0f, Dimens.itemGap, 0.0f, 0.0f, 13);
                    // The column places its children with Dimens.itemGap between them, after a
                    // padding of itemGap given as the second of four padding values.
                    ColumnPolicy columnPolicy = Columns.measurePolicy(spacing, ui.Alignments.columnAlignment, composer7, 6);
                    int keyHash2 = Long.hashCode(composer7.compoundKeyHash);
                    runtime.LocalMap localMap2 = composer7.currentLocalMap();
                    ui.Modifier materialized2 = ui.Modifiers.materialize(composer7, padded2);
                    node.UiNode.companion.getClass();
                    node.NodeFactory factory2 = node.NodeSetters.constructor;
                    // Column node holding the balance row, the hint and the status message
                    composer7.startNode();
                    if (composer7.inserting) {
                        composer7.createNode(factory2);
                    } else {
                        composer7.useNode();
                    }
                    Composables.update(node.NodeSetters.setMeasurePolicy, composer7, columnPolicy);
                    Composables.update(node.NodeSetters.setLocalMap, composer7, localMap2);
                    node.Setter keySetter2 = node.NodeSetters.setCompositeKeyHash;
                    if (composer7.inserting || !intrinsics.Intrinsics.areEqual(composer7.rememberedValue(), Integer.valueOf(keyHash2))) {
                        Strings.applyKeyHash(keyHash2, composer7, keyHash2, keySetter2);
                    }
                    Composables.update(node.NodeSetters.setModifier, composer7, materialized2);
                    // A first value that is not a app.badge.ReadyState, including null, gives no
                    // balance, and the balance row is left out.
                    app.badge.ReadyState loaded = (app.badge.ReadyState) (!(firstValue instanceof app.badge.ReadyState) ? null : firstValue);
                    // When first is a ReadyState, its data is cast to Workshop and vords supplies
                    // the balance. A null vords hides the row just as a missing ReadyState does.
                    Number number = loaded != null ? ((app.launcher2.Workshop) loaded.data).vords : null;
                    if (number == null) {
                        // The two group keys differ, so the composer keeps the with-balance and
                        // without-balance layouts in separate groups and does not mix their slots
                        // when the balance appears or disappears.
                        composer7.startGroup(-1740607702);
                        composer7.end(false);
                    } else {
                        composer7.startGroup(-1740607701);
                        long balance = number.longValue();
                        ui.VerticalAlignment rowAlignment = ui.Alignments.rowAlignment;
                        Spacing spacing2 = Arrangements.spacedBy(Dimens.itemGap);
                        ui.Modifier modifier = modifierCompanion;
                        // The balance row reuses the same node factory and key setter as the
                        // surrounding column, with itemGap spacing between its children.
                        RowPolicy rowPolicy = Rows.measurePolicy(spacing2, rowAlignment, composer7, 54);
                        int keyHash3 = Long.hashCode(composer7.compoundKeyHash);
                        runtime.LocalMap localMap3 = composer7.currentLocalMap();
                        ui.Modifier materialized3 = ui.Modifiers.materialize(composer7, modifier);
                        composer7.startNode();
                        if (composer7.inserting) {
                            composer7.createNode(factory2);
                        } else {
                            composer7.useNode();
                        }
                        Composables.update(node.NodeSetters.setMeasurePolicy, composer7, rowPolicy);
                        Composables.update(node.NodeSetters.setLocalMap, composer7, localMap3);
                        if (composer7.inserting || !intrinsics.Intrinsics.areEqual(composer7.rememberedValue(), Integer.valueOf(keyHash3))) {
                            Strings.applyKeyHash(keyHash3, composer7, keyHash3, keySetter2);
                        }
                        Composables.update(node.NodeSetters.setModifier, composer7, materialized3);
                        // A small box filled with the accent color in a rounded shape sits before
                        // the balance text.
                        Boxes.box(androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.d_2.h(modifier, 10), ((PatinaColors) secondValue).accent, shapes.Shapes.rounded), composer7, 0);
                        // For example, a balance of 1500 yields the fixed prefix followed by
                        // whatever StoreParser.formatAmount returns for 1500.
                        String balanceText = Strings.concat("На балансе ", StoreParser.formatAmount(balance));
                        // Starts from the theme's label style and overrides one field, keeping all
                        // the others.
                        androidx.compose.ui.text.TextStyle balanceStyle = Z0.N_2.a(((Typography) composer7.consume(ThemeLocals.overlayDark)).labelStyle, 0L, 0L, d1.s_2.k, null, 0L, 0L, null, 16777211);
                        String balanceLabel = balanceText;
                        Texts.text(balanceLabel, null, ((PatinaColors) secondValue).ink, 0L, 0L, null, 0L, 0, false, 0, 0, balanceStyle, composer7, 0, 0, 65530);
                        // The first end closes the row node, and the second closes the group
                        // opened with key -1740607701.
                        composer7.end(true);
                        composer7.end(false);
                    }
                    String hint = "Вещи видны в игре с модом GALRAVO Nexus — у тебя и у друзей. Надеть можно и с телефона.";
                    // The hint is always shown, in the ink3 color and the caption style, whether
                    // or not a balance is present.
                    Texts.text(hint, null, ((PatinaColors) secondValue).ink3, 0L, 0L, null, 0L, 0, false, 0, 0, ((Typography) composer7.consume(ThemeLocals.overlayDark)).captionStyle, composer7, 6, 0, 65530);
                    // A null third value opens an empty group under its own key, so the message
                    // and no-message cases keep separate slots. The single end after this if
                    // closes whichever group was opened.
                    if (((String) thirdValue) == null) {
                        composer7.startGroup(-1740043626);
                    } else {
                        composer7.startGroup(-1740043625);
                        // Messages starting with "Готово" are shown as success, all others as warnings
                        app.main.ComposeComponents.ProfileRow((String) thirdValue, ((String) thirdValue).startsWith("Готово") ? app.badge.Severity.OK : app.badge.Severity.WARN, null, null, null, null, composer7, 0, 60);
                    }
                    composer7.end(false);
                    // Closes the column node started for the grid branch.
                    composer7.end(true);
                    break;
                } else {
                    composer7.skipToGroupEnd();
                    break;
                }
        }
        // Every branch returns Unit, including the ones that skip.
        return unit;
    }

    /** Same as the other constructor, but takes the second and third values in swapped order. */
    public InventoryItemContent(Object first, Object third, Object second, int variant, boolean swapped) {
        this.variant = variant;
        this.first = first;
        this.third = third;
        this.second = second;
    }
}
