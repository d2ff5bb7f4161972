package hardware;

/**
 * The GPU vendor the device tier is judged by, from GpuInfo's family code (1 Adreno, 2 Mali,
 * 3 Xclipse, 4 PowerVR, 5 unknown): 0 Adreno, 1 Mali, 2 Xclipse, 3 PowerVR, -1 unknown.
 */
public final class GpuVendors {
    private GpuVendors() {
    }

    public static int vendorOf(int family) {
        return family >= 1 && family <= 4 ? family - 1 : -1;
    }
}
