package app.engine;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import kotlin.jvm.internal.Ref;

import ru.galribex.android.game.GameEngine;

/**
 * Gyro aim: each gyroscope reading turns the phone's rotation since the last one into cursor
 * movement (half pixels a radian) from the shared centre and gives the engine the new position.
 * In landscape the device's x axis points up the screen (turning left moves the cursor left) and
 * its y axis left (tilting the top away moves it down); sign is -1 when the display is turned the
 * other way.
 */
public final class CatalogOrigin implements SensorEventListener {
    public final Ref.LongRef lastTimestamp;
    public final Ref.FloatRef centerX;
    public final float sign;
    public final float half;
    public final Ref.FloatRef centerY;
    public final GameEngine engine;

    public CatalogOrigin(Ref.LongRef lastTimestamp, Ref.FloatRef centerX, float sign, float half, Ref.FloatRef centerY,
            GameEngine engine) {
        this.lastTimestamp = lastTimestamp;
        this.centerX = centerX;
        this.sign = sign;
        this.half = half;
        this.centerY = centerY;
        this.engine = engine;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long previous = lastTimestamp.element;
        lastTimestamp.element = event.timestamp;
        // The first reading only sets the time.
        if (previous == 0L) {
            return;
        }
        float seconds = (event.timestamp - previous) / 1.0E9F;
        centerX.element -= sign * event.values[0] * seconds * half;
        centerY.element += sign * event.values[1] * seconds * half;
        engine.pointer(centerX.element, centerY.element);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
