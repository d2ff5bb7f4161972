/*
 * Renders a text label for a list item in one of three forms chosen by kind, colored with the
 * stored colors' ink2. Kind 0 draws the label in the label style read through
 * composer.j(PatinaSurfaceKt.overlayDark). Kind 1 puts a GuideScreen built from label and colors
 * inside an AnimatedCard. Other kinds draw the label in the mono style. Drawing happens only when
 * composer.Q accepts the flags; otherwise T is called.
 */
package app.ui4;

import app.main.ComposeComponents;
import app.theme.PatinaColors;
import app.theme.PatinaSurfaceKt;
import app.theme.PatinaType;

public final class ItemLabelRenderer implements P2.f_2 {
    public final int kind;
    public final PatinaColors model;
    public final String label;

    /**
     * This constructor fixes kind at 0; the three-argument constructor below reaches the card and
     * mono forms.
     */
    public ItemLabelRenderer(PatinaColors model, String label) {
        this.kind = 0;
        this.model = model;
        this.label = label;
    }

    @Override
    public final Object c(Object p1, Object p2, Object p3) {
        switch (this.kind) {
            case 0: {
                androidx.compose.foundation.lazy.LazyItemScope item = (androidx.compose.foundation.lazy.LazyItemScope) p1;
                d0.s_2 composer = (d0.s_2) p2;
                int flags = (Integer) p3;
                Q2.j_2.e("$this$item", item);
                // Despite its name, changed is false only when bit 16 is set and bit 1 is clear:
                // 16 gives false, 17 gives true.
                boolean changed = (flags & 17) != 16;
                if (composer.Q(flags & 1, changed)) {
                    androidx.compose.ui.text.TextStyle textStyle = ((PatinaType) composer.j(PatinaSurfaceKt.overlayDark)).label;
                    // Unlike the mono branch, this branch passes a null label straight through.
                    Z.s1_2.b(this.label, null, this.model.ink2, 0L, 0L, null, 0L, 0, false, 0, 0, textStyle, composer, 0, 0, 65530);
                } else {
                    composer.T();
                }
                return B2.o_2.a;
            }
            case 1: {
                androidx.compose.foundation.lazy.LazyItemScope item = (androidx.compose.foundation.lazy.LazyItemScope) p1;
                d0.s_2 composer = (d0.s_2) p2;
                int flags = (Integer) p3;
                Q2.j_2.e("$this$item", item);
                boolean changed = (flags & 17) != 16;
                if (composer.Q(flags & 1, changed)) {
                    // GuideScreen receives the label and the colors, wrapped by l0.h_2.d with a
                    // constant int.
                    ComposeComponents.AnimatedCard(androidx.compose.foundation.layout.d_2.b(p0.m_2.a, 1.0f), null, null, 0.0f, l0.h_2.d(2110452774, new GuideScreen(this.label, this.model), composer), composer, 24582, 14);
                } else {
                    composer.T();
                }
                return B2.o_2.a;
            }
            default: {
                androidx.compose.foundation.lazy.LazyItemScope item = (androidx.compose.foundation.lazy.LazyItemScope) p1;
                d0.s_2 composer = (d0.s_2) p2;
                int flags = (Integer) p3;
                Q2.j_2.e("$this$item", item);
                boolean changed = (flags & 17) != 16;
                if (composer.Q(flags & 1, changed)) {
                    String str = this.label;
                    // A null label becomes the empty string before drawing.
                    if (str == null) {
                        str = "";
                    }
                    Z.s1_2.b(str, null, this.model.ink2, 0L, 0L, null, 0L, 0, false, 0, 0, ((PatinaType) composer.j(PatinaSurfaceKt.overlayDark)).mono, composer, 0, 0, 65530);
                } else {
                    composer.T();
                }
                return B2.o_2.a;
            }
        }
    }

    /**
     * Any kind may be given here; values other than 0 and 1 select the mono form.
     */
    public ItemLabelRenderer(String label, PatinaColors model, int kind) {
        this.kind = kind;
        this.label = label;
        this.model = model;
    }
}
