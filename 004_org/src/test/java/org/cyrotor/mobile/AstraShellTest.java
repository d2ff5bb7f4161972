/*
 * Checks the launcher's frame: tab labels and backgrounds, the account header, the splash, and the
 * background scenery that crossfades on a timer. setUp boots the app and signs in a guest named
 * Orion, whose name and initial the header shows. The first test uses native graphics so the tab
 * icons' bitmaps hold real pixels. The second advances the main looper's clock to fire the
 * scenery's timer, then repeats the run with animations turned off.
 */
package org.cyrotor.mobile;

import static org.cyrotor.mobile.AstraApp.await;
import static org.cyrotor.mobile.AstraApp.shown;
import static org.cyrotor.mobile.AstraApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import net.telvira.pojavlaunch.LauncherActivity;
import net.telvira.pojavlaunch.R;
import net.telvira.pojavlaunch.prefs.screens.LauncherPreferenceFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The launcher's frame: the tab bar with its splash, and the scenery behind it. */
@RunWith(RobolectricTestRunner.class)
public class AstraShellTest {
    @Before
    public void setUp() throws Exception {
        AstraApp.start();
        AstraApp.guest("Orion");
    }

    /**
     * Reads which drawable resource the view's background was created from, so a selected tab can
     * be told apart by resource id.
     */
    private static int background(LauncherActivity launcher, int tab) {
        return shadowOf(launcher.findViewById(tab).getBackground()).getCreatedFromResId();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theTabsNameOnlyTheSelectedOneOnANarrowWindowAndTheSplashGoes() throws Exception {
        LauncherActivity launcher = AstraApp.launcher();
        // An unnamed tab is its icon: each of a colour of its own
        java.util.Set<Integer> colours = new java.util.HashSet<>();
        for (int tab : new int[] {R.id.tab_play, R.id.tab_mods, R.id.tab_servers, R.id.tab_tools}) {
            Bitmap icon = ((BitmapDrawable) ((TextView) launcher.findViewById(tab)).getCompoundDrawablesRelative()[0]).getBitmap();
            colours.add(icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2));
        }
        assertEquals(4, colours.size());
        assertEquals("Orion", text(launcher, R.id.astra_account_name));
        assertEquals("O", text(launcher, R.id.astra_account_avatar));
        // On this narrow window only the selected tab shows a label, and the others read as an
        // empty string.
        assertEquals("Jugar", text(launcher, R.id.tab_play));
        assertEquals("", text(launcher, R.id.tab_tools));
        assertEquals(View.GONE, launcher.findViewById(R.id.astra_logo_text).getVisibility());
        await(() -> launcher.findViewById(R.id.astra_splash).getVisibility() == View.GONE);

        // Selecting Tools moves the label and the selected background to it; the settings button
        // then takes the selection and clears the Tools label, and going back restores the label.
        launcher.findViewById(R.id.tab_tools).performClick();
        AstraApp.idle();
        assertEquals("", text(launcher, R.id.tab_play));
        assertEquals("Herramientas", text(launcher, R.id.tab_tools));
        assertEquals(R.drawable.astra_tab_selected, background(launcher, R.id.tab_tools));
        launcher.findViewById(R.id.setting_button).performClick();
        AstraApp.idle();
        assertTrue(shown(launcher) instanceof LauncherPreferenceFragment);
        assertEquals(R.drawable.astra_tab_selected, background(launcher, R.id.setting_button));
        assertEquals("", text(launcher, R.id.tab_tools));
        launcher.onBackPressed();
        AstraApp.idle();
        assertEquals("Herramientas", text(launcher, R.id.tab_tools));
    }

    @Test
    public void theSceneryCrossFadesEveryHalfMinuteUnlessAnimationsAreOff() throws Exception {
        LauncherActivity launcher = AstraApp.launcher();
        ImageView first = launcher.findViewById(R.id.astra_bg_a), second = launcher.findViewById(R.id.astra_bg_b);
        // Only the first image is loaded at the start, and the container is scaled to at least
        // 1.07.
        await(() -> first.getDrawable() != null);
        assertNull(second.getDrawable());
        assertTrue(launcher.findViewById(R.id.astra_bg_container).getScaleX() >= 1.07f);
        // Thirty seconds of main-looper time fire the swap: afterwards the second view holds the
        // image and the first is cleared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        await(() -> second.getDrawable() != null && first.getDrawable() == null);

        // With the animator duration scale at zero, a new launcher keeps its first image past 31
        // seconds, leaves the second empty and does not scale the container above 1.
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 0f);
        LauncherActivity still = AstraApp.launcher();
        ImageView shown = still.findViewById(R.id.astra_bg_a);
        await(() -> shown.getDrawable() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        AstraApp.idle();
        assertNull(((ImageView) still.findViewById(R.id.astra_bg_b)).getDrawable());
        assertFalse(still.findViewById(R.id.astra_bg_container).getScaleX() > 1f);
    }
}
