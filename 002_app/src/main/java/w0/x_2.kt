package w0

// androidx.compose.ui.graphics.ImageBitmapConfig, boxed, under the name the shrunk code uses.
class x_2(@JvmField val a: Int)
