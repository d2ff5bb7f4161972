package compose.graphics

// androidx.compose.ui.graphics.Brush, boxed, under another name the shrunk code uses (the library's
// Brush takes no subclasses): brush() is the real Brush, made where the box is handed to the library.
abstract class Brush {
    abstract fun brush(): androidx.compose.ui.graphics.Brush
}
