/*
 * Holds two shared EasingCurve constants, LIGHT_SEED and DARK_SEED, each made once from three
 * fixed floats.
 */
package app.theme;

import animation.EasingCurve;

public abstract class PatinaSeeds {
    public static final EasingCurve LIGHT_SEED = new EasingCurve(0.2f, 0.8f, 0.2f);
    public static final EasingCurve DARK_SEED = new EasingCurve(0.16f, 1.0f, 0.3f);
}
