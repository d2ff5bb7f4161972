package app.anim

// Сначала запоминает цель, затем передаёт блок перетаскивания во вспомогательную функцию material3.
suspend fun ActiveInstallProgress.scopedAnimation(
    value: Any?,
    block: suspend (IdleInstallProgress, BoostOrigin, Any?) -> Unit,
) {
    // The target is stored before the helper runs, so the block sees it.
    setDragTarget(value)
    androidx.compose.material3.internal.a_2.a(
        { this },
        { latest -> block(dragScope, anchors, latest) },
    )
}
