/*
 * Draws one of two full-width link buttons in a lazy list, chosen by the stored index. Index 0
 * gives the first link and every other index gives the second. For each button the click action is
 * an ExternalLinkAction built from the stored context and a fixed code (3 or 2). That action is
 * kept through N and i0 on the composer, so rebuilding happens only when h reports the context as
 * changed or N returns n_2.a.
 */
package app.ui4;

import android.content.Context;
import androidx.compose.foundation.layout.d_2;
import app.main.ComposeComponents;
import d0.n_2;
import d0.s_2;
import androidx.compose.foundation.lazy.LazyItemScope;
import P2.a_2;
import P2.f_2;
import Q2.j_2;
import B2.o_2;
import p0.m_2;
import p0.p_2;

public final class LegalLinksItem implements f_2 {
    /**
     * Only the value 0 is tested, so any other index, negative ones included, draws the second
     * link.
     */
    public final int itemIndex;
    public final Context context;

    public LegalLinksItem(Context context, int itemIndex) {
        this.itemIndex = itemIndex;
        this.context = context;
    }

    @Override
    public final Object c(Object obj, Object obj2, Object obj3) {
        int index = this.itemIndex;
        LazyItemScope item = (LazyItemScope) obj;
        s_2 composer = (s_2) obj2;
        int changed = (Integer) obj3;
        switch (index) {
            case 0:
                j_2.e("$this$item", item);
                if (composer.Q(changed & 1, (changed & 17) != 16)) {
                    p_2 modifier = d_2.b(m_2.a, 1.0f);
                    Context context = this.context;
                    // This is checked before N is read, so a new context forces a new action even
                    // if one is already held.
                    boolean contextChanged = composer.h(context);
                    Object onClick = composer.N();
                    // remember the click action until the context changes
                    if (contextChanged || onClick == n_2.a) {
                        onClick = new ExternalLinkAction(context, 3);
                        composer.i0(onClick);
                    }
                    ComposeComponents.LinkButton("Политика конфиденциальности", modifier, false, null, (a_2) onClick, composer, 54, 12);
                } else {
                    composer.T();
                }
                return o_2.a;
            // Every non-zero index ends here and builds its action with code 2 rather than the 3
            // used in case 0.
            default:
                j_2.e("$this$item", item);
                if (composer.Q(changed & 1, (changed & 17) != 16)) {
                    p_2 modifier2 = d_2.b(m_2.a, 1.0f);
                    Context context2 = this.context;
                    boolean contextChanged2 = composer.h(context2);
                    Object onClick2 = composer.N();
                    if (contextChanged2 || onClick2 == n_2.a) {
                        onClick2 = new ExternalLinkAction(context2, 2);
                        composer.i0(onClick2);
                    }
                    ComposeComponents.LinkButton("Пользовательское соглашение", modifier2, false, null, (a_2) onClick2, composer, 54, 12);
                } else {
                    composer.T();
                }
                return o_2.a;
        }
    }
}
