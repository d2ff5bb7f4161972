package dev.selnefen.boost.mobile;

import dev.selnefen.boost.config.BoostConfig;

/**
 * A proportional-integral frame cap fed by the thermal headroom the launcher
 * reports. While headroom stays at or below the target and no integral has
 * built up, no cap is applied; above it, the cap walks down from 60 towards
 * a floor of 30. The integral only grows from excess above target and drains
 * back when below it, clamped to [0, I_MAX]. Without headroom data only the
 * thermal status can impose a fixed cap.
 */
public final class ThermalGovernor {

    /** The cap when there is no thermal error. */
    static final int MAX = 60;
    /** Floor: the lowest cap the controller may set. */
    static final int MIN = 30;

    private ThermalGovernor() {}

    /** 0 = no cap, else an FPS ceiling. */
    private static volatile int cap;

    public static int cap() {
        return cap;
    }

    public static void reset() {
        integral = 0f;
        cap = 0;
    }

    /** Called once a second. */
    public static void secondTick() {
        // A link older than 10 seconds clears the cap but keeps the integral, which resumes when
        // data returns.
        if (!Glint.MOBILE || !BoostConfig.get().thermalGovernor
                || Glint.linkAgeSeconds() > 10) {
            cap = 0; // off or the stream has gone stale: never hold capped blind
            return;
        }
        // While drsRoom is set the governor stands down and drops its history.
        if (Glint.drsRoom) {
            integral = 0f;
            cap = 0;
            return;
        }
        cap = step(Glint.headroom, Glint.thermalStatus, 1f);
    }

    static final float TARGET = 0.8f;
    static final float KP = 40f;      // fps removed per unit of error
    static final float KI = 0.5f;     // fps removed per unit of integral
    private static final float I_MAX = 60f;
    private static float integral;

    /**
     * @param headroom the thermal headroom forecast (negative = unavailable)
     * @param status   the thermal status level
     * @param dt       seconds since the last step
     * @return the new cap (0 = none)
     */
    static int step(float headroom, int status, float dt) {
        float target;
        if (headroom < 0f) {
            // No headroom data: drop the integral and fall back to the status.
            integral = 0f;
            // Status 3 or higher forces 30, status 2 forces 45; lower statuses impose nothing.
            if (status >= 3) {
                target = 30;
            } else if (status == 2) {
                target = 45;
            } else {
                return 0;
            }
        } else {
            float e = headroom - TARGET; // >0 above target: fewer fps; <0 below: more
            // The integral is left alone while at or below target with nothing stored, so a cool
            // device never accumulates negative history.
            if (e > 0 || integral > 0) {
                integral = clamp(integral + e * dt, 0, I_MAX);
            }
            // Example: headroom 1.0 gives e 0.2, integral 0.2 after one second, target 60 - 8 -
            // 0.1 = 51.9, cap 52.
            target = MAX - KP * Math.max(0, e) - KI * integral;
            // Within half a frame of MAX rounding would yield 60, which is treated as no cap.
            if (target >= MAX - 0.5f) {
                return 0; // close enough to MAX: no cap
            }
        }
        // The floor of 30 holds even when KP and KI push the target lower.
        return Math.max(MIN, Math.round(target));
    }

    private static float clamp(float v, float lo, float hi) {
        return v < lo ? lo : Math.min(v, hi);
    }
}
