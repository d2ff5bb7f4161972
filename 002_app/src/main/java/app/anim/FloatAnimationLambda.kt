package app.anim

// Анимирует смещение к позиции цели; если у цели нет позиции, ничего не делает.
suspend fun BoostOrigin.floatAnimation(
    lintingChoice: IdleInstallProgress,
    boostDuration: Any?,
    scrollSignalResult: ActiveInstallProgress,
    modalSpring: Float,
) {
    // NaN means the target has no position, so nothing is animated.
    val to = this.positionOf(boostDuration)
    if (to.isNaN()) return

    // Пока смещение не задано, анимация стартует с нуля.
    val from = if (scrollSignalResult.floatState.h().isNaN()) 0f else scrollSignalResult.floatState.h()
    w.d_2.c(
        from,
        to,
        modalSpring,
        scrollSignalResult.scheduler,
    ) { float, value ->
        lintingChoice.dragTo(float)
    }
}
