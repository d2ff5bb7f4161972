/*
 * Robolectric tests of the Mod Doctor's search for the mod that crashes the game. The mod helper
 * writes small jars that hold only a fabric.mod.json, and a crash-report log is written. A new
 * LauncherActivity is then built so that the doctor sees the crash. In each round the test presses
 * the test button, checks that MainActivity was started and plays the game's part: it writes
 * .glint/doctor-ok unless boomer.jar is enabled, then starts a fresh launcher to read the outcome.
 */
package net.telvira.pojavlaunch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import net.telvira.pojavlaunch.value.launcherprofiles.LauncherProfiles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The Mod Doctor after a crash with mods: each test start runs without some mods; the test plays
 * the Boost mod's part in the game (doctor-ok when the game starts, nothing when it crashes).
 */
@RunWith(RobolectricTestRunner.class)
public class GlintModDoctorTest {
    private static void mod(File mods, String id, String name, String... needs) throws Exception {
        // Each dependency becomes "id":"*" and the entries are joined with commas. With needs
        // "pong" the depends object is {"pong":"*"}, and with no needs it is {}.
        String depends = Arrays.stream(needs).map(need -> "\"" + need + "\":\"*\"").collect(Collectors.joining(","));
        // The jar is named after the id, so ping becomes ping.jar. try-with-resources closes the
        // zip and writes its central directory before the doctor reads the jar.
        try (ZipOutputStream jar = new ZipOutputStream(new FileOutputStream(new File(mods, id + ".jar")))) {
            jar.putNextEntry(new ZipEntry("fabric.mod.json"));
            jar.write(("{\"schemaVersion\":1,\"id\":\"" + id + "\",\"name\":\"" + name + "\",\"depends\":{" + depends + "}}")
                    .getBytes(StandardCharsets.UTF_8));
        }
    }

    @Test
    public void theDoctorFindsTheModThatCrashesTheGame() throws Exception {
        LauncherActivity launcher = GlintApp.start();
        LauncherProfiles.getCurrentProfile().lastVersionId = "1.21.4";
        LauncherProfiles.write();
        File game = Tools.getGameDirPath(LauncherProfiles.getCurrentProfile());
        File mods = new File(game, "mods");
        mods.mkdirs();
        // The boost mod sits next to the suspects, and the final check expects it to stay enabled.
        mod(mods, "selnefen-boost", "SelneFen Boost");
        String[][] suspects = {{"calm", "Calm"}, {"boomer", "Boomer"}, {"quiet", "Quiet"}, {"tidy", "Tidy"}};
        for (String[] suspect : suspects) mod(mods, suspect[0], suspect[1]);
        Tools.write(Tools.DIR_GAME_HOME + "/latestlog.txt", "[main/INFO]: Loading mods\n---- Minecraft Crash Report ----\n");
        launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        GlintApp.titled("Mod Doctor · The game crashed").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The loop is capped at six rounds, so a search that never settles fails at the assertions
        // below instead of looping forever. The loop breaks as soon as "found it" is shown.
        for (int round = 0; round < 6; round++) {
            GlintApp.titled("Mod Doctor · test").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            GlintApp.idle();
            assertEquals(MainActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
            // The game: it starts fine (and the mod says so) unless Boomer is on.
            if (!new File(mods, "boomer.jar").exists()) Tools.write(new File(game, ".glint/doctor-ok").getPath(), "ok");
            // The record is cleared so that the scan below sees only the dialogs of the next
            // launcher.
            ShadowDialog.reset();
            launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
            GlintApp.idle();
            if (ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.findViewById(androidx.appcompat.R.id.alertTitle) != null
                    && ((TextView) d.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString().equals("Mod Doctor · found it"))) break;
        }
        AlertDialog found = GlintApp.titled("Mod Doctor · found it");
        // The finding's message begins with the mod's name, then its file name on the next line.
        assertTrue(((TextView) found.findViewById(android.R.id.message)).getText().toString().startsWith("Boomer\nboomer.jar"));
        found.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        GlintApp.idle();
        // The guilty jar is renamed with a .disabled suffix, while the other suspects and the
        // boost mod keep their names.
        assertTrue(new File(mods, "boomer.jar.disabled").isFile());
        for (String kept : new String[] {"calm.jar", "quiet.jar", "tidy.jar", "selnefen-boost.jar"}) {
            assertTrue(kept, new File(mods, kept).isFile());
        }
    }

    @Test
    public void twoModsThatNeedEachOtherAreReportedTogetherAtOnce() throws Exception {
        GlintApp.start();
        File mods = new File(Tools.getGameDirPath(LauncherProfiles.getCurrentProfile()), "mods");
        mods.mkdirs();
        mod(mods, "selnefen-boost", "SelneFen Boost");
        // ping and pong each depend on the other, so they are expected to be reported as one group
        // straight after the first crash dialog, without test rounds.
        mod(mods, "ping", "Ping", "pong");
        mod(mods, "pong", "Pong", "ping");
        Tools.write(Tools.DIR_GAME_HOME + "/latestlog.txt", "[main/INFO]: Loading mods\n---- Minecraft Crash Report ----\n");
        Robolectric.buildActivity(LauncherActivity.class).setup();
        GlintApp.titled("Mod Doctor · The game crashed").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        String group = ((TextView) GlintApp.titled("Mod Doctor · found the group").findViewById(android.R.id.message)).getText().toString();
        assertTrue(group, group.contains("• Ping  (ping.jar)\n• Pong  (pong.jar)"));
    }
}
