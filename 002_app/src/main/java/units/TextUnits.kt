@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package units

import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.pack as packTextUnit

// TextUnitKt of androidx.compose.ui.unit under a readable name the shrunk code uses.
object TextUnits {
    /** pack(unitType, value): a TextUnit of the value in the given unit (0x1_0000_0000 sp). */
    @JvmStatic fun pack(value: Float, unitType: Long): Long = packTextUnit(unitType, value).packedValue

    /** value.em */
    @JvmStatic fun em(value: Double): Long = value.em.packedValue
}
