// a library androidx.compose.ui.unit.Density under the alias types units.Density and app.units.ScaleValue, by delegation
package units

class WrappedDensity(val wrapped: androidx.compose.ui.unit.Density) : Density, app.units.ScaleValue, androidx.compose.ui.unit.Density by wrapped
