package net.telvira.pojavlaunch.glint;

import java.util.Locale;

/**
 * Live draw/time estimates from the Android BatteryManager — pure logic, no
 * Android types, so it unit-tests on the JVM. The readings it has to cope with:
 * <ul>
 *   <li>current readings are smoothed with an exponential average, and only
 *   used once enough time has passed since the first sample;</li>
 *   <li>units and signs vary: µA where mA was expected (value > 20000) and
 *   either sign — we normalise and require a plausible result, else the value
 *   is rejected;</li>
 *   <li>the charge counter is accepted in mAh, or in µAh above 100000, and
 *   rejected when the result isn't a plausible capacity.</li>
 * </ul>
 */
public final class GlintBattery {

    /** Time constant of the exponential draw average. */
    private static final double TAU_MS = 180_000;
    /** Remaining-time extrapolation is trusted after ~1 min of samples. */
    private static final long MIN_SAMPLE_MS = 60_000;

    /**
     * A negative value marks that no sample has been taken yet; a reset puts it back to -1.
     */
    private double mAvgMa = -1;
    private long mLastAt = -1;
    private long mFirstAt = -1;

    // charge-percent slope fallback for phones with no usable charge counter,
    // anchored at the first sample that reports a percentage
    private int mStartPct = -1;
    private long mStartPctAt;

    /**
     * µA or mA, either sign → positive mA; -1 for anything that can't be a
     * real battery current (0 also).
     */
    static double toMilliamps(long value) {
        // Long.MIN_VALUE and Integer.MIN_VALUE are treated as "no reading", as is 0, so none of
        // them can pass as a current.
        if (value == Long.MIN_VALUE || value == 0 || value == Integer.MIN_VALUE) return -1;
        double ma = Math.abs((double) value);
        // Anything above 20000 is read as µA. For example, -450000 becomes 450000, then 450 mA,
        // which is accepted.
        if (ma > 20000) ma /= 1000; // µA → mA
        // Only 20 to 15000 mA counts as a plausible draw. Both the µA and the mA path must land in
        // this range.
        return (ma >= 20 && ma <= 15000) ? ma : -1;
    }

    /**
     * Feed one reading. {@code reset} (charging/full) clears the draw average
     * and the slope fallback.
     */
    public void sample(long currentNowMa, int percent, boolean reset, long now) {
        if (reset) {
            mAvgMa = -1;
            mFirstAt = -1;
            mLastAt = -1;
            mStartPct = -1;
            return;
        }
        // The percent anchor is set once, by the first sample with a percentage, even if the
        // current on that sample is rejected below.
        if (mStartPct < 0 && percent >= 0) {
            mStartPct = percent;
            mStartPctAt = now;
        }
        double ma = toMilliamps(currentNowMa);
        // A rejected current changes neither the average nor mLastAt, so the next weight spans the
        // whole gap since the last good sample.
        if (ma < 0) return;
        if (mAvgMa < 0) {
            mAvgMa = ma;
            mFirstAt = now;
        } else {
            // The weight grows with the gap since the last sample. A 180 s gap gives about 0.63, a
            // 10 s gap about 0.054, so irregular sampling stays consistent.
            double a = 1 - Math.exp(-(now - mLastAt) / TAU_MS);
            mAvgMa += a * (ma - mAvgMa);
        }
        mLastAt = now;
    }

    /** Smoothed draw in mA once trustworthy, else -1. */
    public double drainMa(long now) {
        // For the first minute after the first accepted current the average is withheld, because
        // it still rests on only a few readings.
        return mAvgMa > 0 && mFirstAt >= 0 && now - mFirstAt >= MIN_SAMPLE_MS ? mAvgMa : -1;
    }

    /**
     * Minutes of charge left: CHARGE_COUNTER/drain when the kernel cooperates,
     * else extrapolated from the charge-percent slope since start. -1 when
     * there isn't enough signal yet.
     */
    public int minutesLeft(long chargeCounter, int percent, long now) {
        double chargeMah = GlintBattery.toMilliampHours(chargeCounter), drainMa = drainMa(now);
        if (chargeMah > 0 && drainMa > 0) {
            // For example, 3000 mAh at 500 mA gives 3000 / 500 * 60 = 360 minutes.
            return (int) Math.round(chargeMah / drainMa * 60);
        }
        // percent fallback: slope measured from the first sample
        if (mStartPct <= percent || percent < 0) return -1;
        // A percent can only be accepted here after a first sample has set mStartPctAt, since
        // mStartPct <= percent rejects an unset anchor of -1.
        double minutesElapsed = (now - mStartPctAt) / 60_000.0;
        double pctPerMinute = (mStartPct - percent) / minutesElapsed;
        // At least 5 minutes of slope is required. For example, a drop from 80 to 78 over 10 min
        // is 0.2 %/min, and 78 / 0.2 gives 390 minutes.
        return minutesElapsed >= 5.0 && pctPerMinute > 0
                ? (int) Math.round(percent / pctPerMinute) : -1;
    }

    /** Charge counter → charge left in mAh; -1 when the value is unusable. */
    static double toMilliampHours(long chargeCounterUah) {
        if (chargeCounterUah <= 0 || chargeCounterUah == Long.MIN_VALUE
                || chargeCounterUah == Integer.MIN_VALUE) return -1;
        double value = chargeCounterUah;
        // Values above 100000 are read as µAh, so 2500000 becomes 2500 mAh. A value up to 100000
        // is read as mAh and must lie in 50 to 30000.
        if (chargeCounterUah > 100000) value /= 1000; // µAh units
        return value >= 50 && value <= 30000 ? value : -1;
    }

    /** Runtime from a full capacity at the measured draw.
     * -1 when the draw or capacity is unknown. */
    public static int minutesFromFull(double fullMah, double drainMa) {
        return fullMah <= 0 || drainMa <= 0 ? -1 : (int) Math.round(fullMah / drainMa * 60);
    }

    /** "4 h 07 min" / "42 min"; "" for a negative value. */
    public static String format(int minutes) {
        if (minutes < 0) return "";
        if (minutes < 60) return minutes + " min";
        // Locale.ROOT keeps the two-digit minutes in ASCII digits whatever the device locale is.
        // For example, 247 becomes "4 h 07 min".
        return (minutes / 60) + " h " + String.format(Locale.ROOT, "%02d", minutes % 60) + " min";
    }
}
