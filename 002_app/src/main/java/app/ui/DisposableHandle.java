// androidx.compose.runtime.DisposableEffectResult as the shrunk code makes it: what an effect undoes when it leaves (kind 5: a sensor listener is unregistered)
package app.ui;

import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import androidx.compose.runtime.DisposableEffectResult;

public final class DisposableHandle implements DisposableEffectResult {
    public final int kind;
    public final Object target;
    public final Object value;

    public DisposableHandle(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public void dispose() {
        ((SensorManager) target).unregisterListener((SensorEventListener) value);
    }
}
