// androidx.compose.animation.EnterExitState under the name the shrunk code uses
package app.ui.transition

typealias ExitPhase = androidx.compose.animation.EnterExitState
