// the lazy word-snapped anchor of updateSelectionBoundary (androidx.compose.foundation.text.selection; the library's
// snapToWordBoundary is private) under the name the shrunk code uses: hands on to SelectionAdjustment.Word, the
// public adjustment that snaps the moving handle to its word
package X;

import androidx.compose.foundation.text.selection.SelectableInfo;
import androidx.compose.foundation.text.selection.Selection;
import androidx.compose.foundation.text.selection.SelectionAdjustment;
import androidx.compose.foundation.text.selection.SelectionLayout;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

public final class y_2 implements Function0 {
    private final SelectionLayout layout;

    public y_2(SelectableInfo info, int offset, int otherOffset, SelectionLayout layout, Lazy currentLine) {
        this.layout = layout;
    }

    @Override
    public Object invoke() {
        Selection word = SelectionAdjustment.Companion.getWord().adjust(this.layout);
        return this.layout.isStartHandle() ? word.getStart() : word.getEnd();
    }
}
