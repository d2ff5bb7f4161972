package net.telvira.pojavlaunch.glint;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Build;
import android.os.PowerManager;
import android.os.SystemClock;
import android.system.ErrnoException;
import android.system.Os;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import net.telvira.pojavlaunch.Tools;
import net.telvira.pojavlaunch.prefs.LauncherPreferences;

import org.json.JSONObject;

/**
 * Publishes device state (thermal status and headroom, battery, chipset, RAM
 * and dynamic resolution state) as a plain {@code key=value} file in the game
 * directory, for the game side to read.
 */
public final class GlintLink {
    public static final String DIR = ".glint";

    // Latest published values, shared across threads.
    public static volatile float sHeadroom = -1f;
    /**
     * Updated on every write by the link thread. Other threads may read them without locking.
     */
    public static volatile int sThermalStatus;
    public static volatile int sRenderScale;
    public static volatile boolean sDrsRoom;

    private static final GlintBattery sBattery = new GlintBattery();
    private static Thread sThread;

    private GlintLink() { }

    public static File dir(File gameDir) {
        return new File(gameDir, DIR);
    }

    /** Exports the link settings as environment variables for the game process. */
    public static void exportEnvironment(Context context, File gameDir) {
        try {
            Os.setenv("GLINT_MOBILE", "1", true);
            Os.setenv("GLINT_LINK_DIR", dir(gameDir).getAbsolutePath(), true);
            Os.setenv("GLINT_TIER", GlintTune.tier(context).name(), true);
        } catch (ErrnoException e) {
            Log.w("GlintLink", "env", e);
        }
    }

    /** Idempotent. One loop, one file, replaced whole on each write. */
    public static synchronized void start(Context context, File gameDir) {
        // A second call while the thread exists does nothing, even with a different game folder.
        if (sThread != null) return;
        // Holds the application context, since the loop outlives any activity.
        Context app = context.getApplicationContext();
        File linkDir = dir(gameDir);
        //noinspection ResultOfMethodCallIgnored
        linkDir.mkdirs();
        File link = new File(linkDir, "link.properties");
        File tmp = new File(linkDir, "link.properties.tmp");
        PowerManager power = (PowerManager) app.getSystemService(Context.POWER_SERVICE);
        String chip = GlintTune.chipName();
        int ram = GlintTune.totalRamMb(app);
        sThread = new Thread(() -> {
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    write(app, power, chip, ram, tmp, link);
                    // Republishes every 2 seconds. After any other error it waits 5 seconds, so a
                    // failing write doesn't spin.
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    // Interruption during the sleep ends the loop. sThread is not cleared, so
                    // start() will not run again.
                    return;
                } catch (Exception e) {
                    Log.w("GlintLink", "write", e);
                    try { Thread.sleep(5000); } catch (InterruptedException ignored) {
                        return;
                    }
                }
            }
        }, "Glint link");
        // Low-priority daemon thread that never keeps the process alive.
        sThread.setDaemon(true);
        sThread.setPriority(Thread.MIN_PRIORITY);
        sThread.start();
    }

    private static void write(Context context, PowerManager power, String chip, int ram,
                              File tmp, File link) throws IOException {
        float headroom = -1f;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && power != null)
            headroom = power.getThermalHeadroom(10);
        int thermal = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && power != null
                ? power.getCurrentThermalStatus() : PowerManager.THERMAL_STATUS_NONE;
        if (!Float.isNaN(headroom)) sHeadroom = headroom;
        sThermalStatus = thermal;

        int level = -1;
        boolean charging = false;
        // A null receiver returns the sticky battery broadcast without registering anything.
        Intent battery = context.registerReceiver(null,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery != null) {
            int raw = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            // Scales to a percentage, e.g. raw 37 of scale 50 gives 74. It stays -1 if either
            // value is missing.
            if (raw >= 0 && scale > 0) level = raw * 100 / scale;
            charging = battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
        }
        int minutes = sampleBattery(context, level, charging);

        String body = String.format(Locale.ROOT,
                "headroom=%s\n" +
                        "thermalStatus=%d\n" +
                        "battery=%d\n" +
                        "charging=%b\n" +
                        "chip=%s\n" +
                        "ramMb=%d\n" +
                        "renderScale=%d\n" +
                        "drsRoom=%b\n" +
                        "playMinutes=%d\n",
                Float.isNaN(headroom) ? "-1" : String.valueOf(headroom),
                thermal,
                level,
                charging,
                // A newline in the chip name would break the key=value lines.
                chip.replace('\n', ' '),
                ram,
                sRenderScale,
                sDrsRoom,
                minutes);
        try (FileOutputStream out = new FileOutputStream(tmp)) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // Swap the finished file in so a reader never sees a half-written one.
        if (!tmp.renameTo(link)) throw new IOException("rename " + tmp);
    }

    /** Samples the battery and returns the estimated minutes of play left, or -1 while charging or unknown. */
    private static int sampleBattery(Context context, int percent, boolean charging) {
        BatteryManager battery = (BatteryManager)
                context.getSystemService(Context.BATTERY_SERVICE);
        if (battery == null) return -1;
        long nowMs = SystemClock.elapsedRealtime();
        // Samples are taken even while charging, so the drain history stays continuous.
        long currentUa = battery.getLongProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW);
        sBattery.sample(currentUa, percent, charging, nowMs);
        if (charging) return -1;
        long chargeCounter = battery.getLongProperty(
                BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER);
        double drain = sBattery.drainMa(nowMs);
        // Remaining charge at this moment, used both for the capacity guess and for the estimate.
        double remainingMah = GlintBattery.toMilliampHours(chargeCounter);
        // Remember the measured drain, with the render scale it was measured at,
        // for estimates made while no game is running.
        SharedPreferences prefs = LauncherPreferences.DEFAULT_PREF;
        if (prefs != null && drain > 0) {
            SharedPreferences.Editor edit = prefs.edit()
                    .putFloat("glintDrainMa", (float) drain)
                    .putInt("glintDrainScale", sRenderScale);
            // Estimate the full pack capacity from the remaining charge.
            if (remainingMah > 0 && percent > 5)
                edit.putFloat("glintBatteryCapMah",
                        (float) (remainingMah * 100.0 / percent));
            edit.apply();
        }
        return sBattery.minutesLeft(chargeCounter, percent, nowMs);
    }

    /** Estimates play time from the last measured drain, without a running game. */
    public static int estimatedPlayMinutes(Context context) {
        SharedPreferences prefs = LauncherPreferences.DEFAULT_PREF;
        if (prefs == null) return -1;
        float drain = prefs.getFloat("glintDrainMa", -1f);
        if (drain <= 0) return -1;
        BatteryManager battery = (BatteryManager)
                context.getSystemService(Context.BATTERY_SERVICE);
        if (battery == null) return -1;
        double remainingMah = GlintBattery.toMilliampHours(
                battery.getLongProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER));
        if (remainingMah <= 0) {
            // No charge counter: fall back to the saved capacity and the current percentage.
            float capMah = prefs.getFloat("glintBatteryCapMah", -1f);
            // The capacity property is already a 0–100 percentage.
            int percent = battery.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            if (capMah <= 0 || percent <= 0) return -1;
            remainingMah = capMah * percent / 100.0;
        }
        // Hours times 60, e.g. 3000 mAh at 600 mA gives 300 minutes. The drain may have been
        // measured at a different render scale.
        return (int) Math.round(remainingMah / drain * 60);
    }

    /** Asks the game side for a benchmark by creating a request file. */
    public static void requestBenchmark(File gameDir) throws IOException {
        File linkDir = dir(gameDir);
        if (!linkDir.exists() && !linkDir.mkdirs()) throw new IOException("Can't create " + linkDir);
        File request = new File(linkDir, "bench-request");
        // An existing request file counts as already requested. It doesn't fail.
        if (!request.exists() && !request.createNewFile()) throw new IOException("Can't create " + request);
    }

    public static JSONObject lastBenchmark(File gameDir) {
        File result = new File(dir(gameDir), "bench-last.json");
        // Null covers a missing, unreadable or malformed result alike.
        if (!result.exists()) return null;
        try {
            return new JSONObject(Tools.read(result.getAbsolutePath()));
        } catch (Exception e) {
            return null;
        }
    }
}
