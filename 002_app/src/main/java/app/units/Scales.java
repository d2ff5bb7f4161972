// androidx.compose.ui.unit.Density under the name the shrunk code uses (getMinScale = density, getMaxScale = fontScale)
package app.units;

import androidx.compose.ui.unit.Density;

public interface Scales extends Density {

    float getMinScale();

    float getMaxScale();

    @Override
    default float getDensity() {
        return getMinScale();
    }

    @Override
    default float getFontScale() {
        return getMaxScale();
    }
}
