// androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession under the name the shrunk code uses
package P;

import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession;

public interface g_2 extends TextContextMenuSession {
}
