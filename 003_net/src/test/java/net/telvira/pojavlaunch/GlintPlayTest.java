/*
 * Robolectric tests of the play-with-friends dialogs. The choose helper clicks a list item by its
 * text, and field takes the EditText out of a dialog's custom view. One test joins a friend's
 * world with a code and checks both the launch and the saved server address. The other test
 * accepts a friend request and then answers that friend's incoming call.
 */
package net.telvira.pojavlaunch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import net.telvira.pojavlaunch.value.launcherprofiles.LauncherProfiles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Play with friends through Glint Play: a code joins a friend's world, requests and calls. */
@RunWith(RobolectricTestRunner.class)
public class GlintPlayTest {
    private static void choose(AlertDialog dialog, String item) {
        ListView list = dialog.getListView();
        // Every item whose text equals the label is clicked. If none matches, nothing is clicked
        // and the following lookup of the next dialog fails instead.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).toString().equals(item)) list.performItemClick(null, i, i);
        }
        GlintApp.idle();
    }

    private static EditText field(AlertDialog dialog) {
        // The dialog's custom frame holds one wrapping layout whose first child is the field; a
        // different layout would break these casts.
        android.view.ViewGroup frame = (android.view.ViewGroup) ((android.view.ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        return (EditText) frame.getChildAt(0);
    }

    @Test
    public void aCodeJoinsTheFriendsWorldOnTheNextLaunch() throws Exception {
        LauncherActivity launcher = GlintApp.start();
        LauncherProfiles.getCurrentProfile().lastVersionId = "1.21.4";
        launcher.findViewById(R.id.glint_play_button).performClick();
        choose(GlintApp.titled("Play with friends"), "Join with a code");
        AlertDialog join = GlintApp.titled("Join a friend");
        field(join).setText("ABC-123");
        join.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The code is resolved off the main thread. peekNextStartedActivity does not consume the
        // intent, so getNextStartedActivity below still finds it.
        GlintApp.await(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        // The address the code resolved to is written to glint-join-server under DIR_DATA, ready
        // for the next launch.
        assertEquals("play.server.example:25565", Files.readString(new File(Tools.DIR_DATA, "glint-join-server").toPath()));
    }

    @Test
    public void aFriendsRequestIsAcceptedAndTheirCallOffersTheirWorld() throws Exception {
        LauncherActivity launcher = GlintApp.start();
        launcher.findViewById(R.id.glint_play_button).performClick();
        choose(GlintApp.titled("Play with friends"), "Friends");
        choose(GlintApp.titled("Your friend code: "), "Mia wants to be friends");
        GlintApp.titled("Mia").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits for a showing list dialog whose first row is the accepted friend, marked online.
        GlintApp.await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AlertDialog && d.isShowing()
                && ((AlertDialog) d).getListView() != null && ((AlertDialog) d).getListView().getAdapter().getCount() > 0
                && ((AlertDialog) d).getListView().getAdapter().getItem(0).toString().equals("Mia  ·  online")));
        // The main looper's clock is advanced by four seconds so that the delayed incoming call
        // can appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        AlertDialog call = GlintApp.titled("Mia is calling you");
        assertEquals("Island · Minecraft 1.21.4", ((android.widget.TextView) call.findViewById(android.R.id.message)).getText().toString());
        call.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    }
}
