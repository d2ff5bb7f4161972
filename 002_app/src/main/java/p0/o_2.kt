package p0

import androidx.compose.ui.Modifier

// androidx.compose.ui.Modifier.Node under the name the shrunk code uses: A0 is shouldAutoInvalidate,
// D0 onAttach and E0 onDetach, each handed on to the real node's hook.
abstract class o_2 : Modifier.Node() {
    open fun A0(): Boolean = true

    open fun D0() {}

    open fun E0() {}

    override val shouldAutoInvalidate: Boolean
        get() = A0()

    override fun onAttach() = D0()

    override fun onDetach() = E0()
}
