package net.telvira.pojavlaunch.glint;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.regex.Pattern;

import net.telvira.pojavlaunch.Tools;
import net.telvira.pojavlaunch.prefs.LauncherPreferences;
import net.telvira.pojavlaunch.value.launcherprofiles.LauncherProfiles;
import net.telvira.pojavlaunch.value.launcherprofiles.MinecraftProfile;

/**
 * Reads the tail of latestlog.txt after a launch and, when it recognises the
 * failure, names it and offers the one fix that addresses it.
 */
public final class GlintDoctor {

    /** One recognised failure and the offer to make. */
    public static final class Diagnosis {
        public final String title;
        public final String message;
        public final String action;
        public final Fix fix;
        public final String renderer; // target for NEXT_RENDERER

        Diagnosis(String title, String message, String action, Fix fix, String renderer) {
            this.title = title;
            this.message = message;
            this.action = action;
            this.fix = fix;
            this.renderer = renderer;
        }
    }

    public enum Fix {
        /** Shut off the Full engine and try Lite. */
        FULL_TO_LITE,
        /** Shut off Lite too — the renderer can't draw it. */
        LITE_OFF,
        /** Step to the next renderer in the list. */
        NEXT_RENDERER,
        /** Find the mod that crashes the game (Mod Doctor). */
        MOD_DOCTOR,
        /** Java's startup snapshot fails — switch Faster start off. */
        FAST_START_OFF,
        /** Advisory only: change nothing. */
        NONE
    }

    /** Renderers in the order the doctor steps through them. */
    static final String[] RENDERERS = {
        "opengles_mobileglues", "opengles3_ltw", "opengles3_desktopgl_zink_kopper"
    };
    static final String[] RENDERER_NAMES = {"MobileGlues", "LTW", "Zink (Vulkan)"};

    private GlintDoctor() {}

    static File log() {
        return new File(Tools.DIR_GAME_HOME, "latestlog.txt");
    }

    /** A log signature (mtime and length) seen before is not diagnosed again. */
    public static Diagnosis check(MinecraftProfile profile) {
        File log = log();
        if (profile == null || !log.exists() || log.length() == 0) return null;

        String sig = log.lastModified() + ":" + log.length();
        // The log's mtime and length act as a signature. It is stored before any diagnosis, so
        // each log is judged at most once, even if reading fails.
        if (sig.equals(LauncherPreferences.DEFAULT_PREF.getString("glintDoctorSeen", ""))) {
            return null;
        }
        LauncherPreferences.DEFAULT_PREF.edit().putString("glintDoctorSeen", sig).apply();
        // while the Mod Doctor is at work, the current mod set is a candidate
        // and its crash must not be misread
        if (GlintModDoctor.active(profile)) return null;

        String tail;
        try {
            // Only the last 96 KiB of the log is read, which keeps large logs cheap to scan.
            tail = tail(log, 96 * 1024);
        } catch (IOException e) {
            return null;
        }
        String lower = tail.toLowerCase(Locale.ROOT);
        GlintShaders.Mode mode = GlintShaders.mode(profile);

        // Renderer and shader causes are checked first. Mod causes are only considered when no
        // graphics failure is found.
        Diagnosis d = diagnose(lower, mode, profile.pojavRendererName);
        if (d != null) return d;

        // mod-side failures: the renderer is fine, the mods aren't
        d = diagnoseMods(tail, lower, GlintModDoctor.suspects(profile).size());
        return d;
    }

    /** True when the lowercased log shows the game dying. */
    static boolean crashed(String lower) {
        return lower.contains("---- minecraft crash report ----")
            || lower.contains("minecraft has crashed")
            || lower.contains("exception in thread \"render thread\"")
            || lower.contains("a fatal error has been detected");
    }

    // Matched against the lowercased log tail.
    private static final Pattern GLSL_ERROR = Pattern.compile("glsl[^\\n]*error");

    /** Fabric's own verdicts and crashes a mod may cause; {@code rawTail} is
     * quoted, {@code lower} is matched. */
    static Diagnosis diagnoseMods(String rawTail, String lower, int suspects) {
        // Fabric's incompatible-mods report names the problem, so quote it
        int a = lower.indexOf("incompatible mods found");
        if (a < 0) a = lower.indexOf("incompatible mod set");
        if (a >= 0) {
            // collect the report's own "- ..." lines
            StringBuilder quote = new StringBuilder();
            // The quote starts at the report header and runs to the end of the tail. The header
            // line itself is kept only if it starts with "- ".
            for (String line : rawTail.substring(a).split("\n")) {
                // Leading bracketed log prefixes, such as the time and "[thread/LEVEL]:", are
                // stripped so the report's own "- " bullets can be seen.
                String body = line.replaceAll("^\\[[^\\]]*\\]\\s*(\\[[^\\]]*\\]:?)?\\s*", "").trim();
                if (body.startsWith("- ")) quote.append("\u2022 ").append(body.substring(2).trim()).append("\n");
                // The check runs after each appended line, so the quote can go somewhat past 600
                // characters.
                if (quote.length() > 600) break; // a report can run long
            }
            return new Diagnosis("Mods don't fit together",
                (quote.length() > 0 ? quote.toString()
                    : "Fabric found mods that need other mods or other versions.")
                    + "\nUpdate or remove the mods named above, then press Play.",
                "OK", Fix.NONE, null);
        }

        // Everything below this point needs a crash. Without one, only the incompatible-mods
        // report is diagnosed.
        if (!crashed(lower)) return null;

        // Java's startup snapshot (shared archive) failed
        if (lower.contains("sharedarchivefile") && (lower.contains("error") || lower.contains("unable to"))) {
            return new Diagnosis("Faster start didn't work here",
                "Java's startup snapshot failed on this phone. Glint can turn Faster start off; "
                    + "the game then starts the normal way.",
                "Turn it off", Fix.FAST_START_OFF, null);
        }

        if (suspects == 0) return null;
        // bisect estimate: halving rounds over the suspects plus one confirming start
        int rounds = (int) (Math.ceil(Math.log(suspects) / Math.log(2)) + 1);
        return new Diagnosis("The game crashed",
            "This often comes from one mod. The Mod Doctor can find it: it starts the game a few times with some mods "
                + "switched off (about " + rounds + " starts for " + suspects + " mods) and tells you which one it is. "
                + "Your mods are always put back.",
            "Find the mod", Fix.MOD_DOCTOR, null);
    }

    static Diagnosis diagnose(String lower, GlintShaders.Mode mode, String renderer) {
        // a normal shutdown without a crash report is no failure
        if (lower.contains("stopping!") && !lower.contains("---- minecraft crash report ----")) {
            return null;
        }
        boolean shaderHit = lower.contains("couldn't compile")
            || lower.contains("shader compilation") || lower.contains("failed to compile")
            || GLSL_ERROR.matcher(lower).find();
        // Iris implicated: named next to a shader error, or its package in a crash
        boolean irisHit = lower.contains("iris")
            && (shaderHit || (crashed(lower) && lower.contains("net.irisshaders")));
        // graphics errors, or native crashes in the renderer libs
        boolean stackHit = lower.contains("glgeterror")
            || lower.contains("vkgetinstanceprocaddr")
            || lower.contains("egl_bad") || lower.contains("glfw error")
            || lower.contains("failed to create the glfw window")
            || lower.contains("no opengl context") || lower.contains("gl_out_of_memory")
            || (nativeCrash(lower) && (lower.contains("libmobileglues") || lower.contains("libosmesa")
                || lower.contains("libltw") || lower.contains("libgl4es") || lower.contains("libvulkan")
                || lower.contains("libgles") || lower.contains("render thread")));
        if (!shaderHit && !stackHit && !irisHit) {
            return null;
        }

        // under the Full engine, a graphics failure is blamed on the engine
        if (mode == GlintShaders.Mode.FULL) {
            return new Diagnosis("Shaders crashed the game",
                "SelneFen Full (Iris) failed on this phone's graphics driver. SelneFen Lite gives a "
                    + "similar look and runs everywhere.",
                "Switch to Lite", Fix.FULL_TO_LITE, null);
        }
        // Under Lite, only a shader error with "minecraft:" present is blamed on Lite. Other hits
        // fall through to the renderer step.
        if (mode == GlintShaders.Mode.LITE && shaderHit && lower.contains("minecraft:")) {
            return new Diagnosis("SelneFen Lite didn't compile",
                "This phone's renderer rejected one of SelneFen Lite's shaders. Turn it off to play "
                    + "normally; please share the log so it can be fixed.",
                "Turn Lite off", Fix.LITE_OFF, null);
        }
        // an unknown renderer counts as the first one
        int idx = 0;
        // If the name appears in the list, its last matching index is used. An unknown name leaves
        // the index at 0.
        for (int i = 0; i < RENDERERS.length; i++) {
            if (RENDERERS[i].equals(renderer)) idx = i;
        }
        int next = idx + 1;
        // No diagnosis is made on the last renderer, so the doctor never wraps around to the first
        // one.
        if (next >= RENDERERS.length) {
            return null; // already on the last renderer
        }
        return new Diagnosis("Graphics problem",
            "The game stopped inside the graphics renderer (" + RENDERER_NAMES[idx] + "). "
                + "Glint can switch this profile to " + RENDERER_NAMES[next] + ", which works on more phones but "
                + "may be a little slower.",
            "Use " + RENDERER_NAMES[next], Fix.NEXT_RENDERER, RENDERERS[next]);
    }

    private static boolean nativeCrash(String lower) {
        return lower.contains("fatal signal") || lower.contains("sigsegv")
            || lower.contains("sigabrt") || lower.contains("a fatal error has been detected");
    }

    /** Apply the diagnosis's change. */
    public static void apply(Context context, MinecraftProfile profile, Diagnosis d) throws IOException {
        switch (d.fix) {
            case FULL_TO_LITE:
                // clear shaders first, then enable Lite where supported
                GlintShaders.disable(profile);
                // The shaders are disabled first. Lite is then enabled only if the profile
                // supports it, so an unsupported profile ends up with no shaders.
                if (GlintShaders.liteSupported(profile)) GlintShaders.enableLite(context, profile);
                break;
            case LITE_OFF:
                GlintShaders.disableLite(profile);
                break;
            case NEXT_RENDERER:
                profile.pojavRendererName = d.renderer;
                LauncherProfiles.write();
                break;
            case FAST_START_OFF:
                LauncherPreferences.DEFAULT_PREF.edit().putBoolean("glintFastStart", false).apply();
                break;
            case MOD_DOCTOR:
            case NONE:
            default:
                break; // nothing to change at once
        }
    }

    private static String tail(File file, int max) throws IOException {
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            long start = Math.max(0, raf.length() - max);
            // The cast to int is safe because the size is at most max bytes.
            byte[] b = new byte[(int) (raf.length() - start)];
            raf.seek(start);
            raf.readFully(b);
            // The cut may start partway through a UTF-8 sequence. That gives a replacement
            // character at the start but still decodes.
            return new String(b, StandardCharsets.UTF_8);
        }
    }
}
