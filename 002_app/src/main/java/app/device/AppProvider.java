/*
 * Serves many app-level suppliers and callbacks from one function class: invoke switches on the
 * index fixed at construction and either builds an object, reads state from the GalravoApp, or
 * dispatches an action to its session store. Branch 1 probes the device into a GpuInfo: RAM, the
 * GL renderer and version through a temporary EGL context, the Vulkan feature version, the SoC
 * name, a headroom value and free storage. Branch 2 takes the GpuInfo returned by getMediaStore
 * and grades it into an ItemSnapshot holding a tier, a list of notes, a renderer name and a heap
 * size in MB. Branch 4 reports which renderers lack native libraries, and branch 3 gives a
 * GameSession another instance bound to branch 6. The app reference is the only shared state, and
 * nothing is cached between calls.
 */
package app.device;

import app.coroutine.Action;

import kotlin.Pair;
import kotlin.Result;
import kotlin.Unit;

import kotlin.collections.ArraysKt;
import kotlin.collections.EmptySet;
import kotlin.collections.MapsKt;

import kotlin.coroutines.EmptyCoroutineContext;

import app.ui2.ApiClient;

import kotlin.jvm.internal.Intrinsics;

import app.launcher.state.GpuInfo;
import app.launcher.state.ItemSnapshot;
import app.launcher.state.ModUtils;

import graphics.GlInfo;

import app.engine.GameEngineHolder;

import text.StringUtils;

import app.install.CatalogStore;

import kotlinx.coroutines.BuildersKt;

import app.game.GameSession;

import hardware.GpuVendors;

import app.main.ContentMapper;

import app.launcher2.LoadTask;
import app.launcher2.Manager;

import format.CollectionHashing;

import compat.ServiceLocator;

import results.ResultUtils;

import strings.Strings;

import kotlin.jvm.functions.Function0;

import android.app.ActivityManager;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.os.Build;
import android.os.PowerManager;
import android.os.StatFs;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ru.galribex.android.GalravoApp;
import ru.galribex.android.game.GameEngine;

/**
 * Each instance acts as one zero-argument function, so a single class supplies many separate
 * suppliers and callbacks bound to the same GalravoApp.
 */
public final class AppProvider implements P2.NullaryFunction {
    /**
     * Branch selector read by invoke. Values 0 through 9 have their own branches, and any other
     * value falls to the default, which does the same as 9.
     */
    public final int index;

    public final GalravoApp app;

    /**
     * No other state is kept, so two instances with equal index and app do the same work on every
     * call.
     */
    public AppProvider(GalravoApp galravoApp, int i) {
        this.index = i;
        this.app = galravoApp;
    }

    /**
     * Returns a new object or Unit on each call. Branch 1 does EGL work and branch 8 blocks in
     * runBlocking, so callers should not treat every index as cheap.
     */
    @Override
    public final Object invoke() {
        GlInfo glInfo;
        FeatureInfo featureInfo = null;
        switch (this.index) {
            case 0:
                // Builds a new CatalogStore rooted at the app cache directory on every call.
                return new CatalogStore(this.app.getCacheDir());
            case 1: {
                GalravoApp galravoApp = this.app;

                // Total RAM is read from ActivityManager.MemoryInfo and later divided by 1048576
                // to give whole mebibytes.
                ActivityManager activityManager = (ActivityManager) galravoApp.getSystemService(ActivityManager.class);
                ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                activityManager.getMemoryInfo(memoryInfo);

                // Offscreen EGL context, used only to read the GL renderer and version strings.
                EGLDisplay display = EGL14.eglGetDisplay(0);
                // eglInitialize writes the EGL major and minor into offsets 0 and 1 of this array.
                // Only its success is used; the values are never read afterwards.
                int[] version = new int[2];
                // If the display cannot be got or initialized, the result is GlInfo(0, 0, "") and
                // none of the later EGL calls run, so no terminate is needed on this path.
                if (Intrinsics.areEqual(display, EGL14.EGL_NO_DISPLAY) || !EGL14.eglInitialize(display, version, 0, version, 1)) {
                    glInfo = new GlInfo(0, 0, "");
                } else {
                    // The label lets the ES 2 failure below leave early. Leaving through break
                    // still runs the outer finally, so eglTerminate is called on that path too.
                    query:
                    try {
                        // Ask for an ES 3 capable config first, then fall back to ES 2.
                        int[] attrs1 = {12352, 64, 12339, 1, 12344};
                        EGLConfig[] configs = new EGLConfig[1];
                        int[] numConfigs = new int[1];
                        int major;
                        // Success needs both a true return and at least one matching config. The
                        // chosen config is then reused for both the context and the pbuffer
                        // surface.
                        if (EGL14.eglChooseConfig(display, attrs1, 0, configs, 0, 1, numConfigs, 0) && numConfigs[0] != 0) {
                            major = 3;
                        } else {
                            // The retry changes only the second attribute value, from 64 to 4, and
                            // keeps the rest of the list.
                            attrs1[1] = 4;
                            if (!EGL14.eglChooseConfig(display, attrs1, 0, configs, 0, 1, numConfigs, 0) || numConfigs[0] == 0) {
                                // With no config under either request, the result is GlInfo(0, 0,
                                // "") and no context is created.
                                glInfo = new GlInfo(0, 0, "");
                                break query;
                            } else {
                                major = 2;
                            }
                        }

                        // The context is requested with the same major version that found a
                        // config, so major is 3 or 2 here.
                        int[] ctxAttrs = {12440, major, 12344};
                        EGLContext context = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT, ctxAttrs, 0);
                        // A 1 by 1 pbuffer is enough because nothing is drawn. It exists only so
                        // the context can be made current and glGetString can answer.
                        EGLSurface surface = EGL14.eglCreatePbufferSurface(display, configs[0], new int[]{12375, 1, 12374, 1, 12344}, 0);
                        try {
                            // If the context cannot be made current, the major version already
                            // found is kept, minor is 0 and the renderer is empty.
                            if (!EGL14.eglMakeCurrent(display, surface, surface, context)) {
                                glInfo = new GlInfo(major, 0, "");
                            } else {
                                String renderer = GLES20.glGetString(7937);
                                // glGetString may return null, so both strings fall back to empty
                                // text and the parsing below still runs.
                                if (renderer == null) renderer = "";
                                String versionString = GLES20.glGetString(7938);
                                if (versionString == null) {
                                    versionString = "";
                                }

                                Pattern pattern = Pattern.compile("OpenGL ES (\\d+)\\.(\\d+)");
                                Matcher matcher = pattern.matcher(versionString);
                                // find(0) searches the whole version string, so the prefix need
                                // not be at its start. For "OpenGL ES 3.2 V@..." group 1 is "3"
                                // and group 2 is "2".
                                ApiClient match = !matcher.find(0) ? null : new ApiClient(5, matcher, versionString);

                                String shortRenderer = StringUtils.truncate(120, renderer);
                                // Without a match, the major chosen from the config stands and
                                // minor stays 0. A match overrides both.
                                int major2 = major;
                                if (match != null) {
                                    String majorGroup = (String) ((List) match.groups()).get(1);
                                    if (majorGroup != null) major2 = Integer.parseInt(majorGroup);
                                }

                                int minorVer = 0;
                                if (match != null) {
                                    String minorGroup = (String) ((List) match.groups()).get(2);
                                    if (minorGroup != null) minorVer = Integer.parseInt(minorGroup);
                                }
                                glInfo = new GlInfo(major2, minorVer, shortRenderer);
                            }
                        } finally {
                            // The context is released from this thread before the surface and
                            // context are destroyed. This runs even if parsing throws.
                            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
                            EGL14.eglDestroySurface(display, surface);
                            EGL14.eglDestroyContext(display, context);
                        }
                    } finally {
                        EGL14.eglTerminate(display);
                    }
                }

                PackageManager packageManager = galravoApp.getPackageManager();
                // A linear scan stops at the first feature named android.hardware.vulkan.version,
                // and featureInfo stays null if there is none. For example, a packed version of
                // 4206592 splits into 4206592 >>> 22 = 1 and (4206592 >>> 12) & 1023 = 3. With no
                // feature, both parts are 0.
                FeatureInfo[] featureInfoArr = packageManager.getSystemAvailableFeatures();
                int length = featureInfoArr.length;
                int index = 0;
                while (true) {
                    if (index >= length) {
                        break;
                    }
                    FeatureInfo candidate = featureInfoArr[index];
                    if (Intrinsics.areEqual(candidate.name, "android.hardware.vulkan.version")) {
                        featureInfo = candidate;
                        break;
                    }
                    index++;
                }

                // Vulkan version is packed as major << 22 | minor << 12 | patch.
                Pair<Integer, Integer> header = featureInfo != null ? new Pair<>(featureInfo.version >>> 22, (featureInfo.version >>> 12) & 1023) : new Pair<>(0, 0);
                int sdkInt = Build.VERSION.SDK_INT;
                // From API 31 the name joins SOC_MANUFACTURER and SOC_MODEL with a space. Older
                // releases report Build.HARDWARE instead.
                String socName = sdkInt >= 31 ? Strings.concat(Build.SOC_MANUFACTURER, " ", Build.SOC_MODEL) : Build.HARDWARE;
                // Stays -1 when the API level is below 30, when the lookup throws, or when it
                // yields NaN.
                float thermalHeadroom = -1.0f;
                if (sdkInt >= 30) {
                    Object headroomResult;
                    try {
                        // Any Throwable becomes a failure result, which the next lines map to the
                        // -1 fallback instead of letting it propagate.
                        headroomResult = ServiceLocator.resolve(galravoApp.getSystemService(PowerManager.class));
                    } catch (Throwable e) {
                        headroomResult = ResultUtils.failure(e);
                    }
                    Float headroomFallback = -1.0f;
                    float headroom = ((Number) (headroomResult instanceof Result.Failure ? headroomFallback : headroomResult)).floatValue();
                    // NaN is rejected explicitly because it would otherwise pass unchanged through
                    // the Number conversion.
                    if (!Float.isNaN(headroom)) {
                        thermalHeadroom = headroom;
                    }
                }
                Object storageResult;
                try {
                    String path = galravoApp.getFilesDir().getPath();
                    // Available bytes are divided by 1048576 with integer division, so 1.5 MiB
                    // free reads as 1. A StatFs error gives -1 through the same failure pattern.
                    storageResult = new StatFs(path).getAvailableBytes() / 1048576;
                } catch (Throwable e) {
                    storageResult = ResultUtils.failure(e);
                }
                Long storageFallback = -1L;
                long freeStorageMb = ((Number) (storageResult instanceof Result.Failure ? storageFallback : storageResult)).longValue();
                long totalMemoryMb = memoryInfo.totalMem / 1048576;
                int availableProcessors = Runtime.getRuntime().availableProcessors();
                String[] supportedAbis = Build.SUPPORTED_64_BIT_ABIS;
                // True only if arm64-v8a is among the 64-bit ABIs. A device that lists only other
                // 64-bit ABIs counts as false.
                boolean is64Bit = ArraysKt.indexOf(supportedAbis, "arm64-v8a") >= 0;
                int sdkVersion = Build.VERSION.SDK_INT;
                String rendererName = glInfo.renderer;
                int glMajor = glInfo.major;
                int glMinor = glInfo.minor;
                return new GpuInfo(socName, rendererName, glMajor, glMinor, ((Number) header.getFirst()).intValue(), ((Number) header.getSecond()).intValue(), totalMemoryMb, is64Bit, sdkVersion, thermalHeadroom, freeStorageMb);
            }
            case 2: {
                // Each check below appends a note to arrayList, and the snapshot returns the notes
                // in the order the checks ran.
                GpuInfo info = this.app.getMediaStore();
                ArrayList arrayList = new ArrayList();
                // Starts from the first blocking check. The three checks after it can only set
                // unsupported to true, so any one failing check leads to the early return.
                boolean unsupported = !info.supportsFeature;
                if (unsupported) {
                    arrayList.add("\u041f\u0440\u043e\u0446\u0435\u0441\u0441\u043e\u0440 32-\u0431\u0438\u0442\u043d\u044b\u0439: \u0441\u043e\u0432\u0440\u0435\u043c\u0435\u043d\u043d\u0430\u044f Java (17/21) \u0434\u043b\u044f \u0438\u0433\u0440\u044b \u043d\u0430 \u043d\u0451\u043c \u043d\u0435 \u0440\u0430\u0431\u043e\u0442\u0430\u0435\u0442.");
                }
                if (info.threadCount < 26) {
                    arrayList.add("Android \u043d\u0438\u0436\u0435 8.0 \u2014 \u0434\u0432\u0438\u0436\u043e\u043a \u0438\u0433\u0440\u044b \u0435\u0433\u043e \u043d\u0435 \u043f\u043e\u0434\u0434\u0435\u0440\u0436\u0438\u0432\u0430\u0435\u0442.");
                    unsupported = true;
                }
                if (info.vendorId < 3) {
                    arrayList.add("\u0412\u0438\u0434\u0435\u043e\u0447\u0438\u043f \u0431\u0435\u0437 OpenGL ES 3 \u2014 \u0433\u0440\u0430\u0444\u0438\u043a\u0430 Java Edition \u043d\u0435 \u0437\u0430\u043f\u0443\u0441\u0442\u0438\u0442\u0441\u044f.");
                    unsupported = true;
                }
                long totalMemory = info.memorySize;
                // A size of 0 or below is not treated as too small, so an unknown value does not
                // block the device. A size of 2000 would.
                if (totalMemory > 0 && totalMemory < 2800) {
                    arrayList.add("\u041c\u0435\u043d\u044c\u0448\u0435 3 \u0413\u0411 \u043f\u0430\u043c\u044f\u0442\u0438 \u2014 \u0438\u0433\u0440\u0435 \u0438 \u0441\u0438\u0441\u0442\u0435\u043c\u0435 \u043d\u0435 \u0445\u0432\u0430\u0442\u0438\u0442.");
                    unsupported = true;
                }
                if (unsupported) {
                    // An unsupported device gets tier 1, gl4es and a heap of 0, and skips all GPU
                    // and memory grading below.
                    return new ItemSnapshot(1, arrayList, "gl4es", 0);
                }
                int gpuModel = info.rendererVersion;
                // In the branches below, 0 is the Adreno branch, 1 is Mali or Immortalis, 2 is
                // Samsung Xclipse, 3 is PowerVR, and any other code is unrecognised.
                int vendorOf = GpuVendors.vendorOf(info.gpuFamily);
                int gpuTier = 0;
                // Ranges are checked from the top: 730 and up is tier 2, 700 to 729 is tier 1, 650
                // to 699 is tier 2, 610 to 649 is tier 1, and 1 to 609 is tier 0. A model of 0 or
                // less gets the generic old-chip note, also tier 0.
                if (vendorOf == 0) {
                    if (gpuModel >= 730) {
                        arrayList.add("\u0412\u0438\u0434\u0435\u043e\u0447\u0438\u043f Adreno " + gpuModel + " \u2014 \u0441\u0438\u043b\u044c\u043d\u044b\u0439.");
                        gpuTier = 2;
                    } else if (gpuModel >= 700) {
                        arrayList.add("\u0412\u0438\u0434\u0435\u043e\u0447\u0438\u043f Adreno " + gpuModel + " \u2014 \u0441\u0440\u0435\u0434\u043d\u0438\u0439.");
                        gpuTier = 1;
                    } else if (gpuModel >= 650) {
                        arrayList.add("\u0412\u0438\u0434\u0435\u043e\u0447\u0438\u043f Adreno " + gpuModel + " \u2014 \u0441\u0438\u043b\u044c\u043d\u044b\u0439.");
                        gpuTier = 2;
                    } else if (gpuModel >= 610) {
                        arrayList.add("\u0412\u0438\u0434\u0435\u043e\u0447\u0438\u043f Adreno " + gpuModel + " \u2014 \u0441\u0440\u0435\u0434\u043d\u0438\u0439.");
                        gpuTier = 1;
                    } else if (gpuModel > 0) {
                        arrayList.add("\u0412\u0438\u0434\u0435\u043e\u0447\u0438\u043f Adreno " + gpuModel + " \u2014 \u0441\u043b\u0430\u0431\u044b\u0439: \u0442\u043e\u043b\u044c\u043a\u043e \u0432\u0430\u043d\u0438\u043b\u0430 \u043d\u0430 \u043d\u0438\u0437\u043a\u0438\u0445 \u043d\u0430\u0441\u0442\u0440\u043e\u0439\u043a\u0430\u0445.");
                    } else {
                        arrayList.add("\u0412\u0438\u0434\u0435\u043e\u0447\u0438\u043f Adreno " + "\u0441\u0442\u0430\u0440\u044b\u0439" + " \u2014 \u0441\u043b\u0430\u0431\u044b\u0439: \u0442\u043e\u043b\u044c\u043a\u043e \u0432\u0430\u043d\u0438\u043b\u0430 \u043d\u0430 \u043d\u0438\u0437\u043a\u0438\u0445 \u043d\u0430\u0441\u0442\u0440\u043e\u0439\u043a\u0430\u0445.");
                    }
                } else if (vendorOf != 1) {
                    // Unrecognised vendors and PowerVR keep gpuTier 0. Only the Xclipse branch
                    // raises it, to 1.
                    if (vendorOf != 2) {
                        if (vendorOf != 3) {
                            arrayList.add("\u0412\u0438\u0434\u0435\u043e\u0447\u0438\u043f \u043d\u0435 \u0440\u0430\u0441\u043f\u043e\u0437\u043d\u0430\u043d (\u00ab" + info.rendererName + "\u00bb) \u2014 \u0441\u0447\u0438\u0442\u0430\u0435\u043c \u0441\u043b\u0430\u0431\u044b\u043c, \u043f\u043e\u043a\u0430 \u043d\u0435\u0442 \u0437\u0430\u043c\u0435\u0440\u0430.");
                        } else {
                            arrayList.add("\u0412\u0438\u0434\u0435\u043e\u0447\u0438\u043f PowerVR \u2014 \u0441\u043b\u0430\u0431\u044b\u0439 \u0434\u043b\u044f Java Edition, \u0432\u043e\u0437\u043c\u043e\u0436\u043d\u044b \u0430\u0440\u0442\u0435\u0444\u0430\u043a\u0442\u044b.");
                        }
                    } else {
                        arrayList.add("\u0412\u0438\u0434\u0435\u043e\u0447\u0438\u043f Samsung Xclipse \u2014 \u0441\u0440\u0435\u0434\u043d\u0438\u0439, \u0434\u0440\u0430\u0439\u0432\u0435\u0440\u044b \u043a\u0430\u043f\u0440\u0438\u0437\u043d\u044b: \u0433\u0440\u0430\u0444\u0438\u043a\u0430 \u0447\u0435\u0440\u0435\u0437 Vulkan/Zink.");
                        gpuTier = 1;
                    }
                } else if (!info.isImmortalis) {
                    // On Mali, model 710 and up gives tier 2 and the listed model numbers give
                    // tier 1. Every other value, including 0, gives tier 0.
                    if (gpuModel >= 710) {
                        arrayList.add("\u0412\u0438\u0434\u0435\u043e\u0447\u0438\u043f Mali-G" + gpuModel + " \u2014 \u0441\u0438\u043b\u044c\u043d\u044b\u0439.");
                        gpuTier = 2;
                    } else if (gpuModel == 57 || gpuModel == 68 || gpuModel == 77 || gpuModel == 78 || gpuModel == 610 || gpuModel == 615 || gpuModel == 510) {
                        arrayList.add("\u0412\u0438\u0434\u0435\u043e\u0447\u0438\u043f Mali-G" + gpuModel + " \u2014 \u0441\u0440\u0435\u0434\u043d\u0438\u0439.");
                        gpuTier = 1;
                    } else {
                        arrayList.add("\u0412\u0438\u0434\u0435\u043e\u0447\u0438\u043f Mali" + (gpuModel > 0 ? CollectionHashing.withPrefix(gpuModel, "-G") : "") + " \u2014 \u0441\u043b\u0430\u0431\u044b\u0439 \u0434\u043b\u044f Java Edition.");
                    }
                } else {
                    // Immortalis is decided by its flag before any model number is looked at, and
                    // always yields tier 2.
                    arrayList.add("\u0412\u0438\u0434\u0435\u043e\u0447\u0438\u043f Immortalis \u2014 \u0441\u0438\u043b\u044c\u043d\u044b\u0439.");
                    gpuTier = 2;
                }

                long memorySize = info.memorySize;
                // Thresholds use the same unit as memorySize: 7500 and up is 2, 5500 to 7499 is 1,
                // and anything lower is 0.
                int memoryTier = memorySize >= 7500 ? 2 : memorySize >= 5500 ? 1 : 0;
                if (memoryTier == 0) {
                    arrayList.add("\u041f\u0430\u043c\u044f\u0442\u0438 " + ModUtils.formatMemoryGbRounded(memorySize) + " \u2014 \u0445\u0432\u0430\u0442\u0438\u0442 \u043d\u0430 \u0432\u0430\u043d\u0438\u043b\u0443 \u0438 \u043b\u0451\u0433\u043a\u0438\u0435 \u0441\u0431\u043e\u0440\u043a\u0438.");
                } else if (memoryTier == 1) {
                    arrayList.add("\u041f\u0430\u043c\u044f\u0442\u0438 " + ModUtils.formatMemoryGbRounded(memorySize) + " \u2014 \u043a\u043e\u043c\u0444\u043e\u0440\u0442\u043d\u043e \u0434\u043b\u044f \u043b\u0451\u0433\u043a\u0438\u0445 \u0441\u0431\u043e\u0440\u043e\u043a.");
                } else {
                    arrayList.add("\u041f\u0430\u043c\u044f\u0442\u0438 " + ModUtils.formatMemoryGbRounded(memorySize) + " \u2014 \u0441 \u0437\u0430\u043f\u0430\u0441\u043e\u043c.");
                }

                // The weaker of GPU and memory decides the overall tier (2..4).
                int tier = Math.min(gpuTier, memoryTier) == 2 ? 4 : Math.min(gpuTier, memoryTier) == 1 ? 3 : 2;
                // This only adds a note and does not change the tier or the renderer.
                if (info.scale >= 0.9f) {
                    arrayList.add("\u0422\u0435\u043b\u0435\u0444\u043e\u043d \u0443\u0436\u0435 \u0433\u043e\u0440\u044f\u0447\u0438\u0439 \u2014 \u0437\u0430\u043c\u0435\u0440 \u043b\u0443\u0447\u0448\u0435 \u043f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u044c, \u043a\u043e\u0433\u0434\u0430 \u043e\u0441\u0442\u044b\u043d\u0435\u0442.");
                }
                long freeStorage = info.timestamp;

                // Negative values, including the -1 used when storage could not be read, skip this
                // note. The note is advisory and leaves the tier unchanged.
                if (freeStorage >= 0 && freeStorage < 2048) {
                    arrayList.add("\u0421\u0432\u043e\u0431\u043e\u0434\u043d\u043e \u043c\u0435\u043d\u044c\u0448\u0435 2 \u0413\u0411 \u2014 \u0434\u043b\u044f \u0438\u0433\u0440\u044b \u043d\u0443\u0436\u043d\u043e \u043e\u0442 2 \u0413\u0411.");
                }

                int deviceId = info.deviceId;

                // Heap size in MB: 40% of RAM, capped by tier, at least 1024, rounded down to 256.
                int vendor2 = GpuVendors.vendorOf(info.gpuFamily);
                // For example, a memorySize of 8000 at tier 4 gives 3200, under the 4096 cap,
                // rounded down to 3072. A memorySize of 3000 at tier 2 gives 1200, rounded down to
                // 1024, which is also the floor.
                return new ItemSnapshot(tier, arrayList, (vendor2 == 0 || vendor2 == 1 || vendor2 == 2 ? deviceId >= 2 : vendor2 != 3 && deviceId >= 2) ? "mobileglues" : "gl4es", (int) ((Math.max(1024L, Math.min((2 * memorySize) / 5, tier == 4 ? 4096L : tier == 3 ? 2560L : 1536L)) / 256) * 256));
            }
            case 3: {
                GalravoApp app = this.app;
                // The session gets the app's cache store, memory size and support check, plus a
                // new instance with index 6. That instance reads pendingStore each time the
                // session invokes it, not a value captured now.
                return new GameSession(app, app.getCacheStore(), app.getMediaStore().memorySize, ModUtils.isSupportedGpu(app.getMediaStore()), new AppProvider(app, 6));
            }
            case 4: {
                GalravoApp galravoApp = this.app;

                GameEngine gameEngine = GameEngineHolder.engine;
                Set renderers;
                // When the engine reports it is unavailable, no files are checked and an empty set
                // is returned.
                if (!GameEngineHolder.engine.getAvailable()) {
                    renderers = EmptySet.INSTANCE;
                } else {
                    // Files are looked up in the app's native library directory. Zink needs both
                    // of its listed files present.
                    File libraryDir = new File(galravoApp.getApplicationInfo().nativeLibraryDir);
                    Pair[] libraries = new Pair[3];
                    libraries[0] = new Pair<>("mobileglues", ResultUtils.singletonList("libmobileglues.so"));
                    libraries[1] = new Pair<>("zink", ArraysKt.asList(new String[]{"libglxshim.so", "libzink_dri.so"}));
                    libraries[2] = new Pair<>("gl4es", ResultUtils.singletonList("libng_gl4es.so"));
                    Map<String, List<String>> libraryMap = MapsKt.mapOf(libraries);
                    // Renderers with at least one of their native libraries missing.
                    LinkedHashMap<String, List<String>> missing = new LinkedHashMap<>();
                    for (Map.Entry<String, List<String>> entry : libraryMap.entrySet()) {
                        List<String> files = entry.getValue();
                        // An empty file list is skipped, so such a renderer never counts as
                        // missing.
                        if (files != null && files.isEmpty()) {
                            continue;
                        }
                        for (String fileName : files) {
                            // One absent or non-regular file is enough to record the renderer, and
                            // break skips its remaining files.
                            if (!new File(libraryDir, fileName).isFile()) {
                                missing.put(entry.getKey(), entry.getValue());
                                break;
                            }
                        }
                    }
                    // mapOf keeps the order of the pairs, so the missing names come out in the
                    // order they are listed above.
                    renderers = missing.keySet();
                }
                return renderers;
            }
            case 5:
                // Builds a new Manager on each call.
                return new Manager(this.app);
            case 6:
                // Returns the current value of pendingStore, cast to Set.
                return (Set) this.app.pendingStore.getValue();
            case 7:
                // Dispatches ContentMapper(2) to the session store and returns Unit.
                this.app.getSessionStore().dispatch(new ContentMapper(2));
                return Unit.INSTANCE;
            case 8: {
                GalravoApp galravoApp2 = this.app;
                try {
                    // runBlocking runs LoadTask on the calling thread and waits for it to finish.
                    // Any Throwable is caught and turned into a failure value that is then
                    // dropped, so this branch always returns Unit.
                    LoadTask loadTask = new LoadTask(galravoApp2, null, 0);
                    BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, loadTask);
                } catch (Throwable e) {
                    ResultUtils.failure(e);
                }
                return Unit.INSTANCE;
            }
            case 9: {
                GameSession session = this.app.getSessionStore();
                // Both branch 9 and the default branch dispatch an Action with code 22 bound to
                // the same session.
                session.dispatch(new Action(session, 22));
                return Unit.INSTANCE;
            }
            default: {
                // Any index other than 0 to 9 lands here.
                GameSession session = this.app.getSessionStore();
                session.dispatch(new Action(session, 22));
                return Unit.INSTANCE;
            }
        }
    }
}
