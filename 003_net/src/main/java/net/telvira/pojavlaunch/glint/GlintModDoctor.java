package net.telvira.pojavlaunch.glint;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import net.telvira.pojavlaunch.Tools;
import net.telvira.pojavlaunch.value.launcherprofiles.MinecraftProfile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Mod Doctor finds the mod that keeps the game from starting by bisection:
 * switch part of the suspects off, launch the game, and narrow the suspects
 * down by whether it started fine. Repeat until one mod is left.
 *
 * It keeps no copy of the mods folder. It renames the jar to
 * mods/<name>.glintdoctor and later renames it back.
 *
 * Core mods are never switched off.
 */
public final class GlintModDoctor {

    /**
     * Suffix appended to a jar name to switch it off for one test; restoreAll strips it from every
     * file in the mods folder, so nothing else should end in it.
     */
    private static final String OFF = ".glintdoctor";

    // core libraries the other mods need; never treated as suspects
    private static final String[] CORE =
            {"fabric-api", "fabric-language-kotlin", "selnefen-boost", "fabricloader"};

    private GlintModDoctor() {
    }

    static File mods(MinecraftProfile profile) {
        return new File(Tools.getGameDirPath(profile), "mods");
    }

    static File stateFile(MinecraftProfile profile) {
        return new File(GlintLink.dir(Tools.getGameDirPath(profile)), "doctor.json");
    }

    /** A test is running right now. */
    public static boolean active(MinecraftProfile profile) {
        return profile != null && stateFile(profile).exists();
    }

    static boolean isCore(String file) {
        String name = file.toLowerCase(Locale.ROOT);
        for (String core : CORE)
            if (name.startsWith(core)) return true;
        return false;
    }

    /**
     * One mod jar: its file name, id and display name, the ids it provides
     * (including those of nested jars) and the ids it depends on.
     */
    public static final class Mod {
        public final String file;
        public final String id;
        public final String name;
        final Set<String> provides = new HashSet<>();
        final Set<String> depends = new HashSet<>();

        Mod(String file, String id, String name) {
            this.file = file; this.id = id; this.name = name;
        }
    }

    /**
     * Lists .jar files, including ones currently switched off, under their plain .jar name, so the
     * result is the same whichever round the test is in. Sorted by name, ignoring case; empty if
     * the folder can't be listed.
     */
    static List<Mod> scan(File mods) {
        List<Mod> out = new ArrayList<>();
        File[] files = mods.listFiles();
        if (files == null) return out;
        for (File jar : files) {
            String name = jar.getName();
            // Other files, such as .disabled jars, are ignored and never become suspects.
            if (!name.endsWith(".jar") && !name.endsWith(".jar" + OFF)) continue;
            String carries = name;
            if (carries.endsWith(OFF))
                carries = carries.substring(0, carries.length() - OFF.length());
            Mod mod = read(jar, carries);
            if (mod != null) out.add(mod);
        }
        Collections.sort(out, (a, b) -> a.file.compareToIgnoreCase(b.file));
        return out;
    }

    /**
     * A jar without fabric.mod.json, or one that can't be read or parsed, still counts as a mod,
     * with its file name as id and display name, and with nothing provided or depended on.
     */
    private static Mod read(File jar, String file) {
        try (ZipFile zip = new ZipFile(jar)) {
            ZipEntry entry = zip.getEntry("fabric.mod.json");
            if (entry == null) return new Mod(file, file, file);
            JSONObject meta = new JSONObject(readAll(zip.getInputStream(entry)));
            Mod mod = new Mod(file, meta.optString("id", file),
                    meta.optString("name", meta.optString("id", file)));
            // A mod always provides its own id, so dependents that name it directly are found by
            // withDependents.
            mod.provides.add(mod.id);
            JSONArray alias = meta.optJSONArray("provides");
            if (alias != null)
                for (int i = 0; i < alias.length(); i++) mod.provides.add(alias.optString(i));
            JSONObject depends = meta.optJSONObject("depends");
            if (depends != null) {
                Iterator<String> keys = depends.keys();
                while (keys.hasNext()) mod.depends.add(keys.next());
            }
            readNested(zip, mod);
            return mod;
        } catch (IOException | JSONException e) {
            return new Mod(file, file, file);
        }
    }

    /**
     * Nested jars are added only to what the outer mod provides. A dependency on a bundled library
     * then pulls along the jar that bundles it. An unreadable nested jar is skipped without
     * stopping the scan.
     */
    private static void readNested(ZipFile zip, Mod mod) {
        Enumeration<? extends ZipEntry> entries = zip.entries();
        while (entries.hasMoreElements()) {
            ZipEntry entry = entries.nextElement();
            String name = entry.getName();
            if (!name.startsWith("META-INF/jars/") || !name.endsWith(".jar")) continue;
            try (ZipInputStream in = new ZipInputStream(zip.getInputStream(entry))) {
                ZipEntry nested;
                while ((nested = in.getNextEntry()) != null) {
                    if (!"fabric.mod.json".equals(nested.getName())) continue;
                    JSONObject meta = new JSONObject(readAll(in));
                    // A nested fabric.mod.json without an id adds the empty string.
                    mod.provides.add(meta.optString("id"));
                    break;
                }
            } catch (IOException | JSONException ignored) {
            }
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        return new String(out.toByteArray(), java.nio.charset.StandardCharsets.UTF_8);
    }

    /** The given mods plus every non-core mod that depends on them, transitively. */
    static Set<String> withDependents(List<Mod> all, Set<String> off) {
        Set<String> result = new LinkedHashSet<>(off);
        boolean grew = true;
        while (grew) {
            grew = false;
            Set<String> alive = new HashSet<>();
            for (Mod mod : all) if (result.contains(mod.file)) alive.addAll(mod.provides);
            for (Mod mod : all) {
                if (result.contains(mod.file) || isCore(mod.file)) continue;
                for (String need : mod.depends) {
                    if (alive.contains(need)) {
                        result.add(mod.file);
                        grew = true;
                        break;
                    }
                }
            }
        }
        return result;
    }

    /** The mods worth testing. */
    public static List<Mod> suspects(MinecraftProfile profile) {
        List<Mod> out = new ArrayList<>();
        for (Mod mod : scan(mods(profile)))
            if (!isCore(mod.file)) out.add(mod);
        return out;
    }

    /** Put everything back and switch off the first half. */
    public static Step start(MinecraftProfile profile) throws IOException {
        restoreAll(profile);
        List<String> suspects = new ArrayList<>();
        for (Mod mod : suspects(profile)) suspects.add(mod.file);
        if (suspects.isEmpty())
            throw new IOException("There are no mods to test in this profile.");
        // about log2 of the number of suspects, plus one
        int steps = (int) Math.ceil(Math.log(suspects.size()) / Math.log(2)) + 1;
        return prepare(profile, suspects, 1, steps, false);
    }

    /**
     * Which mods to switch off for the next test: at most half of the suspects,
     * leaves first, together with everything depending on them. The group must
     * leave at least one suspect on, unless only one suspect is left.
     * Returns null if no such group exists.
     */
    static Set<String> chooseOff(List<Mod> all, List<String> suspects) {
        // Tries the largest group first, half rounded up (5 suspects give 3, then 2, then 1).
        // Dependents can make a group bigger than its size. A group that would switch off every
        // suspect is rejected, because a clean start would then tell nothing apart.
        List<String> order = leafFirst(all, suspects);
        for (int size = (suspects.size() + 1) / 2; size >= 1; size--) {
            Set<String> off = new LinkedHashSet<>(order.subList(0, size));
            off = withDependents(all, off);
            int now = 0;
            for (String s : suspects) if (off.contains(s)) now++;
            // With a single suspect, switching it off alone is allowed, and the result confirms
            // it.
            if (now < suspects.size() || suspects.size() == 1) return off;
        }
        return null;
    }

    /** Suspects ordered by how many suspects switching each one off pulls along; ties by name. */
    static List<String> leafFirst(List<Mod> all, List<String> suspects) {
        List<String> order = new ArrayList<>(suspects);
        final Map<String, Integer> weight = new HashMap<>();
        for (String s : suspects) {
            Set<String> one = new HashSet<>();
            one.add(s);
            int pulled = 0;
            for (String file : withDependents(all, one))
                if (suspects.contains(file)) pulled++;
            weight.put(s, pulled);
        }
        Collections.sort(order, (a, b) -> {
            int diff = Integer.compare(weight.get(a), weight.get(b));
            return diff != 0 ? diff : a.compareToIgnoreCase(b);
        });
        return order;
    }

    private static Step prepare(MinecraftProfile profile, List<String> suspects, int round,
                                int once, boolean pendingVerdict) throws IOException {
        List<Mod> mods = scan(mods(profile));
        Set<String> off = chooseOff(mods, suspects);
        // Every group would switch off all the suspects, for example when they all depend on one
        // another. The run ends and the remaining suspects are reported together.
        if (off == null) {
            // the suspects can't be split any further: report them as a group
            finishFiles(profile);
            List<Mod> group = new ArrayList<>();
            for (Mod mod : mods) if (suspects.contains(mod.file)) group.add(mod);
            return new Step(true, round, once, Collections.emptyList(), null, group, pendingVerdict);
        }
        List<String> offNames = new ArrayList<>();
        for (Mod mod : mods) {
            if (!off.contains(mod.file)) continue;
            File jar = new File(mods(profile), mod.file);
            // A jar that is already missing is skipped, but its name still goes into offNames.
            if (jar.exists() && !jar.renameTo(new File(mods(profile), mod.file + OFF)))
                throw new IOException("Can't switch off " + mod.file);
            offNames.add(mod.name);
        }
        JSONObject state = new JSONObject();
        try {
            state.put("suspects", new JSONArray(suspects));
            state.put("off", new JSONArray(new ArrayList<>(off)));
            state.put("round", round);
            // rounds never drops below the current round, so the estimate from start grows if
            // bisection takes longer.
            state.put("rounds", Math.max(once, round));
            state.put("launched", false);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        write(stateFile(profile), state.toString());
        File dir = GlintLink.dir(Tools.getGameDirPath(profile));
        // Marker files for the game side: doctor-test announces a test run. A stale doctor-ok is
        // removed so it can only mean this round started fine.
        write(new File(dir, "doctor-test"), "1");
        new File(dir, "doctor-ok").delete();
        return new Step(false, round, Math.max(once, round), offNames, null,
                Collections.emptyList(), pendingVerdict);
    }

    /** The game has been launched; the next return counts as a test result. */
    public static void markLaunched(MinecraftProfile profile) {
        try {
            JSONObject state = new JSONObject(Tools.read(stateFile(profile).getAbsolutePath()));
            state.put("launched", true);
            write(stateFile(profile), state.toString());
        } catch (IOException | JSONException ignored) {
        }
    }

    /** The game is back. Evaluate this round and prepare the next one. */
    public static Step onReturn(MinecraftProfile profile) throws IOException {
        if (!active(profile)) return null;
        JSONObject state;
        try {
            state = new JSONObject(Tools.read(stateFile(profile).getAbsolutePath()));
            if (!state.optBoolean("launched")) return null;
        } catch (JSONException e) {
            cancel(profile);
            return null;
        }
        // The game must have created doctor-ok for the round to count as a good start; if the file
        // is missing, the round counts as a failed start.
        boolean ok = new File(GlintLink.dir(Tools.getGameDirPath(profile)), "doctor-ok").exists();
        Set<String> off = new HashSet<>(strings(state.optJSONArray("off")));
        List<String> suspects = strings(state.optJSONArray("suspects"));
        // Jars go back on before the next group is switched off, so every round starts from all
        // mods on.
        restoreAll(profile);
        List<String> stillSuspect = new ArrayList<>();
        for (String s : suspects)
            if (off.contains(s) == ok) stillSuspect.add(s);
        int round = state.optInt("round") + 1;
        int once = state.optInt("rounds");
        // the culprit is found when the game started fine with exactly one
        // suspect switched off and that one is the only one left
        boolean verdict = stillSuspect.size() == 1 && ok
                && off.contains(stillSuspect.get(0)) && countIn(suspects, off) == 1;
        // An empty list means no switched-off set explained the result consistently; the run
        // finishes with culprit null and an empty group.
        if (stillSuspect.isEmpty() || verdict) {
            finishFiles(profile);
            Mod guilty = null;
            if (verdict)
                for (Mod mod : scan(mods(profile)))
                    if (mod.file.equals(stillSuspect.get(0))) guilty = mod;
            return new Step(true, round, once, Collections.emptyList(), guilty,
                    Collections.emptyList(), ok);
        }
        // ok is passed along as lastStartedFine, which describes the round just scored, not the
        // one being prepared.
        return prepare(profile, stillSuspect, round, Math.max(once, round), ok);
    }

    // how many of the suspects are switched off
    private static int countIn(List<String> suspects, Set<String> off) {
        int n = 0;
        for (String s : suspects) if (off.contains(s)) n++;
        return n;
    }

    /** Stops the test and switches every mod back on. */
    public static void cancel(MinecraftProfile profile) {
        restoreAll(profile);
        finishFiles(profile);
    }

    /**
     * Renames every jar ending in the test suffix back to its plain name. Failures are ignored,
     * and doctor state is left alone.
     */
    public static void restoreAll(MinecraftProfile profile) {
        File[] files = mods(profile).listFiles();
        if (files == null) return;
        for (File file : files) {
            String name = file.getName();
            if (name.endsWith(OFF))
                file.renameTo(new File(file.getParentFile(),
                        name.substring(0, name.length() - OFF.length())));
        }
    }

    /** Switches the mod off for good by renaming it to .disabled. */
    public static void disable(MinecraftProfile profile, Mod mod) throws IOException {
        File jar = new File(mods(profile), mod.file);
        if (jar.exists() && !jar.renameTo(new File(mods(profile), mod.file + ".disabled")))
            throw new IOException("Can't switch off " + mod.file);
    }

    /**
     * Deleting the state file makes active() false. Failed deletes are ignored.
     */
    private static void finishFiles(MinecraftProfile profile) {
        File dir = GlintLink.dir(Tools.getGameDirPath(profile));
        stateFile(profile).delete();
        new File(dir, "doctor-test").delete();
        new File(dir, "doctor-ok").delete();
    }

    private static List<String> strings(JSONArray array) {
        List<String> out = new ArrayList<>();
        if (array == null) return out;
        for (int i = 0; i < array.length(); i++) out.add(array.optString(i));
        return out;
    }

    private static void write(File file, String text) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs())
            throw new IOException("Can't create " + parent);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
    }

    /**
     * The state of the test after a step: either the next round that has been
     * set up, or the final result.
     */
    public static final class Step {
        /** Whether the test is over. */
        public final boolean finished;
        /** Which round this was. */
        public final int round;
        /** All the rounds there will be. */
        public final int rounds;
        /** What has just been switched off. */
        public final List<String> offNames;
        /** The verdict; null if no single mod was confirmed. */
        public final Mod culprit;
        /** Suspects that could not be split further; empty otherwise. */
        public final List<Mod> group;
        /** Whether the last round that started started healthy. */
        public final boolean lastStartedFine;

        Step(boolean finished, int round, int rounds, List<String> offNames, Mod culprit,
             List<Mod> group, boolean lastStartedFine) {
            this.finished = finished;
            this.round = round;
            this.rounds = rounds;
            this.offNames = offNames;
            this.culprit = culprit;
            this.group = group;
            this.lastStartedFine = lastStartedFine;
        }
    }
}
