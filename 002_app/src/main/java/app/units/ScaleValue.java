// androidx.compose.runtime.State<Float> (an animated scale) under the name the shrunk code uses
package app.units;

import androidx.compose.runtime.State;

public interface ScaleValue extends State<Float> {

    default float scale() {
        return getValue();
    }
}
