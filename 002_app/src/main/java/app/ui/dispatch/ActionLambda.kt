/*
 * Wraps many small zero-argument actions behind one callable, picking the action from the integer
 * id fixed at construction. Each branch casts the stored target to the type it expects and returns
 * either Unit or a computed value. Ids 0 to 18 each select their own branch, and any other id
 * falls through to the exit-gate check. A caller must pair each id with a target of the matching
 * type, or the cast throws ClassCastException.
 */
package app.ui.dispatch

import android.content.Context
import android.os.Trace
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import app.ui.animation.ExitGate
import app.ui.collection.VectorList
import app.ui.element.Syncable
import app.ui.gesture.FlingState2
import app.ui.graphics.ShapeParams
import app.ui.input.InputHost
import app.ui.layout.ChildState
import app.ui.layout.ScrollStep
import app.ui.modifier.SyncFlags
import app.ui.modifier.SyncQueue
import app.ui.node.Globals
import app.ui.node.LayoutNode
import app.ui.node.SyncNode
import app.ui.pending.PendingSlot
import app.ui.platform.LayoutNodeImpl
import app.ui.platform.MeasureOwner
import app.ui.popup.PopupHost
import app.ui.positioning.PositionedTask
import app.ui.scroll.FloatHolder
import app.ui.toggle.Toggleable
import app.ui.transition.ExitPhase
import app.ui.unit.Dimensions
import app.ui.update.Updater
import app.ui2.ApiClient
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/**
 * Extends Lambda with arity 0 and also implements () -> Any?, so an instance can be passed
 * wherever a no-argument function is expected.
 */
class ActionLambda(val target: Any?, val id: Int) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? = when (id) {
        0 -> {
            val holder = target as CounterHolder
            val expected = holder.expectedCount
            val counter = holder.counter
            // The counter moves only while it still equals the expected value: with expected 3 and
            // count 3 it becomes 4, but with count 4 it stays at 4.
            if (expected == counter.count()) {
                counter.setCount(counter.count() + 1)
            }
            Unit
        }
        1 -> (target as LayoutNodeImpl).scope as CoroutineScope
        2 -> (target as MeasureOwner).measure()
        3 -> (target as ChildState).let {
            // The resource is released only when the active state reads false, and nothing happens
            // if there is no resource.
            if (!(it.activeState.value as Boolean)) {
                it.resource?.release()
            }
            Unit
        }
        4 -> {
            val layout = (target as ScrollStep).current()
            val node = layout.node
            val childCount = (node.children() as VectorList).vector.size
            // The invalidation and remeasure below run only when the node's current child count
            // differs from the count the layout recorded.
            if (layout.knownChildCount != childCount) {
                // Marks every child state held in the set as invalidated
                val states = layout.childStates
                val elements = states.elements
                val metadata = states.metadata
                // Metadata is read in 8-slot groups, and the last group checked is metadata.size -
                // 2, so there is nothing to scan when the array has fewer than two words.
                val lastIndex = metadata.size - 2
                if (lastIndex >= 0) {
                    var group = 0
                    while (true) {
                        var slots = metadata[group]
                        // Groups whose bytes all have the high bit set hold no occupied slot
                        if ((((slots.inv() shl 7) and slots) and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                            // For a group before lastIndex the shifted value is 0, giving 8 slots;
                            // for the last group, (0).inv() ushr 31 is 1, giving 7.
                            val count = 8 - ((group - lastIndex).inv() ushr 31)
                            for (slot in 0 until count) {
                                // A slot byte below 128 marks an occupied slot, and shifting by 8
                                // moves to the next slot's byte.
                                if ((slots and 0xffL) < 128L) {
                                    (elements[(group shl 3) + slot] as ChildState).invalidated = true
                                }
                                slots = slots shr 8
                            }
                            // A count below 8 means the last group has just been handled, so the
                            // loop stops.
                            if (count != 8) {
                                break
                            }
                        }
                        if (group == lastIndex) {
                            break
                        }
                        group++
                    }
                }
                // A node with a root is rescheduled through the root path unless a layout is
                // already pending, while a node without a root is rescheduled only if it is not
                // placed.
                if (node.rootNode != null) {
                    if (!node.delegate.layoutPending) {
                        LayoutNode.scheduleRootRemeasure(node, false, 7)
                    }
                } else if (!node.isPlaced()) {
                    LayoutNode.scheduleRemeasure(node, false, 7)
                }
            }
            Unit
        }
        5 -> {
            val queue = target as SyncQueue
            val invalidateFlags = queue.pendingFlags
            val invalidateFunctions = queue.pendingElements
            val invalidateIndicators = queue.pendingNodeFlags
            // The dirty flag is cleared before the queues are drained.
            queue.dirty = false
            // Both passes collect into one set, so a node reached from both lists is refreshed
            // only once.
            val updatedNodes = HashSet<SyncNode>()
            val pendingNodes = queue.pendingNodes
            val nodeContent = pendingNodes.content
            // pendingNodes and pendingNodeFlags are parallel lists that share the index i.
            for (i in 0 until pendingNodes.size) {
                val node = nodeContent[i] as LayoutNode
                val flags = invalidateIndicators.content[i] as SyncFlags
                val p = node.nodes.head as Syncable
                if (p.isActive) {
                    SyncQueue.collectUpdates(p, flags, updatedNodes)
                }
            }

            pendingNodes.clear()
            invalidateIndicators.clear()

            val functionContent = invalidateFunctions.content
            for (i in 0 until invalidateFunctions.size) {
                val node: Syncable = functionContent[i] as SyncNode
                val flags = invalidateFlags.content[i] as SyncFlags
                if (node.isActive) {
                    SyncQueue.collectUpdates(node, flags, updatedNodes)
                }
            }

            invalidateFunctions.clear()
            invalidateFlags.clear()
            // Refresh runs only after both lists are drained and cleared.
            updatedNodes.forEach(SyncNode::refresh)
            Unit
        }
        6 -> {
            val delegate = (target as LayoutNode).delegate
            delegate.mainPass.needsUpdate = true
            // The secondary pass may be null, and in that case only the main pass is marked.
            delegate.secondaryPass?.needsUpdate = true
            Unit
        }
        7 -> {
            // The block fills the shared params, and output is then produced from the size,
            // direction and density that the block left there.
            val block = target as (ShapeParams) -> Unit
            val params = Globals.shared
            block(params)
            params.output = params.producer.produce(params.size, params.direction, params.density)
            Unit
        }
        8 -> {
            (target as PendingSlot).scope.cancel(null)
            Unit
        }
        9 -> Unit
        10 -> {
            val task = target as PositionedTask
            // The scheduled reference is cleared before run, and the trace section is closed in
            // finally even if run throws.
            task.scheduled = null

            Trace.beginSection("OnPositionedDispatch")
            try {
                task.run()
            } finally {
                Trace.endSection()
            }
            Unit
        }
        11 -> (target as Dimensions).convert(125)
        12 -> {
            (target as FlingState2).enabledState.value as Boolean
            Unit
        }
        13 -> ((target as FloatHolder).source.current() as Number).toFloat()
        14 -> {
            (target as Toggleable).setEnabled(true)
            Unit
        }
        15 -> ((target as ApiClient).host as View).context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Creates an input connection for the host view, with fullEditor set to false.
        16 -> BaseInputConnection((target as InputHost).view, false)
        17 -> (target as PopupHost).let {
            // The result is true only when an owner exists, is attached, and the popup has a
            // content size.
            val parent = PopupHost.owner(it)?.takeIf { owner -> owner.isAttached() }
            if (parent != null) {
                it.popupContentSize != null
            } else {
                false
            }
        }
        18 -> {
            (target as Updater).update()
            Unit
        }
        else -> {
            val gate = target as ExitGate<*>
            // The result is true only when both the current and the target phase are PostExit.
            gate.currentState() == ExitPhase.PostExit && gate.targetState.value == ExitPhase.PostExit
        }
    }
}
