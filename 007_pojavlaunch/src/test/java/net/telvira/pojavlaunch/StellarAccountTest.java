/*
 * Robolectric tests for the portal sign-in, the game account tied to it, and the manage-account
 * button. Each test starts the app through StellarApp, with the stub manifest requiring the portal
 * session, and reads results from the "stellar" shared preferences. logIn plays the browser's
 * part: it opens the start URL the button launches, reads the redirect target without following
 * it, and hands that URI to the callback activity. The callback must bring the launcher back and
 * store a token. chooseInPicker and findEditText then drive the list and name dialogs that follow.
 */
package net.telvira.pojavlaunch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import java.net.HttpURLConnection;
import java.net.URL;

import net.telvira.pojavlaunch.fragments.SelectAuthFragment;
import net.telvira.pojavlaunch.stellar.StellarAuthCallbackActivity;
import net.telvira.pojavlaunch.value.MinecraftAccount;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.services.StubStellar;

/** The Discord session through Stellar's portal, the game account it plays with, and the accounts button. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StellarAccountTest {
    /**
     * Replaced in tests that reopen the launcher, so that later lookups and clicks use the fresh
     * window.
     */
    private LauncherActivity launcher;
    /**
     * The preference file holding the session token, the display name and the linked account's
     * name.
     */
    private SharedPreferences stellar;

    @Before
    public void start() throws Exception {
        StellarApp.start();
        // Set before open(), so the first manifest the launcher loads already carries the
        // requirement.
        StubStellar.MANIFEST_CHANGES.addProperty("requireDiscord", true);
        launcher = StellarApp.open();
        stellar = launcher.getSharedPreferences("stellar", 0);
    }

    /** The login as the browser makes it: the portal sends it back to the app, which takes the session. */
    private void logIn() throws Exception {
        launcher.findViewById(R.id.stellar_discord_button).performClick();
        Uri start = shadowOf(launcher).getNextStartedActivity().getData();
        // The start URL carries a state value; the callback has to return the same state, as the
        // forged-state test shows.
        assertTrue(start.toString(), start.toString().startsWith("https://modpack.launcher.example/api/app/auth/start?state="));
        HttpURLConnection browser = (HttpURLConnection) new URL(start.toString()).openConnection();
        // Redirects are not followed, so the 302's Location header, which is the app's callback
        // URI, can be read and delivered by hand.
        browser.setInstanceFollowRedirects(false);
        assertEquals(302, browser.getResponseCode());
        Uri back = Uri.parse(browser.getHeaderField("Location"));
        Robolectric.buildActivity(StellarAuthCallbackActivity.class, new Intent(Intent.ACTION_VIEW, back)).setup();
        // The callback activity hands over to the launcher, and the token is written after that,
        // hence the wait.
        assertEquals(LauncherActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        StellarApp.await(() -> stellar.getString("discord_token", null) != null);
        StellarApp.idle();
    }

    private static void chooseInPicker(String item) throws Exception {
        // The wait covers the dialog showing and its list view existing, since getListView is null
        // for an alert without a list.
        StellarApp.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        StringBuilder items = new StringBuilder();
        // Every item's text is gathered with a '|' after it, so a failed search reports what the
        // picker offered, for example "A|B|".
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            items.append(list.getAdapter().getItem(i)).append('|');
            if (list.getAdapter().getItem(i).toString().equals(item)) {
                list.performItemClick(null, i, i);
                // Idling lets the main-thread work from the choice finish before the caller checks
                // its result.
                StellarApp.idle();
                return;
            }
        }
        throw new AssertionError(items);
    }

    @Test
    public void aDiscordSessionFromThePortalLetsProtectedPacksDownloadAndLogsOut() throws Exception {
        // The first Play without a session shows an alert; the test dismisses it with the negative
        // button and signs in instead.
        StellarPlayTest.play(launcher);
        StellarApp.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        logIn();
        assertEquals(launcher.getString(R.string.stellar_discord_login_ok), ShadowToast.getTextOfLatestToast());
        assertEquals("luz_discord", stellar.getString("discord_name", null));
        // After sign-in, a picker lists game accounts; choosing the existing "Luz" entry links it,
        // which the status text then reports.
        chooseInPicker("Luz (premium) (actual)");
        assertEquals("Discord: luz_discord\nJuegas como Luz", StellarApp.text(launcher, R.id.stellar_discord_status));
        Intent game = StellarPlayTest.playToGame(launcher);
        assertEquals(MainActivity.class.getName(), game.getComponent().getClassName());
        // In a fresh launcher window with a session stored, the same button signs out, clearing
        // both the token and the linked account.
        launcher = StellarApp.open();
        launcher.findViewById(R.id.stellar_discord_button).performClick();
        assertNull(stellar.getString("discord_token", null));
        assertNull(stellar.getString("discord_linked_account", null));
        assertEquals(launcher.getString(R.string.stellar_discord_disconnected), StellarApp.text(launcher, R.id.stellar_discord_status));
    }

    @Test
    public void aReturnWithAnotherStateLogsNobodyIn() throws Exception {
        launcher.findViewById(R.id.stellar_discord_button).performClick();
        shadowOf(launcher).getNextStartedActivity();
        Robolectric.buildActivity(StellarAuthCallbackActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("stellarlauncher://auth?code=abc&state=forged"))).setup();
        StellarApp.await(() -> launcher.getString(R.string.stellar_discord_login_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(stellar.getString("discord_token", null));
    }

    @Test
    public void theSessionIsLinkedToANewGameAccountWithAValidFreeName() throws Exception {
        logIn();
        chooseInPicker(launcher.getString(R.string.stellar_link_create));
        AlertDialog create = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText name = findEditText(create);
        // Tried in order: "ab" and "Luz" must each set an error on the field, leaving "Sol" as the
        // first name accepted and linked.
        for (String tried : new String[] {"ab", "Luz", "Sol"}) {
            name.setText(tried);
            create.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            StellarApp.idle();
            if (!tried.equals("Sol")) assertTrue(tried, name.getError() != null);
        }
        assertEquals("Sol", stellar.getString("discord_linked_account", null));
        MinecraftAccount sol = MinecraftAccount.load("Sol");
        // The accepted name is saved as a local account and becomes the current profile's
        // username.
        assertTrue(sol != null && sol.isLocal());
        assertEquals("Sol", PojavProfile.getCurrentProfileContent(launcher, null).username);
    }

    private static EditText findEditText(AlertDialog dialog) {
        android.view.View view = dialog.getWindow().getDecorView();
        // Breadth-first search from the dialog's decor view; the first EditText reached is
        // returned.
        java.util.ArrayDeque<android.view.View> views = new java.util.ArrayDeque<>(java.util.List.of(view));
        while (!views.isEmpty()) {
            android.view.View next = views.poll();
            if (next instanceof EditText) return (EditText) next;
            if (next instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) next).getChildCount(); i++) views.add(((android.view.ViewGroup) next).getChildAt(i));
            }
        }
        throw new AssertionError("no name field");
    }

    @Test
    public void theAccountsButtonOpensTheChooserOrTheSignIn() throws Exception {
        // With Luz's saved account file removed, the accounts button must lead to the sign-in
        // fragment.
        new java.io.File(Tools.DIR_ACCOUNT_NEW, "Luz.json").delete();
        launcher = StellarApp.open();
        launcher.findViewById(R.id.stellar_manage_account).performClick();
        StellarApp.idle();
        assertTrue(StellarApp.home(launcher) instanceof SelectAuthFragment);
    }
}
