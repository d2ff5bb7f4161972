package X2

import kotlin.sequences.SequenceScope

// kotlin.sequences.SequenceScope (the receiver of an iterator { } block) under the name the shrunk code uses
typealias e_2 = SequenceScope<Any?>
