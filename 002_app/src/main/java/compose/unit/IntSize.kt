package compose.unit

// androidx.compose.ui.unit.IntSize, boxed, under another name the shrunk code uses; l1.l_2 holds it.
class IntSize(packedValue: Long) : l1.l_2(packedValue)
