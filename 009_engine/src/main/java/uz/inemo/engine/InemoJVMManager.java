/*
 * Builds JVM arguments for a Java process from the device's memory size. getDeviceTotalRamMb reads
 * total memory from ActivityManager, and calculateOptimalRamAllocation clamps the heap size from
 * it. buildOptimalJVMFlags turns that size into -Xmx plus fixed G1 options, an optional agent and
 * a home directory under the storage root.
 */
package uz.inemo.engine;

import android.app.ActivityManager;
import android.content.Context;

import java.io.File;

public final class InemoJVMManager {
    private final Context context;
    private final InemoStorage storage;

    public InemoJVMManager(Context context, InemoStorage storage) {
        this.context = context;
        this.storage = storage;
    }

    public int getDeviceTotalRamMb() {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            if (am != null) {
                am.getMemoryInfo(info);
                return (int) (info.totalMem / (1024L * 1024L));
            }
        } catch (Throwable ignored) {
        }
        // Falls back to 4096 MB when the service is missing or the query throws.
        return 4096;
    }

    public int calculateOptimalRamAllocation(int preferredRam) {
        int totalRam = getDeviceTotalRamMb();
        // Leave 1500MB of the device RAM free, but never cap below 1024MB
        int maxCapAllowed = Math.max(1024, totalRam - 1500);
        
        if (preferredRam <= 0) {
            // Default to 60% of total RAM, at least 1536MB
            int defaultRam = Math.max(1536, (totalRam * 60) / 100);
            return Math.min(maxCapAllowed, defaultRam);
        }
        
        // With 8000 MB total the cap is 6500: preferred 0 gives max(1536, 4800) = 4800, preferred
        // 512 is raised to 1024, and preferred 7000 is cut to 6500. With 2048 MB the cap is 1024,
        // so even the 1536 default drops to 1024.
        return Math.min(maxCapAllowed, Math.max(1024, preferredRam));
    }

    public String buildOptimalJVMFlags(String launcherJvmFlags, int preferredRam) {
        int optimalMb = calculateOptimalRamAllocation(preferredRam);
        StringBuilder flags = new StringBuilder();
        
        // Memory Allocation
        flags.append("-Xms512M -Xmx").append(optimalMb).append("M ");
        
        // G1 garbage collector tuning
        flags.append("-XX:+UseG1GC -XX:+UnlockExperimentalVMOptions -XX:MaxGCPauseMillis=25 ");
        flags.append("-XX:G1NewSizePercent=20 -XX:G1ReservePercent=15 -XX:SurvivorRatio=32 ");
        flags.append("-XX:+OptimizeStringConcat -XX:+UseStringDeduplication ");
        
        // iNEMO Core Agent Loading
        File agentJar = new File(storage.getInemoRoot(), "inemo-core.jar");
        // The agent is added only when the jar exists and is larger than 1000 bytes, so an empty
        // or tiny file is skipped.
        if (agentJar.exists() && agentJar.length() > 1000L) {
            flags.append("-javaagent:").append(agentJar.getAbsolutePath()).append(" ");
        }

        flags.append("-Duser.home=").append(storage.getInemoRoot().getAbsolutePath()).append(" ");
        flags.append("-Dinemo.engine=true -Dinemo.engine.version=26.3 ");
        if (launcherJvmFlags != null && !launcherJvmFlags.trim().isEmpty()) {
            flags.append(launcherJvmFlags.trim()).append(" ");
        }
        
        // trim removes the trailing space left by the last append.
        return flags.toString().trim();
    }
}
