// androidx.compose.animation.core.AnimationState under the name the shrunk code uses (f = the state itself, read through value)
package w

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.State

typealias k_2 = AnimationState<Float, AnimationVector1D>

val k_2.f: State<Float>
    get() = this
