/*
 * Robolectric tests that start the launcher through StellarApp.start() and check the Stellar home
 * screen. They cover the labels filled from the portal's manifest and from the live server status,
 * whether the status card's link can be scrolled fully into view on a short landscape screen, and
 * where each button sends the user. They also cover the one-time microphone request, and the
 * server-status lookup with its fallback plus the skin cache. Results are read back through
 * Robolectric's shadows (started activities, the latest toast, the latest dialog), so no real
 * system service is involved.
 */
package net.telvira.pojavlaunch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.io.File;

import net.telvira.pojavlaunch.fragments.MainMenuFragment;
import net.telvira.pojavlaunch.stellar.StellarServerStatus;
import net.telvira.pojavlaunch.stellar.StellarSkin;
import net.telvira.pojavlaunch.value.MinecraftAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Stellar's home: what it shows of the server, the pack, the player, and where its buttons lead. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StellarHomeTest {
    @Test
    public void theHomeShowsTheServerItsPackAndItsStatus() throws Exception {
        LauncherActivity launcher = StellarApp.start();
        assertTrue(StellarApp.home(launcher) instanceof MainMenuFragment);
        assertEquals("Stellar Network", StellarApp.text(launcher, R.id.stellar_server_name));
        assertEquals("play.launcher.example", StellarApp.text(launcher, R.id.stellar_server_address));
        assertEquals("Temporada 3 abierta", StellarApp.text(launcher, R.id.stellar_notice));
        assertEquals("Pack nuevo (rev. 5)", StellarApp.text(launcher, R.id.stellar_pack_status));
        assertEquals("v1.0.22", StellarApp.text(launcher, R.id.stellar_app_version));
        // The player count comes from the asynchronous status lookup, so the test waits for
        // "2/200" before reading the chip and version that arrive with it; the fields checked
        // above it are read at once.
        StellarApp.await(() -> StellarApp.text(launcher, R.id.stellar_status_players).equals("2/200"));
        assertEquals("2 en línea", StellarApp.text(launcher, R.id.stellar_online_chip));
        // The label reads "1.20.1" while the last test's direct fetch reports "Fabric 1.20.1", so
        // the home does not print the raw version string.
        assertEquals("1.20.1", StellarApp.text(launcher, R.id.stellar_status_version));
        assertEquals("Luz", StellarApp.text(launcher, R.id.stellar_player_name));
        assertEquals("Premium", StellarApp.text(launcher, R.id.stellar_player_type));
        assertEquals("Compartir registro", StellarApp.text(launcher, R.id.share_logs_button));
    }

    @Test
    @Config(qualifiers = "w600dp-h320dp-land")
    public void onAShortLandscapeScreenTheStatusCardsLinkCanBeBroughtIntoView() throws Exception {
        LauncherActivity launcher = StellarApp.start();
        View more = launcher.findViewById(R.id.stellar_status_more);
        // The rectangle covers the whole view and immediate is true, so any scrolling parent is
        // asked to bring all of it on screen at once.
        more.requestRectangleOnScreen(new Rect(0, 0, more.getWidth(), more.getHeight()), true);
        // Lets pending layout and scroll work run before the visible rectangle is measured.
        StellarApp.idle();
        Rect shown = new Rect();
        assertTrue(more.getGlobalVisibleRect(shown));
        // A visible height equal to the view's height means the link is not clipped at the bottom.
        assertEquals(more.getHeight(), shown.height());
    }

    @Test
    public void theButtonsOpenTheManifestsLinksTheLogAndTheGameFolder() throws Exception {
        LauncherActivity launcher = StellarApp.start();
        // Buttons and links are paired by index, so the order matters: for i = 1 the news button
        // must open the shop's "rangos" link, and for i = 2 the status link must open the news
        // link.
        int[] buttons = {R.id.discord_button, R.id.news_button, R.id.stellar_status_more};
        String[] links = {"https://discord.gg/stellar-network", "https://shop.launcher.example/rangos", "https://news.launcher.example"};
        for (int i = 0; i < buttons.length; i++) {
            launcher.findViewById(buttons[i]).performClick();
            // getNextStartedActivity consumes the intent, so each pass sees only the activity its
            // own click started.
            assertEquals(links[i], shadowOf(launcher).getNextStartedActivity().getDataString());
        }
        // No latestlog.txt exists yet, so sharing shows the no_log toast instead of starting
        // anything.
        launcher.findViewById(R.id.share_logs_button).performClick();
        assertEquals(launcher.getString(R.string.no_log), ShadowToast.getTextOfLatestToast());
        // With a log file in the game home, the next tap starts a share.
        Tools.write(Tools.DIR_GAME_HOME + "/latestlog.txt", "[main/INFO]: Setting user: Luz\n");
        launcher.findViewById(R.id.share_logs_button).performClick();
        // The started intent carries the real one in EXTRA_INTENT, as a chooser does; that inner
        // intent is the one checked.
        Intent share = shadowOf(launcher).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        launcher.findViewById(R.id.open_files_button).performClick();
        Intent folder = shadowOf(launcher).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_VIEW, folder.getAction());
        // A demo account gets no folder, only why.
        MinecraftAccount demo = new MinecraftAccount();
        demo.username = "Prueba";
        demo.isMicrosoft = true;
        demo.save();
        PojavProfile.setCurrentProfile(launcher, "Prueba");
        launcher.findViewById(R.id.open_files_button).performClick();
        StellarApp.idle();
        assertEquals(launcher.getString(R.string.change_account),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void theMicrophoneIsAskedForOnceOnly() throws Exception {
        LauncherActivity launcher = StellarApp.start();
        // The microphone question appears on the first start without any tap, so it is the latest
        // dialog right after start().
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(launcher.getString(R.string.stellar_mic_message),
                ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StellarApp.idle();
        // After the positive button, no other dialog replaces the question, and the only request
        // made is for RECORD_AUDIO.
        assertSame(ask, ShadowDialog.getLatestDialog());
        String[] asked = shadowOf(launcher).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.RECORD_AUDIO, asked[0]);
        // Clears the dialog record so that any dialog from the second launch would be the only one
        // seen.
        ShadowDialog.reset();
        // A second LauncherActivity in the same app state stands for the next launch; no dialog
        // showing there means the answer was remembered.
        Robolectric.buildActivity(LauncherActivity.class).setup();
        StellarApp.idle();
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theServerStatusFallsBackToTheStatusServiceAndSkinsAreCached() throws Exception {
        StellarApp.start();
        // No port given, so the direct query goes to the default port and reports 2 of 200
        // players.
        StellarServerStatus direct = StellarServerStatus.fetch("play.launcher.example");
        assertTrue(direct.online);
        assertEquals(2, direct.players);
        assertEquals(200, direct.maxPlayers);
        assertEquals("Fabric 1.20.1", direct.version);
        // Nothing answers on that port: the public service does.
        StellarServerStatus viaService = StellarServerStatus.fetch("play.launcher.example:25566");
        assertTrue(viaService.online);
        assertEquals(2, viaService.players);
        // An unknown host comes back as an offline status rather than an exception.
        assertFalse(StellarServerStatus.fetch("nowhere.launcher.example").online);
        MinecraftAccount luz = MinecraftAccount.load("Luz");
        Bitmap skin = StellarSkin.load(luz);
        assertEquals(256, skin.getHeight());
        assertNotNull(StellarSkin.cached(luz));
        assertNotNull(StellarSkin.loadDefault());
        // The player's skin and the default skin each leave a file, so the cache folder holds at
        // least two.
        assertTrue(new File(Tools.DIR_CACHE, "stellar-skins").list().length >= 2);
    }
}
