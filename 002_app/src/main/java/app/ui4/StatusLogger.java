/*
 * Renders one status message as a ProfileRow inside a lazy-list item, with caseIndex choosing how
 * the severity is picked. Indices 0 to 2 always show WARN, while 3 and 4 show OK when Y2.l_2.s0
 * accepts the message together with "Готово". Any other index also shows OK for a message that
 * starts with "Оплачено".
 */
package app.ui4;

import app.badge.Severity;
import app.main.ComposeComponents;

public final class StatusLogger implements P2.f_2 {
    public final int caseIndex;
    /**
     * Shown as the row's text and, from index 3 onward, also tested to pick the severity.
     */
    public final String message;

    public StatusLogger(String str, int i) {
        this.caseIndex = i;
        this.message = str;
    }

    @Override
    public final Object c(Object p0, Object p1, Object p2) {
        switch (this.caseIndex) {
            case 0:
                androidx.compose.foundation.lazy.LazyItemScope item = (androidx.compose.foundation.lazy.LazyItemScope) p0;
                d0.s_2 composer = (d0.s_2) p1;
                int intValue = ((Integer) p2).intValue();
                Q2.j_2.e("$this$item", item);
                // The row is drawn only when composer.Q returns true for this bit test. An arg2
                // with bit 4 set and bit 0 clear, such as 16, fails the test and leads to
                // composer.T instead.
                if (composer.Q(intValue & 1, (intValue & 17) != 16)) {
                    // Same as cases 1 and 2. The 48 here, where the severity is fixed, differs
                    // from the 0 passed in the branches that compute it.
                    ComposeComponents.ProfileRow(this.message, Severity.WARN, null, null, null, null, composer, 48, 60);
                } else {
                    composer.T();
                }
                return B2.o_2.a;
            case 1:
                androidx.compose.foundation.lazy.LazyItemScope item2 = (androidx.compose.foundation.lazy.LazyItemScope) p0;
                d0.s_2 composer2 = (d0.s_2) p1;
                int intValue2 = ((Integer) p2).intValue();
                Q2.j_2.e("$this$item", item2);
                if (composer2.Q(intValue2 & 1, (intValue2 & 17) != 16)) {
                    ComposeComponents.ProfileRow(this.message, Severity.WARN, null, null, null, null, composer2, 48, 60);
                } else {
                    composer2.T();
                }
                return B2.o_2.a;
            case 2:
                androidx.compose.foundation.lazy.LazyItemScope item3 = (androidx.compose.foundation.lazy.LazyItemScope) p0;
                d0.s_2 composer3 = (d0.s_2) p1;
                int intValue3 = ((Integer) p2).intValue();
                Q2.j_2.e("$this$item", item3);
                if (composer3.Q(intValue3 & 1, (intValue3 & 17) != 16)) {
                    ComposeComponents.ProfileRow(this.message, Severity.WARN, null, null, null, null, composer3, 48, 60);
                } else {
                    composer3.T();
                }
                return B2.o_2.a;
            case 3:
                androidx.compose.foundation.lazy.LazyItemScope item4 = (androidx.compose.foundation.lazy.LazyItemScope) p0;
                d0.s_2 composer4 = (d0.s_2) p1;
                int intValue4 = ((Integer) p2).intValue();
                Q2.j_2.e("$this$item", item4);
                if (composer4.Q(intValue4 & 1, (intValue4 & 17) != 16)) {
                    String str = this.message;
                    // A message that Y2.l_2.s0 does not accept with "Готово" is shown as WARN.
                    ComposeComponents.ProfileRow(str, Y2.l_2.s0(str, "Готово") ? Severity.OK : Severity.WARN, null, null, null, null, composer4, 0, 60);
                } else {
                    composer4.T();
                }
                return B2.o_2.a;
            case 4:
                androidx.compose.foundation.lazy.LazyItemScope item5 = (androidx.compose.foundation.lazy.LazyItemScope) p0;
                d0.s_2 composer5 = (d0.s_2) p1;
                int intValue5 = ((Integer) p2).intValue();
                Q2.j_2.e("$this$item", item5);
                if (composer5.Q(intValue5 & 1, (intValue5 & 17) != 16)) {
                    String str2 = this.message;
                    ComposeComponents.ProfileRow(str2, Y2.l_2.s0(str2, "Готово") ? Severity.OK : Severity.WARN, null, null, null, null, composer5, 0, 60);
                } else {
                    composer5.T();
                }
                return B2.o_2.a;
            default:
                androidx.compose.foundation.lazy.LazyItemScope item6 = (androidx.compose.foundation.lazy.LazyItemScope) p0;
                d0.s_2 composer6 = (d0.s_2) p1;
                int intValue6 = ((Integer) p2).intValue();
                Q2.j_2.e("$this$item", item6);
                if (composer6.Q(intValue6 & 1, (intValue6 & 17) != 16)) {
                    String str3 = this.message;
                    // Adds a plain startsWith check, which is case-sensitive and matches only at
                    // the very start. A message such as "Оплачено до …" therefore shows OK even
                    // when the s0 test fails, while a message with that word later in it does not.
                    ComposeComponents.ProfileRow(str3, Y2.l_2.s0(str3, "Готово") || str3.startsWith("Оплачено") ? Severity.OK : Severity.WARN, null, null, null, null, composer6, 0, 60);
                } else {
                    composer6.T();
                }
                return B2.o_2.a;
        }
    }
}
