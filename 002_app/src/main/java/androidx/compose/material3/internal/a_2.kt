@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
// AnchoredDraggableKt's restartable of androidx.compose.material3.internal (private there) under the name the
// shrunk code uses, on the public snapshotFlow and collectLatest: each new input restarts the block, and the
// first block that finishes ends the call
package androidx.compose.material3.internal

import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collectLatest

object a_2 {
    @JvmStatic
    suspend fun a(inputs: () -> Any?, block: suspend (Any?) -> Unit) {
        try {
            coroutineScope {
                snapshotFlow(inputs).collectLatest { latest ->
                    block(latest)
                    this@coroutineScope.cancel(AnchoredDragFinishedSignal())
                }
            }
        } catch (finished: AnchoredDragFinishedSignal) {
            // the block finished
        }
    }
}
