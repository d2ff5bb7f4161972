package app.social

import android.content.pm.FeatureInfo
import android.content.pm.PackageManager
import java.io.File
import org.robolectric.Shadows.shadowOf
import ru.galribex.android.GalravoApp

/**
 * What a phone has and Robolectric leaves empty, which the device profile reads: the app's native
 * library folder and the system features (Vulkan 1.1, as a mid-range phone has).
 */
internal fun phone(app: GalravoApp) {
    app.applicationInfo.nativeLibraryDir = File(app.filesDir.parentFile, "lib").path
    shadowOf(app.packageManager).addSystemAvailableFeature(FeatureInfo().apply {
        name = PackageManager.FEATURE_VULKAN_HARDWARE_VERSION
        version = 0x401000
    })
}
