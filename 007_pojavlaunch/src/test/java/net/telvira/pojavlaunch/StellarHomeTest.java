package net.telvira.pojavlaunch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import net.telvira.pojavlaunch.fragments.MainMenuFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Stellar's home: what it shows of the server, the pack, the player and the links. */
@RunWith(RobolectricTestRunner.class)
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
        StellarApp.await(() -> StellarApp.text(launcher, R.id.stellar_status_players).equals("2/200"));
        assertEquals("2 en línea", StellarApp.text(launcher, R.id.stellar_online_chip));
        assertEquals("1.20.1", StellarApp.text(launcher, R.id.stellar_status_version));
        assertEquals("Luz", StellarApp.text(launcher, R.id.stellar_player_name));
        assertEquals("Premium", StellarApp.text(launcher, R.id.stellar_player_type));
    }
}
