/*
 * Holds run state for the game process and builds its environment variables from the app context,
 * InemoStorage, the JVM directory and the renderer reported by InemoGraphicsEngine. The flag and
 * start time are volatile so reads from other threads see setRunning's writes.
 */
package uz.inemo.engine;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class InemoProcessEngine {
    private final Context context;
    private final InemoStorage storage;
    private final InemoJVMManager jvmManager;
    private final InemoGraphicsEngine graphicsEngine;
    
    private volatile boolean isRunning = false;
    private volatile long processStartTime = 0;

    public InemoProcessEngine(Context context, InemoStorage storage, InemoJVMManager jvmManager, InemoGraphicsEngine graphicsEngine) {
        this.context = context;
        this.storage = storage;
        this.jvmManager = jvmManager;
        this.graphicsEngine = graphicsEngine;
    }

    /**
     * Builds a fresh map on each call. With jvmDir /x, PATH starts with /x/bin. The linker
     * searches the app's native library directory before /x/lib and /x/lib/server. The renderer
     * name goes under both renderer keys.
     */
    public Map<String, String> buildProcessEnvironment(File jvmDir) {
        Map<String, String> env = new HashMap<>();
        String nativeLibDir = context.getApplicationInfo().nativeLibraryDir;
        
        env.put("PATH", jvmDir.getAbsolutePath() + "/bin:/system/bin:/system/xbin");
        env.put("JAVA_HOME", jvmDir.getAbsolutePath());
        env.put("HOME", storage.getInemoRoot().getAbsolutePath());
        env.put("TMPDIR", context.getCacheDir().getAbsolutePath());
        
        // Native library search path: app libs, then JVM libs
        env.put("LD_LIBRARY_PATH", nativeLibDir + ":" + jvmDir.getAbsolutePath() + "/lib:" + jvmDir.getAbsolutePath() + "/lib/server");
        
        // Renderer bindings
        String renderer = graphicsEngine.getActiveRenderer();
        env.put("INEMO_RENDERER", renderer);
        env.put("POJAV_RENDERER", renderer);
        
        return env;
    }

    public boolean isRunning() {
        return isRunning;
    }

    public void setRunning(boolean running) {
        this.isRunning = running;
        if (running) {
            this.processStartTime = System.currentTimeMillis();
        }
    }

    /**
     * Whole seconds since the last setRunning(true). Returns 0 when not running, since
     * setRunning(false) keeps the old start time.
     */
    public long getProcessUptimeSeconds() {
        if (!isRunning || processStartTime == 0) return 0;
        return (System.currentTimeMillis() - processStartTime) / 1000;
    }
}
