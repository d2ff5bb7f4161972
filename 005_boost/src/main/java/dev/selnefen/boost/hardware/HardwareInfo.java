package dev.selnefen.boost.hardware;

import com.mojang.blaze3d.systems.DeviceInfo;
import com.mojang.blaze3d.systems.DeviceType;
import com.mojang.blaze3d.systems.GpuDevice;
import com.mojang.blaze3d.systems.RenderSystem;

import dev.selnefen.boost.SelneFenBoost;
import dev.selnefen.boost.config.Tier;
import dev.selnefen.boost.mobile.Glint;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import oshi.SystemInfo;
import oshi.hardware.GraphicsCard;
import oshi.hardware.HardwareAbstractionLayer;
import oshi.hardware.PowerSource;

/**
 * Best-effort probe of the machine. Everything here must be fail-soft: some
 * drivers/VMs throw or report nothing. Fast vanilla facts are read
 * synchronously; slow OSHI (OS) facts are read on a low-priority daemon thread so
 * they can never stall the render thread.
 */
public final class HardwareInfo {

    private static final long GB = 1024L * 1024L * 1024L;

    // GPU (read synchronously on first use)
    public static volatile String gpuName = "unknown";
    public static volatile String gpuVendor = "";
    public static volatile String gpuDriver = "";
    public static volatile String gpuBackend = "";
    public static volatile DeviceType gpuType = DeviceType.OTHER;
    public static volatile boolean gpuKnown = false;

    // System (read asynchronously)
    public static volatile String cpuName = "unknown";
    /**
     * Fallback until the scan replaces it; cpuCores below guesses two threads per core, at least
     * 1.
     */
    public static volatile int cpuThreads = Runtime.getRuntime().availableProcessors();
    public static volatile int cpuCores = Math.max(1, Runtime.getRuntime().availableProcessors() / 2);
    public static volatile long totalRam = 0L;
    public static volatile long availableRam = 0L;
    public static volatile List<String> allGpus = List.of();
    public static volatile boolean hasBattery = false;
    public static volatile boolean onBattery = false;
    public static volatile int batteryPercent = -1;
    public static volatile boolean systemKnown = false;

    private static HardwareAbstractionLayer hal;
    private static ScheduledExecutorService worker;

    private HardwareInfo() {
    }

    /**
     * Starts background scanning (idempotent). Desktop: OSHI scan. Mobile (Glint Link):
     * periodic read of the phone's stats.
     */
    public static void start() {
        // Not synchronized, so the idempotence holds only when start is called from one thread.
        if (worker != null) return;
        // Daemon, lowest-priority thread, so scanning never keeps the JVM alive or competes with
        // the render thread.
        worker = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "SelneFen Boost hardware");
            t.setDaemon(true);
            t.setPriority(Thread.MIN_PRIORITY);
            return t;
        });
        if (Glint.MOBILE) {
            // Mobile: read the phone's stats now, then keep refreshing every 2 seconds.
            worker.scheduleWithFixedDelay(HardwareInfo::readGlintLink, 0L, 2L, TimeUnit.SECONDS);
        } else {
            // Full scan runs once; only the cheap memory and battery reads repeat every 20
            // seconds.
            worker.execute(HardwareInfo::scanSystem);
            worker.scheduleWithFixedDelay(HardwareInfo::refreshDynamic, 20, 20, TimeUnit.SECONDS);
        }
    }

    /** Mirrors the paired phone's stats into the hardware fields. Mobile only. */
    private static void readGlintLink() {
        Glint.readLink();
        if (!Glint.chip.isEmpty()) cpuName = Glint.chip;
        // ramMb is multiplied in its own type; if that is int, 2048 MB or more overflows before
        // being stored in the long.
        if (Glint.ramMb > 0) totalRam = Glint.ramMb * 1024 * 1024;
        hasBattery = Glint.battery >= 0;
        batteryPercent = Glint.battery;
        // A phone is treated as never discharging, so the laptop-on-battery advice and caps do not
        // apply.
        onBattery = false;
        // Stats count as known only while the link was refreshed within the last 10 seconds.
        systemKnown = Glint.linkAgeSeconds() < 10;
    }

    /** Reads GPU info synchronously; safe to retry until it succeeds. */
    public static void readGpu() {
        // Stops after the first success; while no device exists it returns without marking known,
        // so callers can retry.
        if (gpuKnown) return;
        try {
            GpuDevice device = RenderSystem.tryGetDevice();
            if (device == null) return;
            DeviceInfo info = device.getDeviceInfo();
            gpuName = safe(info.name());
            gpuVendor = safe(info.vendorName());
            gpuDriver = safe(info.driverInfo());
            gpuBackend = safe(info.backendName());
            gpuType = info.type() == null ? DeviceType.OTHER : info.type();
            gpuKnown = true;
        } catch (Throwable t) {
            // Leave unknown.
            SelneFenBoost.LOG.warn("Could not read graphics device info", t);
        }
    }

    private static void scanSystem() {
        try {
            hal = new SystemInfo().getHardware();
            // Each field is written as soon as it is read, so a failure midway leaves earlier
            // fields updated and systemKnown false.
            cpuName = safe(hal.getProcessor().getProcessorIdentifier().getName()).trim();
            cpuThreads = hal.getProcessor().getLogicalProcessorCount();
            cpuCores = Math.max(1, hal.getProcessor().getPhysicalProcessorCount());
            totalRam = hal.getMemory().getTotal();
            List<String> gpus = new ArrayList<>();
            for (GraphicsCard card : hal.getGraphicsCards()) {
                gpus.add(safe(card.getName()));
            }
            allGpus = List.copyOf(gpus);
            systemKnown = true;
        } catch (Throwable t) {
            SelneFenBoost.LOG.warn("Hardware scan failed; using safe defaults", t);
        }
        // Runs even after a failed scan; it returns immediately when hal was never created.
        refreshDynamic();
    }

    private static void refreshDynamic() {
        // hal stays null on mobile and when the OSHI scan failed, so dynamic reads are skipped.
        if (hal == null) return;
        try {
            availableRam = hal.getMemory().getAvailable();
        } catch (Throwable ignored) {
        }
        try {
            boolean battery = false;
            boolean discharging = false;
            int percent = -1;
            for (PowerSource ps : hal.getPowerSources()) {
                ps.updateAttributes();
                // Skip phantom supplies with no real capacity or an "unknown" name.
                boolean real = Math.max(ps.getDesignCapacity(), ps.getMaxCapacity()) > 1000
                        && !safe(ps.getDeviceName()).equalsIgnoreCase("unknown");
                if (!real) continue;
                battery = true;
                // OSHI reports the fraction 0..1, turned into a whole percent; with several
                // batteries the last real one wins.
                percent = (int) Math.round(ps.getRemainingCapacityPercent() * 100.0);
                // Discharging requires being off mains plus either the discharging flag or a
                // positive time estimate, since some drivers set only one of them.
                if (!ps.isPowerOnLine() && (ps.isDischarging() || ps.getTimeRemainingEstimated() > 0)) {
                    discharging = true;
                }
            }
            hasBattery = battery;
            // Fields are assigned only after the loop, so a failure inside it keeps the previous
            // values.
            onBattery = battery && discharging;
            batteryPercent = percent;
        } catch (Throwable ignored) {
        }
    }

    public static long jvmMaxRam() {
        return Runtime.getRuntime().maxMemory();
    }

    /** True when the game fell back to a CPU software renderer. */
    public static boolean isSoftwareRenderer() {
        String n = (gpuName + " " + gpuVendor).toLowerCase(Locale.ROOT);
        return gpuType == DeviceType.CPU
                || n.contains("gdi generic")
                || n.contains("basic render")
                || n.contains("llvmpipe")
                || n.contains("swiftshader")
                || n.contains("softpipe");
    }

    /** Integrated GPU (Intel, most AMD APUs). */
    public static boolean isIntegratedGpu() {
        if (gpuType == DeviceType.INTEGRATED) return true;
        // Name matching is only a fallback when the driver reports neither INTEGRATED nor
        // DISCRETE.
        if (gpuType == DeviceType.DISCRETE) return false;
        String n = gpuName.toLowerCase(Locale.ROOT);
        // Intel Arc is excluded because it is a discrete card.
        return (n.contains("intel") && !n.contains("arc"))
                || n.contains("vega")
                || n.contains("radeon(tm) graphics")
                || n.matches(".*radeon\\s*\\d{3}m.*");
    }

    /**
     * Minecraft runs on an integrated GPU while OSHI reports a stronger card in the
     * machine. Returns false when fewer than two GPUs are known.
     */
    public static boolean isOnWeakerGpu() {
        // With one GPU known, or before the scan fills allGpus, there is nothing stronger to
        // switch to.
        if (!isIntegratedGpu() || allGpus.size() < 2) return false;
        for (String g : allGpus) {
            String n = g.toLowerCase(Locale.ROOT);
            if (n.contains("nvidia") || n.contains("geforce") || n.contains("rtx") || n.contains("gtx")
                    || n.matches(".*radeon\\s*(rx|pro|r9|r7).*") || n.contains("arc a")) {
                return true;
            }
        }
        return false;
    }

    /** Rough tier guess from GPU name, RAM and CPU threads. */
    public static Tier estimateTier() {
        if (isSoftwareRenderer()) return Tier.TOASTER;
        String n = gpuName.toLowerCase(Locale.ROOT);
        Tier t;
        if (isIntegratedGpu()) {
            boolean older = n.contains("hd graphics") || n.contains("uhd graphics")
                    || n.matches(".*hd \\d{3,4}.*") || n.contains("vega 3") || n.contains("vega 6")
                    || n.contains("radeon r");
            t = older ? Tier.TOASTER : Tier.LOW;
        } else if (gpuType == DeviceType.DISCRETE || n.contains("nvidia") || n.contains("radeon")) {
            // Checked before "strong", so a name matching both patterns is rated LOW.
            boolean older = n.matches(".*(gt |gt\\d|gtx 7|gtx 9|gtx 10[3-5]|mx\\s?\\d|rx 5[0-6]0|r[579] ).*");
            boolean strong = n.matches(".*(rtx|rx [67]\\d{3}|rx 9\\d{3}|arc b).*");
            t = older ? Tier.LOW : (strong ? Tier.HIGH : Tier.MID);
        } else {
            t = Tier.LOW;
        }
        // RAM/core penalties only if system data is available.
        if (systemKnown) {
            if (totalRam > 0 && totalRam < 6 * GB) t = t.shift(-1);
            if (cpuThreads <= 2) t = t.shift(-1);
        }
        return t;
    }

    public static String gb(long bytes) {
        return String.format(Locale.ROOT, "%.1f GB", bytes / (double) GB);
    }

    private static String safe(String s) {
        return s == null ? "" : s;
    }
}
