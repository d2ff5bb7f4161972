/*
 * Composes one string in one of three themed styles, chosen by the kind fixed at construction.
 * Kind 0 wraps the text in a centered, vertically scrollable box node emitted directly through the
 * Composer, using the headline style and primary colour. Kind 1 uses the label style with
 * secondary colour, and any other kind uses the body style with primary colour. Style and colour
 * are read from the theme's composition locals each time the text composes.
 */
package app.ui4;

import app.main.ComposeComponents;
import app.theme.PatinaColors;
import app.theme.PatinaSurfaceKt;
import app.theme.PatinaType;
import checks.Checks;
import compose.Composables;
import compose.Composer;
import compose.CompositionLocals;
import core.Unit;
import P2.BinaryFunction;
import layout.BoxLayouts;
import material.TextComponents;
import measure.MeasurePolicy;
import node.KeyHashSetter;
import node.NodeFactory;
import node.UiNode;
import node.UiNodeCompanion;
import androidx.compose.ui.text.TextStyle;
import ui.Alignments;
import ui.Modifier;
import ui.ModifierCompanion;
import ui.Modifiers;
import updates.KeyHashUpdater;

public final class TextComposable implements BinaryFunction {
    public final int kind;
    public final String text;

    public TextComposable(String str, int kind) {
        this.kind = kind;
        this.text = str;
    }

    @Override // P2.BinaryFunction
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                // The body is skipped only when the mask's low two bits read 2; masks of 0 or 3
                // still compose.
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    Modifier modifier = ComposeComponents.verticalScroll(
                            androidx.compose.foundation.layout.d_2.e(ModifierCompanion.INSTANCE, 0.0F, 360, 1),
                            ComposeComponents.rememberScrollState(0, 1, composer));
                    MeasurePolicy measurePolicy = BoxLayouts.measurePolicy(Alignments.center, false);
                    // compoundKeyHash is a long, and Long.hashCode folds it to an int by XOR of
                    // its two halves.
                    int hashCode = Long.hashCode(composer.compoundKeyHash);
                    CompositionLocals locals = composer.currentCompositionLocalMap();
                    Modifier materialized = Modifiers.materialize(composer, modifier);
                    UiNode.Companion.getClass();
                    NodeFactory constructor = UiNodeCompanion.constructor;
                    // Emits a box node holding the scrollable text.
                    composer.startReusableNode();
                    // On first composition, a new node is created from the factory; on
                    // recomposition, the existing node is reused.
                    if (composer.inserting) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    // These updates target the node just opened, so they must come after
                    // startReusableNode and before the child text.
                    Composables.update(UiNodeCompanion.setMeasurePolicy, composer, measurePolicy);
                    Composables.update(UiNodeCompanion.setLocalMap, composer, locals);
                    KeyHashSetter keyHashSetter = UiNodeCompanion.setCompositeKeyHash;
                    // The key hash is written only on insertion or when the remembered hash
                    // differs from the current one.
                    if (composer.inserting || !Checks.areEqual(composer.rememberedValue(), hashCode)) {
                        KeyHashUpdater.apply(hashCode, composer, hashCode, keyHashSetter);
                    }
                    Composables.update(UiNodeCompanion.setModifier, composer, materialized);
                    TextStyle style = ((PatinaType) composer.consume(PatinaSurfaceKt.LocalType)).headline;
                    long color = ((PatinaColors) composer.consume(PatinaSurfaceKt.LocalColors)).textPrimary;
                    // Emitted as the box's child, so the box's center measure policy positions it.
                    TextComponents.text(this.text, null, color, 0L, 0L, null, 0L, 0, false, 0, 0, style, composer, 0, 0, 65530);
                    // true closes the box node opened by startReusableNode, after its child.
                    composer.end(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    TextStyle style = ((PatinaType) composer.consume(PatinaSurfaceKt.LocalType)).label;
                    long color = ((PatinaColors) composer.consume(PatinaSurfaceKt.LocalColors)).textSecondary;
                    TextComponents.text(this.text, null, color, 0L, 0L, null, 0L, 0, false, 0, 0, style, composer, 0, 0, 65530);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    TextStyle style = ((PatinaType) composer.consume(PatinaSurfaceKt.LocalType)).body;
                    long color = ((PatinaColors) composer.consume(PatinaSurfaceKt.LocalColors)).textPrimary;
                    TextComponents.text(this.text, null, color, 0L, 0L, null, 0L, 0, false, 0, 0, style, composer, 0, 0, 65530);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
