@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
// The DisposableEffect results the optimiser merged under one name (androidx.compose.runtime.DisposableEffectResult):
// kind 12 is updateTransition's, which hands on to Transition.onDisposed
package I

import androidx.compose.animation.core.Transition
import androidx.compose.runtime.DisposableEffectResult

class s_2(private val target: Any?, private val kind: Int) : DisposableEffectResult {
    override fun dispose() {
        when (kind) {
            12 -> (target as Transition<*>).onDisposed()
            else -> throw UnsupportedOperationException("kind $kind")
        }
    }
}
