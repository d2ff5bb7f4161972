// androidx.compose.foundation.text.contextmenu.data.TextContextMenuKeys under the name the shrunk code uses:
// a cut, b copy, c paste, d select all
package P;

import androidx.compose.foundation.text.contextmenu.data.TextContextMenuKeys;

public final class e_2 {
    public static final Object a = TextContextMenuKeys.INSTANCE.getCutKey();
    public static final Object b = TextContextMenuKeys.INSTANCE.getCopyKey();
    public static final Object c = TextContextMenuKeys.INSTANCE.getPasteKey();
    public static final Object d = TextContextMenuKeys.INSTANCE.getSelectAllKey();

    private e_2() {
    }
}
