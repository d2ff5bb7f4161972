package app.device

import android.app.ActivityManager
import android.content.pm.FeatureInfo
import android.content.pm.PackageManager
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowStatFs
import ru.galribex.android.GalravoApp

/** J1: the phone rated as the app rates it at its start (GalravoApp's GPU facts, device profile and missing renderers). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PhoneGpu::class])
class DeviceProfileTest {
    private val app = RuntimeEnvironment.getApplication() as GalravoApp

    /** A phone with [renderer] speaking [gl], Vulkan [vulkan] (0: none), [ramMb] of memory, [freeMb] free, 64-bit when [arm64]. */
    private fun phone(renderer: String, gl: String, vulkan: Int, ramMb: Long, freeMb: Int, arm64: Boolean) {
        PhoneGpu.renderer = renderer
        PhoneGpu.version = gl
        // A phone lists some features (Robolectric's list is null until one is added).
        shadowOf(app.packageManager).addSystemAvailableFeature(FeatureInfo().apply { name = PackageManager.FEATURE_WIFI })
        if (vulkan != 0) shadowOf(app.packageManager).addSystemAvailableFeature(FeatureInfo().apply { name = PackageManager.FEATURE_VULKAN_HARDWARE_VERSION; version = vulkan })
        shadowOf(app.getSystemService(ActivityManager::class.java)).setMemoryInfo(ActivityManager.MemoryInfo().apply { totalMem = ramMb * 1048576 })
        ShadowStatFs.registerStats(app.filesDir, freeMb * 256, freeMb * 256, freeMb * 256)
        ShadowBuild.setSupported64BitAbis(if (arm64) arrayOf("arm64-v8a") else arrayOf())
        ShadowBuild.setSystemOnChipManufacturer("QTI")
        ShadowBuild.setSystemOnChipModel("SM8550")
    }

    /** A 64-bit phone with an Adreno 740 and 12 GB: the top tier, MobileGlues, a 4 GB heap; then the renderers it lacks. */
    @Test fun aStrongPhoneGetsTheTopTier() {
        phone("Adreno (TM) 740", "OpenGL ES 3.2 V@0615.0 (GIT@1f2cd6a, I8e2b3d0b9c, 1689761236) (Date:07/19/23)", (1 shl 22) or (3 shl 12), 12_000, 64 * 1024, true)
        val gpu = app.gpuInfo()
        assertEquals("QTI SM8550", gpu.manufacturer)
        // GL ES 3.2, Vulkan 1.3, model 740, Adreno, under GpuInfo's shrunk field names.
        assertEquals(listOf(3, 2, 1, 3, 740, 1), listOf(gpu.vendorId, gpu.deviceId, gpu.memoryLevel, gpu.apiLevel, gpu.rendererVersion, gpu.gpuFamily))
        val profile = app.deviceProfile()
        assertEquals(4, profile.tier)
        assertEquals(listOf("Видеочип Adreno 740 — сильный.", "Памяти 12 ГБ — с запасом."), profile.reasons)
        assertEquals("mobileglues", profile.name)
        assertEquals(4096, profile.count)

        // The installed app's library folder, which Robolectric leaves unset: only MobileGlues is in it.
        val libraries = File(app.dataDir, "lib").apply { mkdirs() }
        app.applicationInfo.nativeLibraryDir = libraries.path
        File(libraries, "libmobileglues.so").writeText("elf")
        assertEquals(setOf("zink", "gl4es"), app.pendingStore.value)
    }

    /** A 32-bit phone with a GLES 2 GPU and 2 GB is refused, with every reason. */
    @Test fun aWeakPhoneIsRefusedWithEveryReason() {
        phone("Mali-400 MP", "OpenGL ES 2.0", 0, 2_000, 8 * 1024, false)
        val profile = app.deviceProfile()
        assertEquals(1, profile.tier)
        assertEquals(listOf("Процессор 32-битный: современная Java (17/21) для игры на нём не работает.",
            "Видеочип без OpenGL ES 3 — графика Java Edition не запустится.",
            "Меньше 3 ГБ памяти — игре и системе не хватит."), profile.reasons)
        assertEquals("gl4es", profile.name)
        assertEquals(0, profile.count)
    }

    /** The weaker of GPU and memory sets the tier and the heap's cap; GLES 3.1 keeps gl4es; little free space is noted. */
    @Test fun theWeakerPartDecides() {
        phone("Mali-G57 MC2", "OpenGL ES 3.1 v1.r32p1-01eac0", (1 shl 22) or (1 shl 12), 8_000, 1_500, true)
        val profile = app.deviceProfile()
        assertEquals(3, profile.tier)
        assertEquals(listOf("Видеочип Mali-G57 — средний.", "Памяти 8 ГБ — с запасом.", "Свободно меньше 2 ГБ — для игры нужно от 2 ГБ."), profile.reasons)
        assertEquals("gl4es", profile.name)
        assertEquals(2560, profile.count)
    }
}
