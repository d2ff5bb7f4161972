// a library androidx.compose.ui.unit.Density under the alias type units.Density, by delegation
package units

class WrappedDensity(val wrapped: androidx.compose.ui.unit.Density) : Density, androidx.compose.ui.unit.Density by wrapped
