package app.settings;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The player's game and app settings on this device, one immutable value held by the game session.
 * memory 0 and renderer "" mean automatic; failedRenderers lists, comma-separated, the renderers
 * the game did not start on; onboarding is the first-start step still to show, null once done.
 * largeText is largeFont under the name the theme reads, frameLimit maxFps under the name the
 * settings' frame choice reads. experimental holds each build's last start (epoch ms) by build
 * id, under the name the catalog and the home read it by.
 */
public final class DeviceState {
    public final int memory;
    public final String renderer;
    public final int maxFps;
    public final QualityLevel quality;
    public final InputMode inputMode;
    public final ThemeMode themeMode;
    public final boolean largeFont;
    public final boolean largeText;
    public final boolean vibration;
    public final int frameLimit;
    public final int tier;
    public final String tierId;
    public final String failedRenderers;
    public final String label;
    public final List servers;
    public final String gamertag;
    public final boolean batterySaver;
    public final boolean autoSwitch;
    public final String onboarding;
    public final boolean reduceMotion;
    public final Map<String, Long> experimental;

    public DeviceState(int memory, String renderer, int maxFps, QualityLevel quality, InputMode inputMode, ThemeMode themeMode, boolean largeFont, boolean vibration, int frameLimit, int tier, String tierId, String failedRenderers, String label, List servers, String gamertag, boolean batterySaver, boolean autoSwitch, String onboarding, boolean reduceMotion, Map<String, Long> experimental) {
        this.memory = memory;
        this.renderer = renderer;
        this.maxFps = maxFps;
        this.quality = quality;
        this.inputMode = inputMode;
        this.themeMode = themeMode;
        this.largeFont = largeFont;
        this.largeText = largeFont;
        this.vibration = vibration;
        this.frameLimit = maxFps;
        this.tier = tier;
        this.tierId = tierId;
        this.failedRenderers = failedRenderers;
        this.label = label;
        this.servers = Collections.unmodifiableList(servers);
        this.gamertag = gamertag;
        this.batterySaver = batterySaver;
        this.autoSwitch = autoSwitch;
        this.onboarding = onboarding;
        this.reduceMotion = reduceMotion;
        this.experimental = Collections.unmodifiableMap(experimental);
    }

    /** The selected pack's id (tierId), under the name the home screen reads it by. */
    public String getSelectedPackId() {
        return tierId;
    }

    /** A first start: everything automatic, touch controls, the system theme, the tier step ahead. */
    public static DeviceState defaults() {
        return new DeviceState(0, "", 0, QualityLevel.BALANCED, InputMode.TOUCH, ThemeMode.SYSTEM, false, true, 0, 0, null, "", null, Collections.emptyList(), "", false, true, "tier", false, Collections.emptyMap());
    }

    /**
     * The shrunk code's copy: the values in field order, except inputMode (bit 4), reduceMotion
     * (bit 18) and experimental, which this form does not take; a set bit of mask keeps the current
     * field, a clear bit takes the value given (Kotlin's copy$default rule).
     */
    public static DeviceState copy(DeviceState state, int memory, String renderer, int maxFps, QualityLevel quality, ThemeMode themeMode, boolean largeFont, boolean vibration, int frameLimit, int tier, String tierId, String failedRenderers, String label, List servers, String gamertag, boolean batterySaver, boolean autoSwitch, String onboarding, int mask) {
        return new DeviceState(
                (mask & 1) != 0 ? state.memory : memory,
                (mask & 2) != 0 ? state.renderer : renderer,
                (mask & 4) != 0 ? state.maxFps : maxFps,
                (mask & 8) != 0 ? state.quality : quality,
                state.inputMode,
                (mask & 32) != 0 ? state.themeMode : themeMode,
                (mask & 64) != 0 ? state.largeFont : largeFont,
                (mask & 128) != 0 ? state.vibration : vibration,
                (mask & 256) != 0 ? state.frameLimit : frameLimit,
                (mask & 512) != 0 ? state.tier : tier,
                (mask & 1024) != 0 ? state.tierId : tierId,
                (mask & 2048) != 0 ? state.failedRenderers : failedRenderers,
                (mask & 4096) != 0 ? state.label : label,
                (mask & 8192) != 0 ? state.servers : servers,
                (mask & 16384) != 0 ? state.gamertag : gamertag,
                (mask & 32768) != 0 ? state.batterySaver : batterySaver,
                (mask & 65536) != 0 ? state.autoSwitch : autoSwitch,
                (mask & 131072) != 0 ? state.onboarding : onboarding,
                state.reduceMotion,
                state.experimental);
    }

    public static DeviceState copy$default(DeviceState state, int memory, String renderer, int maxFps, QualityLevel quality, ThemeMode themeMode, boolean largeFont, boolean vibration, int frameLimit, int tier, String tierId, String failedRenderers, String label, List servers, String gamertag, boolean batterySaver, boolean autoSwitch, String onboarding, int mask) {
        return copy(state, memory, renderer, maxFps, quality, themeMode, largeFont, vibration, frameLimit, tier, tierId, failedRenderers, label, servers, gamertag, batterySaver, autoSwitch, onboarding, mask);
    }

    /** Memory, renderer, frame rate and quality together (the performance card's one step). */
    public DeviceState copy(int memory, String renderer, int maxFps, QualityLevel quality) {
        return new DeviceState(memory, renderer, maxFps, quality, inputMode, themeMode, largeFont, vibration, frameLimit, tier, tierId, failedRenderers, label, servers, gamertag, batterySaver, autoSwitch, onboarding, reduceMotion, experimental);
    }

    /** inputMode, which the shrunk code's copy does not take (the settings screen's input choice). */
    public DeviceState withInputMode(InputMode inputMode) {
        return new DeviceState(memory, renderer, maxFps, quality, inputMode, themeMode, largeFont, vibration, frameLimit, tier, tierId, failedRenderers, label, servers, gamertag, batterySaver, autoSwitch, onboarding, reduceMotion, experimental);
    }

    /** The build just started: label, and its start time in experimental (a launch's event). */
    public DeviceState withLaunch(String id, long startMs) {
        Map<String, Long> played = new HashMap<>(experimental);
        played.put(id, startMs);
        return new DeviceState(memory, renderer, maxFps, quality, inputMode, themeMode, largeFont, vibration, frameLimit, tier, tierId, failedRenderers, id, servers, gamertag, batterySaver, autoSwitch, onboarding, reduceMotion, played);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeviceState)) {
            return false;
        }
        DeviceState other = (DeviceState) obj;
        return memory == other.memory && renderer.equals(other.renderer) && maxFps == other.maxFps && quality == other.quality && inputMode == other.inputMode && themeMode == other.themeMode && largeFont == other.largeFont && vibration == other.vibration && frameLimit == other.frameLimit && tier == other.tier && Objects.equals(tierId, other.tierId) && failedRenderers.equals(other.failedRenderers) && Objects.equals(label, other.label) && servers.equals(other.servers) && Objects.equals(gamertag, other.gamertag) && batterySaver == other.batterySaver && autoSwitch == other.autoSwitch && Objects.equals(onboarding, other.onboarding) && reduceMotion == other.reduceMotion && experimental.equals(other.experimental);
    }

    @Override
    public int hashCode() {
        return Objects.hash(memory, renderer, maxFps, quality, inputMode, themeMode, largeFont, vibration, frameLimit, tier, tierId, failedRenderers, label, servers, gamertag, batterySaver, autoSwitch, onboarding, reduceMotion, experimental);
    }
}
