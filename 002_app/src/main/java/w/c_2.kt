// androidx.compose.animation.core.Animatable under the name the shrunk code uses (c = animateTo, d = value, f = snapTo)
package w

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D

typealias c_2 = Animatable<Float, AnimationVector1D>

suspend fun c_2.c(targetValue: Float, animationSpec: AnimationSpec<Float>) = animateTo(targetValue, animationSpec)

fun c_2.d(): Float = value

suspend fun c_2.f(targetValue: Float) = snapTo(targetValue)
