// material3's internal AnchoredDraggable types (androidx.compose.material3.internal) under the names the shrunk
// code uses: BoostOrigin = DraggableAnchors (positionOf), IdleInstallProgress = AnchoredDragScope (dragTo),
// ActiveInstallProgress = AnchoredDraggableState (floatState = its offset, scheduler = its animation spec,
// dragScope, anchors, setDragTarget); the library keeps them internal and makes them itself, so these name the
// members the shrunk code uses. A MutableFloatState's h() is floatValue.
package app.anim

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.runtime.MutableFloatState

interface BoostOrigin {
    fun positionOf(value: Any?): Float
}

interface IdleInstallProgress {
    fun dragTo(newOffset: Float)
}

interface ActiveInstallProgress {
    val floatState: MutableFloatState
    val scheduler: AnimationSpec<Float>
    val dragScope: IdleInstallProgress
    val anchors: BoostOrigin

    fun setDragTarget(value: Any?)
}

fun MutableFloatState.h(): Float = floatValue
