// androidx.compose.foundation.text.contextmenu.data.TextContextMenuSeparator's instance under the name the
// shrunk code uses (b); the separator's type is the real one
package P;

import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSeparator;

public final class f_2 {
    public static final TextContextMenuSeparator b = TextContextMenuSeparator.INSTANCE;

    private f_2() {
    }
}
