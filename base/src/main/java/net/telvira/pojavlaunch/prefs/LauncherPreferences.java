package net.telvira.pojavlaunch.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import net.telvira.pojavlaunch.R;
import net.telvira.pojavlaunch.Tools;

/** The launcher's settings, read from the default preferences with the types they are written with. */
public final class LauncherPreferences {
    public static final String PREF_KEY_CURRENT_PROFILE = "currentProfile";

    public static SharedPreferences DEFAULT_PREF;
    /** The game's resolution as a fraction of the screen's (pref resolutionRatio, a percent). */
    public static float PREF_SCALE_FACTOR = 1f;
    /** The game's heap in MB (pref allocation; its default, the settings screen's too, is default_allocation). */
    public static int PREF_RAM_ALLOCATION;
    public static boolean PREF_SUSTAINED_PERFORMANCE;
    public static boolean PREF_BIG_CORE_AFFINITY;
    public static String PREF_CUSTOM_JAVA_ARGS = "";
    public static float PREF_MOUSESCALE = 1f;
    /** The on-screen controls' size as a percent (pref buttonscale). */
    public static float PREF_BUTTONSIZE = 100f;
    public static float PREF_ASTRA_CTRL_OPACITY = 1f;
    public static boolean PREF_ASTRA_AUTO_CTRL = true;
    public static String PREF_DEFAULTCTRL_PATH;

    private LauncherPreferences() {
    }

    public static void loadPreferences(Context context) {
        DEFAULT_PREF = PreferenceManager.getDefaultSharedPreferences(context);
        PREF_SCALE_FACTOR = DEFAULT_PREF.getInt("resolutionRatio", 100) / 100f;
        PREF_RAM_ALLOCATION = DEFAULT_PREF.getInt("allocation", context.getResources().getInteger(R.integer.default_allocation));
        PREF_SUSTAINED_PERFORMANCE = DEFAULT_PREF.getBoolean("sustainedPerformance", false);
        PREF_BIG_CORE_AFFINITY = DEFAULT_PREF.getBoolean("bigCoreAffinity", false);
        PREF_CUSTOM_JAVA_ARGS = DEFAULT_PREF.getString("javaArgs", "");
        PREF_MOUSESCALE = DEFAULT_PREF.getInt("mousescale", 100) / 100f;
        PREF_BUTTONSIZE = DEFAULT_PREF.getInt("buttonscale", 100);
        PREF_ASTRA_CTRL_OPACITY = DEFAULT_PREF.getInt("astra_ctrl_opacity", 100) / 100f;
        PREF_ASTRA_AUTO_CTRL = DEFAULT_PREF.getBoolean("astra_auto_ctrl", true);
        PREF_DEFAULTCTRL_PATH = DEFAULT_PREF.getString("defaultCtrl", Tools.CTRLMAP_PATH + "/default.json");
    }
}
