/*
 * Two Robolectric tests. The first picks the third controls card without remembering it and checks
 * the bundled pro layout is copied byte for byte into the control maps folder. Play then asks
 * again; the fifth card, remembered, must fetch the server's layout, write it as stellar.json and
 * set it on the current profile. The second adds a newer app version to the stub manifest,
 * declines the install permission once, then allows package installs. Once an installer session
 * exists, the cached APK's SHA-256 must match the manifest's hash.
 */
package net.telvira.pojavlaunch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageInstaller;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import net.telvira.pojavlaunch.value.launcherprofiles.LauncherProfiles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.services.StubStellar;

/** The controls picker, and the app's update from the portal. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StellarControlsTest {
    /** Picks the card at that place (arco, clasico, pro, zurdos, then the server's) and uses it. */
    private static void pick(int card, boolean remember) {
        // The picker is whichever dialog showed last; the card argument is a zero-based child
        // position in the cards row.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((LinearLayout) picker.findViewById(R.id.stellar_controls_cards)).getChildAt(card).performClick();
        ((CompoundButton) picker.findViewById(R.id.stellar_controls_remember)).setChecked(remember);
        // Idling runs the main-thread work the choice posts, such as the toast checked right
        // after.
        picker.findViewById(R.id.stellar_controls_use).performClick();
        StellarApp.idle();
    }

    @Test
    public void aPickedLayoutIsInstalledAndTheServersIsDownloadedWhenPicked() throws Exception {
        LauncherActivity launcher = StellarApp.start();
        launcher.findViewById(R.id.stellar_controls_button).performClick();
        StellarApp.idle();
        // Card 2 is the pro layout; leaving it unremembered is what makes Play show the picker
        // again below.
        pick(2, false);
        assertEquals("Controles: Pro", ShadowToast.getTextOfLatestToast());
        byte[] asset;
        try (InputStream in = launcher.getAssets().open("stellar-layouts/pro.json")) {
            asset = in.readAllBytes();
        }
        assertArrayEquals(asset, Files.readAllBytes(new File(Tools.CTRLMAP_PATH, "stellar-pro.json").toPath()));
        // Not remembered: Play asks again; the server's layout is downloaded and set on the profile.
        launcher.findViewById(R.id.play_button).performClick();
        StellarApp.idle();
        pick(4, true);
        // Waiting until an activity starts lets the layout download and the profile change finish
        // before both are checked.
        StellarApp.await(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        assertEquals("stellar.json", LauncherProfiles.getCurrentProfile().controlFile);
        String server = Files.readString(new File(Tools.CTRLMAP_PATH, "stellar.json").toPath());
        assertEquals("Jump", JsonParser.parseString(server).getAsJsonObject().getAsJsonArray("mControlDataList")
                .get(0).getAsJsonObject().get("name").getAsString());
    }

    private static AlertDialog shownAlert(String messageStart) throws Exception {
        // The message is matched by its start, so the wait holds until this particular alert
        // shows, not just any dialog.
        StellarApp.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString().startsWith(messageStart));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void anUpdateIsDownloadedVerifiedAndInstalledOnceInstallsAreAllowed() throws Exception {
        LauncherActivity launcher = StellarApp.start();
        StubStellar.MANIFEST_CHANGES.add("app", JsonParser.parseString("{\"versionCode\": 24, \"versionName\": \"1.0.23\"}"));
        StellarPlayTest.play(launcher);
        shownAlert("Hay una versión nueva, 1.0.23.").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Installs are not yet allowed, so the app asks for the permission; the negative button
        // declines, and the next Play must offer the update again.
        shownAlert(launcher.getString(R.string.stellar_update_permission_msg)).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // With installs allowed, the second acceptance goes on to download and install.
        shadowOf(launcher.getPackageManager()).setCanRequestPackageInstalls(true);
        StellarPlayTest.play(launcher);
        shownAlert("Hay una versión nueva, 1.0.23.").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        PackageInstaller installer = launcher.getPackageManager().getPackageInstaller();
        // An installer session means the install step was reached, by which time the APK is in the
        // cache.
        StellarApp.await(() -> !installer.getAllSessions().isEmpty());
        byte[] apk = Files.readAllBytes(new File(launcher.getCacheDir(), "stellar-update.apk").toPath());
        StringBuilder sha256 = new StringBuilder();
        // Each digest byte becomes two lowercase hex digits (0x0a gives "0a"), matching the form
        // of the manifest's hash string.
        for (byte b : java.security.MessageDigest.getInstance("SHA-256").digest(apk)) sha256.append(String.format("%02x", b));
        assertEquals(net.telvira.pojavlaunch.stellar.StellarPackManager.cachedManifest(launcher).app.sha256, sha256.toString());
    }
}
