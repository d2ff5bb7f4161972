/*
 * Registers a gyroscope listener for as long as a Compose DisposableEffect is active, and returns
 * a DisposableHandle built from the sensor manager and that listener. invoke computes the screen
 * center, a scale from the layout's button size and the width, and a sign from the display
 * rotation, then passes them with the engine to CatalogOrigin.
 */
package app.engine

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.view.Surface
import android.view.WindowManager
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import P3.ControlLayouts
import app.ui.DisposableHandle
import kotlin.jvm.internal.Ref
import ru.galribex.android.game.GameEngine

/**
 * Тело DisposableEffect: на время жизни эффекта подписывает на гироскоп
 * слушателя, который управляет движком от центра экрана; знак зависит
 * от поворота дисплея.
 */
class SensorTiltEffect(
    private val context: Context,
    private val width: Float,
    private val height: Float,
    private val settings: ControlLayouts,
    private val engine: GameEngine,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val sensors =
            context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // On devices without a gyroscope this is null, so nothing is registered, but a handle is
        // still returned.
        val gyroscope = sensors.getDefaultSensor(Sensor.TYPE_GYROSCOPE)
        val landscape = Q2.t_2()
        // These mutable boxes are shared with the listener and start at the center, so a width of
        // 1080 gives 540.
        val centerX = Ref.FloatRef()
        centerX.element = width / 2
        val centerY = Ref.FloatRef()
        centerY.element = height / 2
        // For example, buttonSize 50 and width 2000 give 0.5 × 2000/π ≈ 318.3.
        val half = settings.buttonSize / 100f * (width / Math.PI.toFloat())
        @Suppress("DEPRECATION")
        val flipped =
            (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.rotation ==
                Surface.ROTATION_270
        val listener = CatalogOrigin(landscape, centerX, if (flipped) -1f else 1f, half, centerY, engine)
        if (gyroscope != null) sensors.registerListener(listener, gyroscope, SensorManager.SENSOR_DELAY_GAME)
        return DisposableHandle(5, sensors, listener)
    }
}
