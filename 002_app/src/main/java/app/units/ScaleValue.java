// androidx.compose.ui.unit.Density under the name the shrunk code uses: scale() is the density (units.WrappedDensity hands on)
package app.units;

public interface ScaleValue extends androidx.compose.ui.unit.Density {

    default float scale() {
        return getDensity();
    }
}
