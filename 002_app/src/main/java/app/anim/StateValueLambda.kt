package app.anim

import app.shared.ValueHolder

// Передаёт текущее значение holder в block; область и якоря не используются.
@Suppress("UNUSED_PARAMETER")
suspend fun <T> IdleInstallProgress.stateValue(
    anchors: BoostOrigin,
    holder: ValueHolder<T>,
    block: suspend (T) -> Unit,
) {
    // The holder is read once, when the call is made. Later changes do not reach the block.
    block(holder.current)
}
