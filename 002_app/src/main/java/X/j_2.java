// androidx.compose.foundation.text.selection.BoundaryFunction (package-private in the library) under the name the
// shrunk code uses: the boundary around an offset, packed as a TextRange
package X;

import androidx.compose.foundation.text.selection.SelectableInfo;

public interface j_2 {
    long a(int offset, SelectableInfo info);
}
