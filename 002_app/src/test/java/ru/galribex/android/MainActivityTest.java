package ru.galribex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.net.Uri;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;

import app.ui4.ShareTarget;
import app.verify.ActionLink;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** J2: a launcher shortcut opens its tab, a link its action, in the running activity. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void shortcutsAndLinksReachTheActivity() {
        GalravoStart.phone();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // The main screen takes a requested tab at its next frame and hands the request back.
        controller.newIntent(new Intent(MainActivity.ACTION_OPEN_TAB).putExtra("tab", "FRIENDS"));
        assertEquals(ShareTarget.FRIENDS, activity.tabState.getValue());

        Map<String, Intent> shortcuts = new HashMap<>();
        for (ShortcutInfoCompat shortcut : ShortcutManagerCompat.getDynamicShortcuts(activity)) shortcuts.put(shortcut.getId(), shortcut.getIntent());
        assertEquals(Set.of("tab-home", "tab-friends", "tab-catalog"), shortcuts.keySet());
        controller.newIntent(shortcuts.get("tab-catalog"));
        assertEquals(ShareTarget.CATALOG, activity.tabState.getValue());

        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("galravo:invite:ab12")));
        ActionLink link = (ActionLink) activity.deepLinkState.getValue();
        assertEquals("invite:ab12", link.toString());
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://launcher.example/invite/ab12")));
        assertNull(activity.deepLinkState.getValue());
    }
}
