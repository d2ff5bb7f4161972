package app.badge

import app.theme.PatinaSeeds
import kotlinx.coroutines.delay
import w.c
import w.f

/**
 * Leaves the target at 1.0 after the third pass.
 */
suspend fun blinkAnimationLoop(target: w.c_2) {
  delay(500L)  // Initial delay before blinking starts

  repeat(3) {  // Repeat the blink sequence three times
    target.f(0.0f)  // Snap back to the start value
    target.c(1.0f, w.d_2.p(1400, 2, PatinaSeeds.LIGHT_SEED))  // Animate to the end value
  }
}
