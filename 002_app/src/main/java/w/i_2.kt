// androidx.compose.animation.core.AnimationScope under the name the shrunk code uses (e = its value read as a
// state, f = velocityVector); b = a TwoWayConverter's convertFromVector
package w

import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.runtime.State

typealias i_2 = AnimationScope<Float, AnimationVector1D>

val i_2.e: State<Float>
    get() = object : State<Float> {
        override val value: Float
            get() = this@e.value
    }

val i_2.f: AnimationVector1D
    get() = velocityVector

val TwoWayConverter<Float, AnimationVector1D>.b: P2.c_2
    get() = P2.c_2 { convertFromVector(it as AnimationVector1D) }
