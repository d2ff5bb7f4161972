/*
 * Keeps the last 512 frame times in a ring buffer fed by onFrameStart, which also hands each
 * sample to StutterLog. onePercentLowFps sorts a copy of the filled slots at most once a second
 * and caches the result, while reset empties the buffer and the timing base.
 */
package dev.selnefen.boost.monitor;

import java.util.Arrays;

public final class FrameMonitor {

    private static final int SIZE = 512;
    private static final float[] frames = new float[SIZE]; // frame times in ms
    /** Reused for the percentile sort, so the once-a-second 1% low never
     *  allocates. */
    private static final float[] scratch = new float[SIZE];
    private static int index;
    private static int count;
    private static long lastNanos;

    private static float onePercentLow = 0f;
    private static long lastLowCalc;

    private FrameMonitor() {}

    public static void onFrameStart() {
        long now = System.nanoTime();
        // The first call after reset only sets the timing base, so no frame is recorded for it.
        if (lastNanos != 0L) {
            float frameMs = (now - lastNanos) / 1_000_000f;
            frames[index] = frameMs;
            index = (index + 1) % SIZE;
            if (count < SIZE) {
                count++;
            }
            StutterLog.onFrame(frameMs); // spike detector rides the same sample
        }
        lastNanos = now;
    }

    /** 1% low = the FPS implied by the 99th-percentile (slowest) frame. */
    public static float onePercentLowFps() {
        long nowMs = System.currentTimeMillis();
        if (nowMs - lastLowCalc > 1000L && count > 50) {
            lastLowCalc = nowMs;
            // Writes start at slot 0 after reset, so the first count slots are always the filled
            // ones.
            System.arraycopy(frames, 0, scratch, 0, count);
            Arrays.sort(scratch, 0, count);
            // With 512 samples this picks sorted index 506, the sixth-slowest frame.
            int idx = Math.max(0, count - 1 - (count / 100));
            float worstMs = scratch[idx];
            onePercentLow = worstMs > 0 ? 1000f / worstMs : 0f;
        }
        return onePercentLow;
    }

    public static void reset() {
        count = 0;
        index = 0;
        lastNanos = 0L;
    }
}
