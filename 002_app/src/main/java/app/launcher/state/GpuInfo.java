/*
 * Record of a device GPU built from renderer and hardware values. The constructor also derives a
 * family code, an Immortalis flag and a model number by scanning the renderer name.
 * ModUtils.isSupportedGpu reads memoryLevel, apiLevel, gpuFamily and rendererVersion from it.
 */
package app.launcher.state;

import android.os.Build;

import java.util.Locale;

public final class GpuInfo {
    public final String deviceModel;
    public final String manufacturer;
    public final String rendererName;
    public final int vendorId;
    public final int deviceId;
    public final int memoryLevel;
    public final int apiLevel;
    public final long memorySize;
    public final boolean supportsFeature;
    public final int threadCount;
    public final float scale;
    public final long timestamp;
    public final int gpuFamily;
    public final boolean isImmortalis;
    public final int rendererVersion;

    public GpuInfo(String manufacturer, String rendererName, int vendorId, int deviceId, int memoryLevel, int apiLevel, long memorySize, boolean supportsFeature, int threadCount, float scale, long timestamp) {
        // A null model or manufacturer becomes an empty string. rendererName has no such guard, so
        // a null one throws at toLowerCase.
        this.deviceModel = Build.MODEL != null ? Build.MODEL : "";
        this.manufacturer = manufacturer != null ? manufacturer : "";
        this.rendererName = rendererName;
        this.vendorId = vendorId;
        this.deviceId = deviceId;
        this.memoryLevel = memoryLevel;
        this.apiLevel = apiLevel;
        this.memorySize = memorySize;
        this.supportsFeature = supportsFeature;
        this.threadCount = threadCount;
        this.scale = scale;
        this.timestamp = timestamp;
        // The root locale keeps matching independent of the device language.
        String normalized = rendererName.toLowerCase(Locale.ROOT);
        // Codes are 1 adreno, 2 mali or immortalis, 3 xclipse, 4 powervr or img, and 5 for
        // anything else. The checks run in this order, so the first match wins.
        int familyId = 5;
        if (normalized.contains("adreno")) {
            familyId = 1;
        } else if (normalized.contains("xclipse")) {
            familyId = 3;
        } else if (normalized.contains("mali") || normalized.contains("immortalis")) {
            familyId = 2;
        } else if (normalized.contains("powervr") || normalized.contains("img ") || normalized.startsWith("img")) {
            familyId = 4;
        }
        this.gpuFamily = familyId;
        this.isImmortalis = normalized.contains("immortalis");
        // Take the first run of 2 to 4 digits in the renderer name as its model number.
        int i = 0;
        int driverVersion = 0;
        while (true) {
            if (i >= normalized.length()) {
                break;
            }
            if (Character.isDigit(normalized.charAt(i))) {
                int start = i;
                while (i < normalized.length() && Character.isDigit(normalized.charAt(i))) {
                    i++;
                }
                int length = i - start;
                // Runs of 1 digit or of 5 or more are passed over and the scan continues. For
                // example, mali-g715 immortalis mc11 gives 715, adreno (tm) 740 gives 740, and a
                // name with no qualifying run leaves 0.
                if (length >= 2 && length <= 4) {
                    try {
                        driverVersion = Integer.parseInt(normalized.substring(start, i));
                    } catch (NumberFormatException ignored) {
                    }
                    break;
                }
            } else {
                i++;
            }
        }
        this.rendererVersion = driverVersion;
    }
}
