// androidx.compose.animation.core.CubicBezierEasing under a readable name the shrunk code uses; its last
// control value is always 1, so the shrunk code passes only the first three
package animation

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.Easing

class EasingCurve(a: Float, b: Float, c: Float) : Easing by CubicBezierEasing(a, b, c, 1.0f)
