package net.telvira.pojavlaunch.glint;

/**
 * Dynamic resolution as a pure step table: each load sample may step the
 * render scale one notch down (sustained high load) or up (sustained
 * headroom), with per-direction dwells and gaps so the ladder never hunts.
 */
public final class GlintDrs {

    /** Scale ladder in percent: never above the profile's scale, never more
     * than RANGE below it, never below FLOOR. */
    static final int FLOOR = 40, STEP = 5, RANGE = 20;

    /** Load bars and how long each must hold, plus the minimum gap since the
     * last change, per direction. */
    static final float HOT = 0.85f, COOL = 0.7f;
    static final long HOT_FOR_MS = 6_000, COOL_FOR_MS = 40_000;
    static final long MIN_GAP_DOWN_MS = 15_000, MIN_GAP_UP_MS = 40_000;

    private final int mBase, mFloor;
    private int mScale;
    private long mLastChange;
    private long mHotSince = -1, mCoolSince = -1;

    public GlintDrs(int profileScale, long nowMs) {
        // The profile scale is clamped to FLOOR..100 first. For example, 90 gives a floor of 70,
        // and 50 gives a floor of 40.
        mBase = Math.max(FLOOR, Math.min(100, profileScale));
        mFloor = Math.max(FLOOR, mBase - RANGE);
        mScale = mBase;
        mLastChange = nowMs;
    }

    public int scale() { return mScale; }

    /** True while the scale can still step down. */
    public boolean hasRoom() { return mScale > mFloor; }

    /**
     * One sample → the scale to apply. load < 0 means there is no frame
     * timing, and pendingFrames is used as the load signal instead.
     */
    public int step(float load, int pendingFrames, long nowMs) {
        boolean hot, cool;
        if (load >= 0) {
            hot = load >= HOT;
            cool = load <= COOL;
        } else {
            // Without frame timing, two or more pending frames count as hot and zero as cool. One
            // pending frame counts as neither and resets both timers.
            hot = pendingFrames >= 2;
            cool = pendingFrames <= 0;
        }
        // A timer holds the start of the current run and is cleared to -1 as soon as the condition
        // breaks.
        mHotSince = hot ? (mHotSince >= 0 ? mHotSince : nowMs) : -1;
        mCoolSince = cool ? (mCoolSince >= 0 ? mCoolSince : nowMs) : -1;

        // Down needs 6 s of sustained load and 15 s since the last change. Up needs 40 s of
        // headroom and 40 s since the last change, so the scale drops quickly and climbs back
        // slowly.
        if (hot && nowMs - mHotSince >= HOT_FOR_MS && nowMs - mLastChange >= MIN_GAP_DOWN_MS
                && mScale > mFloor) {
            mScale = Math.max(mFloor, mScale - STEP);
            mLastChange = nowMs;
            // The run timer restarts after a step, so the next step needs another full dwell.
            mHotSince = nowMs;
        } else if (cool && nowMs - mCoolSince >= COOL_FOR_MS && nowMs - mLastChange >= MIN_GAP_UP_MS
                && mScale < mBase) {
            mScale = Math.min(mBase, mScale + STEP);
            mLastChange = nowMs;
            mCoolSince = nowMs;
        }
        return mScale;
    }
}
