/*
 * Composable lambda that emits one layout node with child content. It remembers an object built
 * from the measure policy, chains it onto the modifier with androidx.compose.ui.layout.a_2.d, and
 * then inserts or reuses a node whose measure node, composition locals, key hash and materialized
 * modifier are written in turn. The child content is composed while that node is open, and p(true)
 * closes it.
 */
package R;

import A.Q0;

import M0.N_2;

import O0.A_2;

import d0.a0_2;
import d0.n0_2;

public final class ComposableLayoutSlot implements P2.e_2 {
    public final p0.p_2 modifier;
    public final a0_2 measurePolicy;
    public final l0.c_2 content;

    public ComposableLayoutSlot(p0.p_2 modifier, a0_2 measurePolicy, l0.c_2 content) {
        this.modifier = modifier;
        this.measurePolicy = measurePolicy;
        this.content = content;
    }

    @Override
    public final Object g(Object p, Object p2) {
        d0.s_2 composer = (d0.s_2) p;
        int changed = ((Number) p2).intValue();
        // Bit 0 of changed, and whether the low two bits differ from 2, decide with the composer
        // whether the body runs or the group is skipped through T.
        if (composer.Q(changed & 1, (changed & 3) != 2)) {
            Object valueState = composer.N();
            // The sentinel shows up only on first composition, so the Q0 object is built once and
            // stored in the slot, and later recompositions reuse the same instance.
            if (valueState == d0.n_2.a) {
                valueState = new Q0(measurePolicy, 2);
                composer.i0(valueState);
            }
            P2.c_2 invokeLambdaParam = (P2.c_2) valueState;
            p0.p_2 newModifier = androidx.compose.ui.layout.a_2.d(modifier, invokeLambdaParam);
            N_2 currentMeasureNode = E.p_2.d(p0.c_2.e, true);
            int currentComposerInt = Long.hashCode(composer.T);
            n0_2 currentCompositionLocalMap = composer.l();
            p0.p_2 materializedModifier = p0.a_2.c(composer, newModifier);
            A_2 factory = O0.h_2.b;
            // While the composer is inserting, the node is created from the factory; otherwise the
            // existing node is reused with l0.
            composer.b0();
            if (composer.S) {
                composer.k(factory);
            } else {
                composer.l0();
            }
            d0.b_2.w(O0.h_2.e, composer, currentMeasureNode);
            d0.b_2.w(O0.h_2.d, composer, currentCompositionLocalMap);
            O0.g_2 updatehelper = O0.h_2.f;
            // The key hash is written on insert, or when the stored value no longer equals the
            // current hash, so unchanged nodes skip the update.
            if (composer.S || !Q2.j_2.a(composer.N(), currentComposerInt)) {
                p1.a_2.j(currentComposerInt, composer, currentComposerInt, updatehelper);
            }
            d0.b_2.w(O0.h_2.c, composer, materializedModifier);
            // Content must compose after the node's fields are set and before p(true) ends the
            // node.
            content.g(composer, 0);
            composer.p(true);
        } else {
            composer.T();
        }
        return B2.o_2.a;
    }
}
