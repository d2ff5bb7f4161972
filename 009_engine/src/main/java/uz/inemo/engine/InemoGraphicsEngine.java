/*
 * Holds a renderer id and a resolution scale, picks them from a GPU score, and writes them with a
 * fixed set of option flags as indented JSON to inemo-render-options.json.
 * configureAdaptiveGraphics writes the file itself. setActiveRenderer only changes the field, so
 * writeInemoRenderConfig must be called afterwards for the file to match.
 */
package uz.inemo.engine;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public final class InemoGraphicsEngine {
    public static final String RENDERER_GL4ES = "opengles2";
    public static final String RENDERER_ZINK_VULKAN = "opengles_mobileglues";
    public static final String RENDERER_ANGLE = "opengles3_ltw";

    private final InemoStorage storage;
    private boolean highFpsOptimizations = true;
    /**
     * The defaults of 75 percent and RENDERER_ZINK_VULKAN hold until configureAdaptiveGraphics
     * runs.
     */
    private int resolutionScalePercent = 75;
    private String activeRenderer = RENDERER_ZINK_VULKAN;

    public InemoGraphicsEngine(InemoStorage storage) {
        this.storage = storage;
    }

    /**
     * Bounds are inclusive: scores up to 3500 give 55 percent with RENDERER_GL4ES; 3501 to 5500
     * give 65 percent and 5501 and above give 80 percent, both with RENDERER_ZINK_VULKAN.
     */
    public void configureAdaptiveGraphics(int gpuScore) {
        if (gpuScore <= 3500) {
            this.resolutionScalePercent = 55;
            this.activeRenderer = RENDERER_GL4ES;
        } else if (gpuScore <= 5500) {
            this.resolutionScalePercent = 65;
            this.activeRenderer = RENDERER_ZINK_VULKAN;
        } else {
            this.resolutionScalePercent = 80;
            this.activeRenderer = RENDERER_ZINK_VULKAN;
        }
        writeInemoRenderConfig();
    }

    public void writeInemoRenderConfig() {
        try {
            File config = storage.getConfigFile("inemo-render-options.json");
            JSONObject json = new JSONObject();
            json.put("engine", "iNEMO Turbo Engine v26.3 Mobile");
            json.put("master_enabled", true);
            json.put("frustum_culling", true);
            json.put("fast_math", true);
            json.put("gl_optimizer", true);
            json.put("dynamic_balance", true);
            json.put("mobile_battery_saver", false);
            json.put("adaptive_particles", true);
            json.put("active_renderer", activeRenderer);
            json.put("resolution_scale", resolutionScalePercent);
            // Overwrites the whole file each time. Any failure, including a null storage, is
            // swallowed, so callers get no signal that the write did not happen.
            try (FileOutputStream out = new FileOutputStream(config)) {
                out.write(json.toString(2).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Throwable ignored) {
        }
    }

    public String getActiveRenderer() {
        return activeRenderer;
    }

    public void setActiveRenderer(String renderer) {
        this.activeRenderer = renderer;
    }

    public int getResolutionScalePercent() {
        return resolutionScalePercent;
    }
}
