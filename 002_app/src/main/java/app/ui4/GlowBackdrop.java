/*
 * When showGlow is set, h builds a brush from two colours based on glowColor, centred at the
 * receiver's Z() with a radius of 0.75 of the larger component of c(), and draws it through d_2.E
 * with the A(24) value packed into both halves of a long. Otherwise it draws nothing.
 */
package app.ui4;

import B2.o_2;
import C2.l_2;
import P2.c_2;
import Q2.j_2;
import java.util.List;
import w0.E_2;
import w0.r;
import y0.d_2;

public final class GlowBackdrop implements c_2 {
    public final boolean showGlow;
    public final long glowColor;

    public GlowBackdrop(boolean showGlow, long glowColor) {
        this.showGlow = showGlow;
        this.glowColor = glowColor;
    }

    @Override
    public final Object h(Object obj) {
        d_2 drawBehind = (d_2) obj;
        j_2.e("$this$drawBehind", drawBehind);
        // When showGlow is false, nothing is drawn, but o_2.a is still returned.
        if (this.showGlow) {
            List colors = l_2.q0(new r[]{
                new r(r.b(0.35f, this.glowColor)),
                new r(r.g)
            });
            long center = drawBehind.Z();
            // The long packs two floats, one in the high 32 bits and one in the low 32 bits. The
            // 2147483647 masks clear each sign bit, so a size of 400 by 200 gives a radius of 400
            // × 0.75 = 300.
            long size = drawBehind.c();
            // radial glow from the centre, reaching 75% of the larger side
            E_2 radialBrush = new E_2(colors, center, Math.max(
                Float.intBitsToFloat((int) (size >> 32 & 2147483647L)),
                Float.intBitsToFloat((int) (size & 2147483647L))
            ) * 0.75f);
            float cornerRadius = drawBehind.A(24);
            // The same float goes into both 32-bit halves, matching the packing that is read back
            // from c().
            long cornerRadiusBits = ((long) Float.floatToRawIntBits(cornerRadius)) << 32;
            d_2.E(drawBehind, radialBrush, 0L, 0L, cornerRadiusBits | (4294967295L & Float.floatToRawIntBits(cornerRadius)), null, 246);
        }
        return o_2.a;
    }
}
