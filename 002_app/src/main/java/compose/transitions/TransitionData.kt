package compose.transitions

// animation's TransitionData under the name the shrunk code uses; only the size change is used (the
// code's fade is added with plus): Transitions.enter/exit turn it into the real transition.
class TransitionData(@Suppress("UNUSED_PARAMETER") fade: Any?, @Suppress("UNUSED_PARAMETER") slide: Any?,
                     @JvmField val changeSize: ChangeSize?, @Suppress("UNUSED_PARAMETER") scale: Any?,
                     @Suppress("UNUSED_PARAMETER") hold: Any?, @Suppress("UNUSED_PARAMETER") defaults: Int)
