/*
 * Robolectric tests of what the brand adds to the base: the profile made on first start, the
 * home's wordmark, chevron and server status, the status query, the preparation before a launch,
 * the server list merge, and the cut-corner drawables. Each test starts from LunaClientApp.start,
 * so the LunaClient profile is already made and current. Drawing tests use native graphics so that
 * pixels can be read back.
 */
package net.telvira.pojavlaunch;

import static net.telvira.pojavlaunch.LunaClientApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import net.valnevel.lunaclient.LunaServerStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** LunaClient's own jobs, as its app starts. */
@RunWith(RobolectricTestRunner.class)
public class LunaClientTest {
    private LauncherActivity launcher;

    @Before
    public void start() throws Exception {
        launcher = LunaClientApp.start();
    }

    @Test
    public void theFirstStartMakesLunaClientsProfileAndShowsIt() {
        var profile = net.telvira.pojavlaunch.value.launcherprofiles.LauncherProfiles.getCurrentProfile();
        assertEquals("LunaClient", profile.name);
        assertEquals("fabric-loader-0.16.10-1.21.4", profile.lastVersionId);
        assertEquals("fabric", profile.icon);
        // The profile's version json must already be installed when the profile is shown.
        assertTrue(new File(Tools.DIR_HOME_VERSION, "fabric-loader-0.16.10-1.21.4/fabric-loader-0.16.10-1.21.4.json").isFile());
        // The profile spinner's text view must show the profile's name.
        TextView shown = launcher.findViewById(R.id.mc_version_spinner).findViewById(android.R.id.text1);
        assertEquals("LunaClient", shown.getText().toString());
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theHomeShowsTheWordmarkTheSlidingChevronAndTheServersStatus() throws Exception {
        TextView wordmark = launcher.findViewById(R.id.luna_wordmark);
        // The wordmark's text is painted with a shader, not with a flat colour.
        assertNotNull(wordmark.getPaint().getShader());
        // The gradient's end, the wordmark's last drawn column, reads on the dark panel (contrast 4.5:1)
        android.graphics.Bitmap drawn = android.graphics.Bitmap.createBitmap(wordmark.getWidth(), wordmark.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        wordmark.draw(new android.graphics.Canvas(drawn));
        float end = -1;
        // Scans columns from the right until one holds a fully opaque pixel, keeping the largest
        // luminance found in that column.
        for (int x = drawn.getWidth() - 1; x >= 0 && end < 0; x--) {
            for (int y = 0; y < drawn.getHeight(); y++) {
                if (android.graphics.Color.alpha(drawn.getPixel(x, y)) == 255) end = Math.max(end, android.graphics.Color.luminance(drawn.getPixel(x, y)));
            }
        }
        // Contrast test as (L1 + 0.05) ≥ 4.5 × (L2 + 0.05): for a panel of luminance 0.01, the
        // wordmark's end must reach at least 0.22.
        assertTrue(String.valueOf(end), end + 0.05f >= 4.5f * (android.graphics.Color.luminance(launcher.getColor(R.color.luna_panel)) + 0.05f));
        TextView status = launcher.findViewById(R.id.luna_status_text);
        // The server answers 3 of 100, and the dot must then take the success colour.
        await(() -> status.getText().toString().equals("3 / 100 online"));
        assertEquals(launcher.getColor(R.color.luna_success),
                launcher.findViewById(R.id.luna_status_dot).getBackgroundTintList().getDefaultColor());
        android.view.View chevron = launcher.findViewById(R.id.luna_play_chev);
        // The chevron's offset must be -3 dp in pixels; at density 2 that is -6 px.
        assertEquals(-3f * chevron.getResources().getDisplayMetrics().density, chevron.getTranslationX(), 0.01f);
    }

    @Test
    public void theStatusQueryReadsTheServerOrSaysItIsOffline() {
        // The address with port 25565 and the address with no port both reach the server, with 3
        // of 100 online. Port 25566 gets no answer, and the query returns null.
        LunaServerStatus.Result withPort = LunaServerStatus.query("play.server.example:25565");
        assertEquals(3, withPort.online);
        assertEquals(100, withPort.max);
        assertEquals(3, LunaServerStatus.query("play.server.example").online);
        assertNull(LunaServerStatus.query("play.server.example:25566"));
    }

    /**
     * A failed read gives empty bytes, so the await below keeps polling instead of throwing.
     */
    private static byte[] readAll(File file) {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (java.io.IOException e) {
            return new byte[0];
        }
    }

    @Test
    public void beforeALaunchTheModsServerAndLanguageAreSet() throws Exception {
        File game = new File(Tools.DIR_GAME_HOME, "lunaclient");
        File mods = new File(game, "mods");
        mods.mkdirs();
        // old-mod.jar is listed in the .lunaclient-installed record, while own-mod.jar is not.
        Files.write(new File(mods, "old-mod.jar").toPath(), new byte[1]);
        Files.writeString(new File(mods, ".lunaclient-installed").toPath(), "old-mod.jar\n");
        Files.write(new File(mods, "own-mod.jar").toPath(), new byte[1]);
        net.telvira.pojavlaunch.extra.ExtraCore.setValue("mojang_login_todo", new String[] {"Alex", ""});
        net.telvira.pojavlaunch.extra.ExtraCore.setValue("launch_game", true);
        MainActivity game1 = org.robolectric.Robolectric.buildActivity(MainActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        // After the launch, the listed old mod must be gone, the unlisted own mod kept, and the
        // brand's mods added.
        await(() -> new File(mods, "sodium-fabric-0.6.5.jar").isFile() && new File(game, "options.txt").isFile());
        assertTrue(new File(mods, "lunahud-1.2.jar").isFile());
        assertFalse(new File(mods, "old-mod.jar").exists());
        assertTrue(new File(mods, "own-mod.jar").exists());
        assertTrue(Files.readString(new File(game, "config/lunaclient.json").toPath()).contains("night"));
        // options.txt must hold exactly one lang:vi_vn line.
        assertEquals(1, Files.readAllLines(new File(game, "options.txt").toPath()).stream().filter(l -> l.equals("lang:vi_vn")).count());
        byte[] servers = Files.readAllBytes(new File(game, "servers.dat").toPath());
        // servers.dat is binary; ISO-8859-1 maps each byte to one char, so a substring search
        // works.
        assertTrue(new String(servers, java.nio.charset.StandardCharsets.ISO_8859_1).contains("play.server.example"));
        File log = new File(Tools.DIR_GAME_HOME, "latestlog.txt");
        await(() -> log.isFile() && new String(readAll(log)).contains("Sound engine started"));
        game1.quitGame();
        await(game1::isFinishing);
        // Applying the defaults again to existing options must not add a second lang line.
        net.valnevel.lunaclient.LunaOptions.applyDefaults(game);
        assertEquals(1, Files.readAllLines(new File(game, "options.txt").toPath()).stream().filter(l -> l.startsWith("lang:")).count());
    }

    @Test
    public void thePinnedServerComesFirstAndTheOthersStay() throws Exception {
        // Builds by hand a servers.dat holding one other server, named Other, at other.example.
        java.io.ByteArrayOutputStream nbt = new java.io.ByteArrayOutputStream();
        java.io.DataOutputStream out = new java.io.DataOutputStream(nbt);
        out.writeByte(10); // the root compound
        out.writeUTF("");
        out.writeByte(9); // its list "servers" of one compound
        out.writeUTF("servers");
        out.writeByte(10);
        out.writeInt(1);
        out.writeByte(8);
        out.writeUTF("name");
        out.writeUTF("Other");
        out.writeByte(8);
        out.writeUTF("ip");
        out.writeUTF("other.example");
        out.writeByte(0);
        out.writeByte(0);
        File game = new File(Tools.DIR_GAME_HOME, "servers-test");
        game.mkdirs();
        Files.write(new File(game, "servers.dat").toPath(), nbt.toByteArray());
        // The sync must put the pinned server before the existing one and keep the existing one.
        net.valnevel.lunaclient.LunaServers.sync(game);
        String servers = new String(Files.readAllBytes(new File(game, "servers.dat").toPath()), java.nio.charset.StandardCharsets.ISO_8859_1);
        assertTrue(servers, servers.indexOf("play.server.example") >= 0
                && servers.indexOf("play.server.example") < servers.indexOf("other.example"));
    }

    /** The colour in the middle of a cut-corner surface of that style, pressed, enabled or not. */
    private int drawn(int style, int... state) {
        // Draws the style on a 100 × 40 surface and samples the centre pixel (50, 20).
        net.valnevel.lunaclient.ui.CutDrawable drawable = new net.valnevel.lunaclient.ui.CutDrawable(launcher, style, 14f);
        drawable.setBounds(0, 0, 100, 40);
        drawable.setState(state);
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(100, 40, android.graphics.Bitmap.Config.ARGB_8888);
        drawable.draw(new android.graphics.Canvas(bitmap));
        return bitmap.getPixel(50, 20);
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void cutSurfacesDrawTheirStylesAndStates() {
        int enabled = android.R.attr.state_enabled;
        int pressed = android.R.attr.state_pressed;
        // An enabled panel's centre must be exactly luna_panel_2. Primary must differ from panel,
        // pressing must change primary, and a focused panel without the enabled state must differ
        // from an enabled one.
        assertEquals(launcher.getColor(R.color.luna_panel_2), drawn(net.valnevel.lunaclient.ui.CutDrawable.PANEL, enabled));
        assertFalse(drawn(net.valnevel.lunaclient.ui.CutDrawable.PRIMARY, enabled) == drawn(net.valnevel.lunaclient.ui.CutDrawable.PANEL, enabled));
        assertFalse(drawn(net.valnevel.lunaclient.ui.CutDrawable.PRIMARY, enabled) == drawn(net.valnevel.lunaclient.ui.CutDrawable.PRIMARY, enabled, pressed));
        assertFalse(drawn(net.valnevel.lunaclient.ui.CutDrawable.PANEL, enabled) == drawn(net.valnevel.lunaclient.ui.CutDrawable.PANEL, android.R.attr.state_focused));
        // The home's Play button must use this drawable as its background.
        assertTrue(launcher.findViewById(R.id.play_button).getBackground() instanceof net.valnevel.lunaclient.ui.CutDrawable);
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aPrimarySurfaceMadeOpaqueGetsNoOutline() {
        net.valnevel.lunaclient.ui.CutDrawable drawable = new net.valnevel.lunaclient.ui.CutDrawable(launcher, net.valnevel.lunaclient.ui.CutDrawable.PRIMARY, 14f);
        drawable.setBounds(0, 0, 100, 40);
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(100, 40, android.graphics.Bitmap.Config.ARGB_8888);
        drawable.draw(new android.graphics.Canvas(bitmap));
        // The left edge pixel at mid height, read before the alpha is set.
        int edge = bitmap.getPixel(0, 20);
        drawable.setAlpha(255);
        drawable.draw(new android.graphics.Canvas(bitmap));
        // The second draw lands on the same bitmap without clearing it, so an outline added at
        // full alpha would change this pixel.
        assertEquals(edge, bitmap.getPixel(0, 20));
    }
}
