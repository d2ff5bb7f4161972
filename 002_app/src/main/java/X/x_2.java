// the lazy line of updateSelectionBoundary (androidx.compose.foundation.text.selection) under the name the shrunk
// code uses: hands on to TextLayoutResult.getLineForOffset
package X;

import androidx.compose.foundation.text.selection.SelectableInfo;

import kotlin.jvm.functions.Function0;

public final class x_2 implements Function0 {
    private final int offset;
    private final SelectableInfo info;

    public x_2(int offset, SelectableInfo info) {
        this.offset = offset;
        this.info = info;
    }

    @Override
    public Object invoke() {
        return this.info.getTextLayoutResult().getLineForOffset(this.offset);
    }
}
