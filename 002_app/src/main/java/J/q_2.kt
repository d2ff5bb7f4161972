package J

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.currentComposer
import app.ui4.SelectableItemContent

// A lazy row's content the shrunk code shares between screens under one name, picked by kind.
// Kind 2: the workshop's tabs as chips (SelectableItemContent's FilterTab kind), the one in the
// state selected; a tap selects its tab.
class q_2(private val items: List<*>, private val state: d0.a0_2, private val kind: Int) : P2.c_2 {
    override fun h(p1: Any?): Any? {
        val scope = p1 as LazyListScope
        when (kind) {
            2 -> {
                val chip = SelectableItemContent(items as ArrayList<*>, state, 1)
                scope.items(items.size) { index -> chip.l(this, index, d0.AliasComposer.of(currentComposer), 0) }
            }
        }
        return Unit
    }
}
