/*
 * Applies a stored float either to a graphics layer's scale and alpha for kind 0, or to a
 * DeviceState copy for any other kind.
 */
package app.badge;

// Graphics-layer animation and state-rounding lambdas, selected by kind.
public final class LayerUpdate implements P2.c_2 {
    public final int kind;
    public final float value;
    public LayerUpdate(int kind, float value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object h(Object target) {
        switch (kind) {
            case 0: {
                androidx.compose.ui.graphics.GraphicsLayerScope scope = (androidx.compose.ui.graphics.GraphicsLayerScope) target;
                // For example, value 0 gives scale 1 by 1 and alpha 0.55, and value 1 gives 1.06
                // by 1.35 and alpha 0.
                scope.setScaleX(1f + value * 0.06f);
                scope.setScaleY(1f + value * 0.35f);
                scope.setAlpha(0.55f * (1f - value));
                return B2.o_2.a;
            }
            default: {
                app.settings.DeviceState state = (app.settings.DeviceState) target;
                // The int cast truncates toward zero before multiplying back, so 1000.0 becomes 3
                // and then 768, and any value between -256 and 256 gives 0.
                return app.settings.DeviceState.copy(state, (int) (value / 256) * 256, null, 0, null, null, false, false, 0, 0, null, null, null, null, null, false, false, null, 524286);
            }
        }
    }
}
