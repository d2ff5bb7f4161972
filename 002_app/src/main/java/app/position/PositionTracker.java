// androidx.compose.ui.text.input.OffsetMapping under the name the shrunk code uses: mapForward is originalToTransformed, mapBackward transformedToOriginal
package app.position;

import androidx.compose.ui.text.input.OffsetMapping;

public interface PositionTracker extends OffsetMapping {
    int mapForward(int offset);

    int mapBackward(int offset);

    @Override
    default int originalToTransformed(int offset) {
        return mapForward(offset);
    }

    @Override
    default int transformedToOriginal(int offset) {
        return mapBackward(offset);
    }
}
