package W0

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

// The real SemanticsPropertyReceiver the library hands to a semantics lambda, under the alias type.
class WrappedSemantics(val receiver: SemanticsPropertyReceiver) : j_2, SemanticsPropertyReceiver by receiver
