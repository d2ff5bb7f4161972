// androidx.compose.ui.semantics.SemanticsActions under the name the shrunk code uses: the keys the code
// reads (k = SetTextSubstitution)
package W0;

import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsPropertyKey;

public final class i_2 {
    public static final SemanticsPropertyKey k = SemanticsActions.INSTANCE.getSetTextSubstitution();

    private i_2() {
    }
}
