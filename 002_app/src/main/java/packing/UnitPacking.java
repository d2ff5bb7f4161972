// androidx.compose.ui.unit.TextUnitKt.pack under the name the shrunk code uses (value first, unit type second)
package packing;

import androidx.compose.ui.unit.TextUnitKt;

public final class UnitPacking {
    private UnitPacking() {
    }

    public static long pack(float value, long unitType) {
        return TextUnitKt.pack(unitType, value);
    }
}
