package app.game;

import android.content.Context;
import android.content.SharedPreferences;

import app.launcher.state.ItemSnapshot;
import app.launcher2.InstanceLaunchEvent;
import app.settings.DeviceState;
import app.settings.InputMode;
import app.settings.QualityLevel;
import app.settings.ThemeMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.galribex.android.GalravoApp;

/**
 * The player's settings on this device (a DeviceState, kept in the app's preferences) and what
 * the game is started with under them: the heap and the renderer. Every change goes through
 * update, as a reducer of the settings or as an InstanceLaunchEvent.
 */
public final class GameSession {
    private static final List<String> RENDERERS = Arrays.asList("mobileglues", "zink", "gl4es");

    public final GalravoApp app;
    public final ItemSnapshot profile;
    public final long ramMb;
    public final boolean gpuOk;
    // The renderers whose native libraries are missing from this build (a Set, read when needed).
    public final Function0 missingRenderers;
    public final MutableStateFlow settings;
    public final MutableStateFlow state;
    private final SharedPreferences prefs;

    public GameSession(GalravoApp app, ItemSnapshot profile, long ramMb, boolean gpuOk, Function0 missingRenderers) {
        this.app = app;
        this.profile = profile;
        this.ramMb = ramMb;
        this.gpuOk = gpuOk;
        this.missingRenderers = missingRenderers;
        this.prefs = app.getSharedPreferences("galravo-settings", Context.MODE_PRIVATE);
        this.settings = StateFlowKt.MutableStateFlow(read(prefs.getString("settings", null)));
        this.state = this.settings;
    }

    /** The heap in MB: the player's choice, else the device profile's; 512 to 8192 (GameActivity's range). */
    public int heapFor(DeviceState state) {
        int heap = state.memory > 0 ? state.memory : profile.count;
        if (heap <= 0) {
            heap = 1024;
        }
        return Math.max(512, Math.min(8192, heap));
    }

    /**
     * The renderer: the player's choice while its libraries are in this build; else, automatically,
     * the device profile's renderer and then the others in order, skipping those the game failed
     * on. When every one has failed, the last tried is named again (describe then says no renderer
     * is left). A GPU the game does not support gets gl4es only.
     */
    public String rendererFor(DeviceState state) {
        Set missing = (Set) missingRenderers.invoke();
        if (!state.renderer.isEmpty() && !missing.contains(state.renderer)) {
            return state.renderer;
        }
        List<String> order = new ArrayList<>();
        if (gpuOk) {
            if (RENDERERS.contains(profile.name)) {
                order.add(profile.name);
            }
            for (String renderer : RENDERERS) {
                if (!order.contains(renderer)) {
                    order.add(renderer);
                }
            }
        } else {
            order.add("gl4es");
        }
        List<String> failed = Arrays.asList(state.failedRenderers.split(","));
        String last = order.get(order.size() - 1);
        for (String renderer : order) {
            if (!failed.contains(renderer) && !missing.contains(renderer)) {
                return renderer;
            }
        }
        return last;
    }

    /** The device profile (its tier, renderer and heap), under the name the home screen reads it by. */
    public ItemSnapshot getDevice() {
        return profile;
    }

    /** The graphics preset the defaults take. */
    public QualityLevel defaultQuality() {
        return DeviceState.defaults().quality;
    }

    /** The largest heap the player may choose: half the phone's memory, at most heapFor's 8192 MB. */
    public int maxMemoryMb() {
        return (int) Math.min(8192L, ramMb / 2);
    }

    public String describe(DeviceState state) {
        return rendererFor(state);
    }

    public void post(Object action) {
        update(action);
    }

    public void send(Object action) {
        update(action);
    }

    public void dispatch(Object action) {
        update(action);
    }

    /**
     * Applies a reducer (a Function1 from settings to settings) or an event: kind 0, the game did
     * not start on the renderer named; 1, the instance was started (the last played, started now);
     * 5 and 6, a server address saved or removed. The new settings are stored and published.
     */
    public void update(Object action) {
        synchronized (this) {
            DeviceState current = (DeviceState) settings.getValue();
            DeviceState next = current;
            if (action instanceof Function1) {
                next = (DeviceState) ((Function1) action).invoke(current);
            } else if (action instanceof InstanceLaunchEvent) {
                InstanceLaunchEvent event = (InstanceLaunchEvent) action;
                List<String> servers = new ArrayList<>(current.servers);
                switch (event.kind) {
                    case 0:
                        if (!Arrays.asList(current.failedRenderers.split(",")).contains(event.slug)) {
                            next = DeviceState.copy(current, 0, null, 0, null, null, false, false, 0, 0, null, current.failedRenderers.isEmpty() ? event.slug : current.failedRenderers + "," + event.slug, null, null, null, false, false, null, 522239);
                        }
                        break;
                    case 1:
                        next = current.withLaunch(event.slug, System.currentTimeMillis());
                        break;
                    case 5:
                        if (!servers.contains(event.slug)) {
                            servers.add(event.slug);
                            next = DeviceState.copy(current, 0, null, 0, null, null, false, false, 0, 0, null, null, null, servers, null, false, false, null, 516095);
                        }
                        break;
                    case 6:
                        if (servers.remove(event.slug)) {
                            next = DeviceState.copy(current, 0, null, 0, null, null, false, false, 0, 0, null, null, null, servers, null, false, false, null, 516095);
                        }
                        break;
                    default:
                        break;
                }
            }
            if (next.equals(current)) {
                return;
            }
            settings.setValue(next);
            prefs.edit().putString("settings", write(next)).apply();
        }
    }

    /** Stored settings as JSON; missing, unreadable or unknown values fall back to the defaults. */
    static DeviceState read(String json) {
        DeviceState defaults = DeviceState.defaults();
        if (json == null) {
            return defaults;
        }
        try {
            JSONObject o = new JSONObject(json);
            List<String> servers = new ArrayList<>();
            JSONArray array = o.optJSONArray("servers");
            for (int i = 0; array != null && i < array.length(); i++) {
                servers.add(array.getString(i));
            }
            Map<String, Long> played = new HashMap<>();
            JSONObject starts = o.optJSONObject("experimental");
            for (Iterator<String> ids = starts != null ? starts.keys() : Collections.emptyIterator(); ids.hasNext(); ) {
                String id = ids.next();
                played.put(id, starts.getLong(id));
            }
            return new DeviceState(o.optInt("memory", 0), o.optString("renderer", ""), o.optInt("maxFps", 0),
                    QualityLevel.valueOf(o.optString("quality", defaults.quality.name())),
                    InputMode.valueOf(o.optString("inputMode", defaults.inputMode.name())),
                    ThemeMode.valueOf(o.optString("themeMode", defaults.themeMode.name())),
                    o.optBoolean("largeFont", false), o.optBoolean("vibration", true), o.optInt("frameLimit", 0),
                    o.optInt("tier", 0), o.isNull("tierId") ? null : o.optString("tierId"), o.optString("failedRenderers", ""),
                    o.isNull("label") ? null : o.optString("label"), servers, o.isNull("gamertag") ? "" : o.optString("gamertag"),
                    o.optBoolean("batterySaver", false), o.optBoolean("autoSwitch", true),
                    o.has("onboarding") && !o.isNull("onboarding") ? o.optString("onboarding") : o.has("onboarding") ? null : defaults.onboarding,
                    o.optBoolean("reduceMotion", false), played);
        } catch (JSONException | IllegalArgumentException e) {
            return defaults;
        }
    }

    static String write(DeviceState s) {
        try {
            return new JSONObject().put("memory", s.memory).put("renderer", s.renderer).put("maxFps", s.maxFps)
                    .put("quality", s.quality.name()).put("inputMode", s.inputMode.name()).put("themeMode", s.themeMode.name())
                    .put("largeFont", s.largeFont).put("vibration", s.vibration).put("frameLimit", s.frameLimit).put("tier", s.tier)
                    .put("tierId", s.tierId == null ? JSONObject.NULL : s.tierId).put("failedRenderers", s.failedRenderers)
                    .put("label", s.label == null ? JSONObject.NULL : s.label).put("servers", new JSONArray(s.servers))
                    .put("gamertag", s.gamertag == null ? JSONObject.NULL : s.gamertag).put("batterySaver", s.batterySaver)
                    .put("autoSwitch", s.autoSwitch).put("onboarding", s.onboarding == null ? JSONObject.NULL : s.onboarding)
                    .put("reduceMotion", s.reduceMotion).put("experimental", new JSONObject(s.experimental)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
