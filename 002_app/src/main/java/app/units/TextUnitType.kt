// androidx.compose.ui.unit.TextUnitType under the name the shrunk code uses: a box of its Long, compared by the library
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.units

class TextUnitType(@JvmField val value: Long) {
    companion object {
        @JvmStatic
        fun areEqual(first: Long, second: Long): Boolean =
            androidx.compose.ui.unit.TextUnitType(first) == androidx.compose.ui.unit.TextUnitType(second)
    }
}
