package J

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import app.components.ChoiceChip
import app.ui4.FilterTab

// A lazy row's content the shrunk code shares between screens under one name, picked by kind.
// Kind 2: the workshop's tabs as chips, the one in the state selected; a tap selects its tab.
class q_2(private val items: List<*>, private val state: MutableState<Any?>, private val kind: Int) : P2.c_2 {
    override fun h(p1: Any?): Any? {
        val scope = p1 as LazyListScope
        when (kind) {
            2 -> scope.items(items.size) { index ->
                val tab = items[index] as FilterTab
                ChoiceChip(tab.label, state.value == tab) { state.value = tab }
            }
        }
        return Unit
    }
}
