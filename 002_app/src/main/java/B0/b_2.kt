package B0

import androidx.compose.ui.graphics.painter.Painter

// androidx.compose.ui.graphics.painter.Painter under the name the shrunk code uses; B0.a_2 is the
// one the code makes.
abstract class b_2 : Painter()
