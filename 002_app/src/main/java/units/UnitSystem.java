// a type of androidx.compose.ui.unit under the name the shrunk code uses; only ContentMapper's constructor for
// its id 7 takes one (the value is not kept, and nothing calls that constructor): androidx.compose.ui.unit.Density
package units;

public interface UnitSystem extends androidx.compose.ui.unit.Density {
}
