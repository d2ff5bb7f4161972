@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package j2

import androidx.compose.ui.unit.sp

// TextUnitKt of androidx.compose.ui.unit under the name the shrunk code uses (the sp of an int as s);
// the name's material3 composable b() is not part of this group.
object j_2 {
    @JvmStatic fun s(value: Int): Long = value.sp.packedValue
}
