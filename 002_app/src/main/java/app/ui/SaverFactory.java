// the saver lambdas the optimiser merged under the name the shrunk code uses (library half); kind 9 is the save half of
// androidx.compose.foundation.text.TextFieldScrollerPosition.Saver: the offset and whether it is vertical
package app.ui;

import androidx.compose.foundation.gestures.Orientation;

import java.util.Arrays;

import P2.BinaryFunction;
import app.ui3.ScrollLayoutState;

public final class SaverFactory implements BinaryFunction {
    public final int kind;

    public SaverFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Object value) {
        switch (this.kind) {
            case 9: {
                ScrollLayoutState position = (ScrollLayoutState) value;
                return Arrays.asList(position.offset.getFloatValue(), position.orientation.getValue() == Orientation.Vertical);
            }
            default:
                // the other kinds are the app's own lambdas
                throw new UnsupportedOperationException("kind " + this.kind);
        }
    }
}
