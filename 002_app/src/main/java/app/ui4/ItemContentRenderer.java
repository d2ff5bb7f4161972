/*
 * Supplies item content for lazy lists. The list runtime calls invoke with the item scope, the row
 * index, the Composer and a change bitmask, and the kind fixed at construction decides how
 * items.get(index) is drawn. Each branch first merges its own change checks for the scope and the
 * index into the mask. It then either composes the row inside a replace group or skips to the
 * group end. Click actions are memoized in the composer's slot table and rebuilt only when the
 * values they capture change.
 */
package app.ui4;

import java.util.ArrayList;
import java.util.List;

import app.anim.ScreenActions;
import app.launcher2.FriendUi;
import app.launcher2.Tier;
import app.main.ComposeComponents;
import app.theme.PatinaColors;
import checks.Checks;
import compose.Composer;
import compose.ComposerCompanion;
import compose.MutableState;
import compose.ReadableState;
import content.ContentLambda;
import core.Unit;
import P2.NullaryFunction;
import P2.QuaternaryFunction;
import P2.UnaryFunction;
import P3.ControlLayouts;
import lambdas.ComposableLambda;
import androidx.compose.foundation.lazy.LazyItemScope;
import app.launcher.state.ItemSnapshot;
import ui.ModifierCompanion;

/**
 * Draws one lazy-list row per kind. The kinds expect these state/callbacks pairs: 0
 * MutableState/MutableState, 1 UnaryFunction/ControlLayouts (its items ControlSchemes), 2 PatinaColors/ItemSnapshot, 3
 * FriendsState/ServerDialogActions, other HomeState/ScreenActions. A wrong pairing throws
 * ClassCastException.
 */
public final class ItemContentRenderer implements QuaternaryFunction {
    /**
     * Fixed per instance. Any value other than 0 to 3 draws the tier rows of the default branch.
     */
    public final int kind;
    public final List items;
    /**
     * Kept untyped so one class can serve every kind. Each branch casts state and callbacks to the
     * types it needs at the point of use.
     */
    public final Object state;
    public final Object callbacks;

    public ItemContentRenderer(List list, Object obj, Object obj2, int kind) {
        this.items = list;
        this.state = obj;
        this.callbacks = obj2;
        this.kind = kind;
    }

    @Override // P2.QuaternaryFunction
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        switch (this.kind) {
            case 0: {
                LazyItemScope columnScope = (LazyItemScope) obj;
                int index = ((Number) obj2).intValue();
                Composer composer = (Composer) obj3;
                int changed = ((Number) obj4).intValue();
                ReadableState selectedState = (MutableState) this.state;
                int flags;
                // Bits 1-2 of the mask describe the scope argument. When the caller left them at
                // 0, the composer is asked, which gives 4 for changed and 2 for unchanged.
                if ((changed & 6) == 0) {
                    flags = (composer.changed(columnScope) ? 4 : 2) | changed;
                } else {
                    flags = changed;
                }
                // Bits 4-5 do the same for the index: 32 if it differs from the previous
                // composition, 16 if not.
                if ((changed & 0x30) == 0) {
                    flags |= composer.changed(index) ? 32 : 16;
                }
                boolean isSelected = true;
                // Mask 0x93 keeps bits 0, 1, 4 and 7. The second argument to shouldExecute is
                // false only when these read 146: scope unchanged (2), index unchanged (16), bit
                // 128 set by the caller and bit 0 clear. With changed 0 and nothing changed, the
                // value is 18, so the row still composes.
                if (composer.shouldExecute(flags & 1, (flags & 0x93) != 146)) {
                    DeviceType deviceType = (DeviceType) this.items.get(index);
                    composer.startReplaceGroup(409171852);
                    String label = deviceType.label;
                    // Reference comparison with the held value, so only that exact item draws as
                    // selected.
                    if (deviceType != (DeviceType) selectedState.getValue()) {
                        isSelected = false;
                    }
                    // The non-short-circuit | makes both change checks run on every pass, so the
                    // composer records each one in order.
                    boolean invalid = composer.changed(selectedState) | composer.changed(deviceType.ordinal());
                    Object action = composer.rememberedValue();
                    // The action is rebuilt when the state object or the item's ordinal changes,
                    // or when the slot still holds EMPTY on first composition. Otherwise the same
                    // instance is reused across recompositions.
                    if (invalid || action == ComposerCompanion.EMPTY) {
                        action = new ThunkAction(deviceType, selectedState, (MutableState) this.callbacks, 0);
                        composer.updateRememberedValue(action);
                    }
                    ComposeComponents.chip(label, isSelected, null, (NullaryFunction) action, composer, 0);
                    composer.end(false);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                LazyItemScope columnScope = (LazyItemScope) obj;
                int index = ((Number) obj2).intValue();
                Composer composer = (Composer) obj3;
                int changed = ((Number) obj4).intValue();
                ControlLayouts handler = (ControlLayouts) this.callbacks;
                UnaryFunction onSelect = (UnaryFunction) this.state;
                int flags;
                if ((changed & 6) == 0) {
                    flags = (composer.changed(columnScope) ? 4 : 2) | changed;
                } else {
                    flags = changed;
                }
                if ((changed & 0x30) == 0) {
                    flags |= composer.changed(index) ? 32 : 16;
                }
                if (composer.shouldExecute(flags & 1, (flags & 0x93) != 146)) {
                    // Items for this kind must be ControlScheme instances; any other element type
                    // throws ClassCastException here.
                    ControlScheme controlType = (ControlScheme) this.items.get(index);
                    composer.startReplaceGroup(1464586670);
                    String label = controlType.label;
                    boolean invalid = composer.changed(onSelect) | composer.changedInstance(handler)
                            | composer.changed(controlType.ordinal());
                    Object action = composer.rememberedValue();
                    if (invalid || action == ComposerCompanion.EMPTY) {
                        action = new ThunkAction(onSelect, handler, controlType, 1);
                        composer.updateRememberedValue(action);
                    }
                    // The selection flag is fixed at false, so chips of this kind never draw as
                    // selected.
                    ComposeComponents.chip(label, false, null, (NullaryFunction) action, composer, 48);
                    composer.end(false);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                LazyItemScope columnScope = (LazyItemScope) obj;
                int index = ((Number) obj2).intValue();
                Composer composer = (Composer) obj3;
                int changed = ((Number) obj4).intValue();
                int flags;
                if ((changed & 6) == 0) {
                    flags = (composer.changed(columnScope) ? 4 : 2) | changed;
                } else {
                    flags = changed;
                }
                if ((changed & 0x30) == 0) {
                    flags |= composer.changed(index) ? 32 : 16;
                }
                if (composer.shouldExecute(flags & 1, (flags & 0x93) != 146)) {
                    // Each item is a pair of a String title and an ItemSnapshot. Both go, with the
                    // shared colors and the callbacks snapshot, into a content lambda that is
                    // built anew each time the row composes.
                    kotlin.Pair header = (kotlin.Pair) this.items.get(index);
                    composer.startReplaceGroup(1763951143);
                    String str = (String) header.getFirst();
                    ItemSnapshot itemSnapshot = (ItemSnapshot) header.getSecond();
                    ComposeComponents.card(androidx.compose.foundation.layout.d_2.b(ModifierCompanion.INSTANCE, 1.0F),
                            null, null, 0.0F,
                            ComposableLambda.create(-1246953520, new ContentLambda((PatinaColors) this.state, str,
                                    (ItemSnapshot) this.callbacks, itemSnapshot, 1), composer),
                            composer, 24582, 14);
                    composer.end(false);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 3: {
                LazyItemScope columnScope = (LazyItemScope) obj;
                int index = ((Number) obj2).intValue();
                Composer composer = (Composer) obj3;
                int changed = ((Number) obj4).intValue();
                int flags;
                if ((changed & 6) == 0) {
                    flags = (composer.changed(columnScope) ? 4 : 2) | changed;
                } else {
                    flags = changed;
                }
                if ((changed & 0x30) == 0) {
                    flags |= composer.changed(index) ? 32 : 16;
                }
                if (composer.shouldExecute(flags & 1, (flags & 0x93) != 146)) {
                    // This cast requires the list to be an ArrayList; any other List
                    // implementation throws ClassCastException.
                    FriendUi friendUi = (FriendUi) ((ArrayList) this.items).get(index);
                    composer.startReplaceGroup(1363717167);
                    ServerScreens.showItem(friendUi, (FriendsState) this.state, (ServerDialogActions) this.callbacks,
                            composer, 0);
                    composer.end(false);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                LazyItemScope columnScope = (LazyItemScope) obj;
                int index = ((Number) obj2).intValue();
                Composer composer = (Composer) obj3;
                int changed = ((Number) obj4).intValue();
                ScreenActions spec = (ScreenActions) this.callbacks;
                int flags;
                if ((changed & 6) == 0) {
                    flags = (composer.changed(columnScope) ? 4 : 2) | changed;
                } else {
                    flags = changed;
                }
                if ((changed & 0x30) == 0) {
                    flags |= composer.changed(index) ? 32 : 16;
                }
                if (composer.shouldExecute(flags & 1, (flags & 0x93) != 146)) {
                    Tier tier = (Tier) this.items.get(index);
                    composer.startReplaceGroup(2003792121);
                    String id = tier.id;
                    Tier selected = ((HomeState) this.state).selected;
                    // With no selection, a null id is compared, so the result rests only on
                    // Checks.areEqual over the two ids.
                    boolean isSelected = Checks.areEqual(id, selected != null ? selected.id : null);
                    // changedInstance compares identity, so a different Tier object at this index
                    // rebuilds the action even if its content is equal. A change to the spec also
                    // rebuilds it.
                    boolean invalid = composer.changed(spec) | composer.changedInstance(tier);
                    Object action = composer.rememberedValue();
                    if (invalid || action == ComposerCompanion.EMPTY) {
                        action = new SimpleAction(spec, tier);
                        composer.updateRememberedValue(action);
                    }
                    ServerScreens.ModFileRow(tier, isSelected, (NullaryFunction) action, composer, 0);
                    composer.end(false);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
