/*
 * Reports a scale range whose minimum and maximum are both 1.0, so the scale is fixed.
 */
package app.coroutine;

public final class UnitScale implements app.units.Scales {
    public UnitScale() {
    }

    @Override
    public final float getMinScale() {
        return 1.0f;
    }

    @Override
    public final float getMaxScale() {
        return 1.0f;
    }

}
