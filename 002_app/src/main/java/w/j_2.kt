// androidx.compose.animation.core.AnimationSpec under the name the shrunk Kotlin code uses
package w

import androidx.compose.animation.core.AnimationSpec

typealias j_2 = AnimationSpec<Float>
