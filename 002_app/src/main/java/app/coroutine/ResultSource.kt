// androidx.compose.foundation.gestures.PressGestureScope under the name the shrunk code uses
package app.coroutine

import androidx.compose.foundation.gestures.PressGestureScope

typealias ResultSource = PressGestureScope

/** PressGestureScope.tryAwaitRelease under the name the shrunk code calls; true when the press was cancelled. */
suspend fun ResultSource.resolve(): Boolean = !tryAwaitRelease()
