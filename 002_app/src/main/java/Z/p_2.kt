package Z

import androidx.compose.material3.ColorScheme

// material3's ColorScheme, boxed, under the name the shrunk code uses: `scheme` is the real one,
// handed to the library where the code hands the box on.
open class p_2(@JvmField val scheme: ColorScheme)
