package layout

import androidx.compose.ui.Modifier

// The modifier that Modifier.fillMaxSize() gives (the library's FillElement, which Java cannot name)
// under the name the shrunk code uses.
interface FillElement : p0.p_2

class WrappedFill(modifier: Modifier) : p0.WrappedModifier(modifier), FillElement
