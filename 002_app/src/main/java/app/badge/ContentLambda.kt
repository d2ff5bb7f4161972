/*
 * A four-argument function object whose behaviour is chosen by kind. Kind 0 treats payload as
 * PatinaColors and emits one row holding a bolt icon and the text tips[index]. Every other kind
 * treats payload as a resolver and returns a Typeface. Payload and arguments are cast without
 * checks, so callers must pass the types the chosen branch expects, or a ClassCastException is
 * thrown.
 */
package app.badge

import E.V_2
import I.Z_2
import Z.s1_2
import android.graphics.Typeface
import app.theme.PatinaColors
import app.theme.PatinaDimens
import app.theme.PatinaShapes
import app.theme.PatinaType
import app.theme.typography
import d1.a

class ContentLambda : (Any?, Any?, Any?, Any?) -> Any? {
    @JvmField
    val payload: Any?

    @JvmField
    val kind: Int

    constructor(payload: Any?, kind: Int) {
        this.payload = payload
        this.kind = kind
    }

    override fun invoke(arg1: Any?, arg2: Any?, arg3: Any?, arg4: Any?): Any? {
        // Only 0 has its own case; 1 or any other value falls into the typeface branch.
        when (kind) {
            0 -> {
                val colors = payload as PatinaColors
                val index = arg2 as Int
                val composer = arg3 as d0.s_2
                val fillModifier = androidx.compose.foundation.layout.d_2.b(p0.m_2.a, 1.0f)
                val spacing = PatinaDimens.spacing
                // The column gets full width, top padding equal to spacing, a surface-coloured
                // background clipped to the corner shape, and inner padding, applied in that
                // order.
                val rowModifier = androidx.compose.foundation.layout.a_2.i(
                    androidx.compose.foundation.a_2.b(
                        androidx.compose.foundation.layout.a_2.m(fillModifier, 0.0f, spacing, 0.0f, 0.0f, 13),
                        colors.surface,
                        L.e_2.b(PatinaShapes.corner)
                    ),
                    PatinaDimens.padding
                )
                val measurePolicy = V_2.a(E.j_2.g(spacing), p0.c_2.n, composer, 6)
                // Inlined layout node emission
                val keyHash = composer.T.hashCode()
                val localMap = composer.l()
                val materialized = p0.a_2.c(composer, rowModifier)
                val factory = O0.h_2.b
                composer.b0()
                // composer.S decides whether factory is passed to composer.k or composer.l0 is
                // called instead; after that, measure policy, local map, key hash and modifier are
                // written in that order.
                if (composer.S) {
                    composer.k(factory)
                } else {
                    composer.l0()
                }
                d0.b_2.w(O0.h_2.e, composer, measurePolicy)
                d0.b_2.w(O0.h_2.d, composer, localMap)
                val setKeyHash = O0.h_2.f
                // The key hash is written only when composer.S is set or the stored value differs
                // from keyHash.
                if (composer.S || composer.N() != keyHash) {
                    p1.a_2.j(keyHash, composer, keyHash, setKeyHash)
                }
                d0.b_2.w(O0.h_2.c, composer, materialized)
                p.a_2.c(Icons.bolt, colors.accent, null, 18f, null, composer, 3078, 20)
                // index must be a valid position in tips, otherwise the lookup throws.
                val text = tips[index]
                val style = (composer.j(typography) as PatinaType).label
                s1_2.b(text, null, colors.ink2, 0L, 0L, null, 0L, 0, false, 0, 0, style, composer, 0, 0, 65530)
                composer.p(true)
                return Unit
            }
            else -> {
                val resolver = payload as h1.c_2
                val family = arg1 as d1.i_2?
                val weight = arg2 as androidx.compose.ui.text.font.FontWeight
                val style = arg3 as d1.o_2
                val synthesis = arg4 as d1.p_2
                val fontFamilyResolver = resolver.e
                val styleValue = style.a
                val synthesisValue = synthesis.a
                val resolved = (fontFamilyResolver as d1.j_2).b(family, weight, styleValue, synthesisValue)
                val typeface: Typeface
                // A result that is not a D_2 is wrapped in a Z_2 with the previous resolver.j and
                // stored back, so resolver.j becomes a chain of holders, and the Typeface is read
                // from holder.g.
                if (resolved !is d1.D_2) {
                    val holder = Z_2(resolved, resolver.j)
                    resolver.j = holder
                    typeface = holder.g as Typeface
                } else {
                    typeface = resolved.e as Typeface
                }
                return typeface
            }
        }
    }
}
