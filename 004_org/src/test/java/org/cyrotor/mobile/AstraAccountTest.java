/*
 * Drives the launcher's account chip through Robolectric. Each test builds a LauncherActivity
 * after AstraApp.start() has reset shared state, opens the chip's sheet, and taps rows and buttons
 * found by their shown text. The first test adds, chooses and removes local game accounts as a
 * guest and checks them against AstraEngine. The second follows the email and Google sign-in
 * buttons out of a guest's sheet, and the third edits the signed-in profile, taps "Desvincular"
 * and "Vincular", then logs out. Lookups go through AstraApp.find, tap, field and await, so a
 * dialog must be shown and the main looper idled before anything in it can be found.
 */
package org.cyrotor.mobile;

import static org.cyrotor.mobile.AstraApp.await;
import static org.cyrotor.mobile.AstraApp.find;
import static org.cyrotor.mobile.AstraApp.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import net.telvira.pojavlaunch.LauncherActivity;
import net.telvira.pojavlaunch.R;
import net.telvira.pojavlaunch.fragments.MicrosoftLoginFragment;

import org.cyrotor.engine.AstraEngine;
import org.cyrotor.mobile.cloud.AstraGuest;
import org.cyrotor.mobile.cloud.AstraSessionStore;
import org.cyrotor.mobile.ui.AstraLoginActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The account chip's sheet (game accounts, the Astra Cloud part) and the profile dialog. */
@RunWith(RobolectricTestRunner.class)
public class AstraAccountTest {
    /**
     * Runs before each test so the key store provider and the AstraSessionStore statics cached by
     * an earlier test are reset before any launcher is built.
     */
    @Before
    public void setUp() throws Exception {
        AstraApp.start();
    }

    /**
     * Reads the chip's text without idling, so callers rely on an earlier click or launcher build
     * having drained the looper.
     */
    private static String chip(LauncherActivity launcher) {
        return ((TextView) launcher.findViewById(R.id.astra_account_name)).getText().toString();
    }

    /** The sheet from the account chip; its rows and buttons are looked up in the shown dialog. */
    private static View sheet(LauncherActivity launcher) {
        // The chip's click shows a dialog; idle() runs the posted work so it exists, and the
        // latest dialog's decor view becomes the root for find and tap. A second call returns the
        // new dialog, not an earlier one.
        launcher.findViewById(R.id.astra_account_chip).performClick();
        AstraApp.idle();
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void gameAccountsAreAddedChosenAndRemovedFromTheChip() throws Exception {
        // Guest mode is set before the launcher is built; the chip is then expected to read
        // "Invitado".
        AstraGuest.setGuest(RuntimeEnvironment.getApplication(), true);
        LauncherActivity launcher = AstraApp.launcher();
        assertEquals("Invitado", chip(launcher));
        View sheet = sheet(launcher);
        // "ab" is one character short of the 3 to 16 rule quoted in the toast, so the add is
        // refused.
        AstraApp.field(sheet, "Nombre de la cuenta").setText("ab");
        tap(sheet, "Añadir");
        assertEquals("Usa 3 a 16 letras, números o _", ShadowToast.getTextOfLatestToast());
        for (String name : new String[] {"Orion", "Lyra"}) {
            AstraApp.field(sheet, "Nombre de la cuenta").setText(name);
            tap(sheet, "Añadir");
            // Advances the main looper by 300 ms after each add, so delayed work posted by one add
            // runs before the next name is typed into the same field.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        // The last name added becomes the selection: after Orion and then Lyra, the engine's
        // selected account is Lyra.
        assertEquals("Lyra", AstraEngine.selectedAccount().username);
        // Adding a name already in the list is refused with a toast, and no second Lyra is added.
        AstraApp.field(sheet, "Nombre de la cuenta").setText("Lyra");
        tap(sheet, "Añadir");
        assertEquals("Ese nombre ya existe", ShadowToast.getTextOfLatestToast());

        ((View) find(sheet, "Orion").getParent()).performClick();
        assertEquals("Jugarás como Orion", ShadowToast.getTextOfLatestToast());
        assertEquals("Orion", chip(launcher));
        // The sheet is opened afresh and the variable replaced, so the following lookups search
        // the new dialog.
        sheet = sheet(launcher);
        View lyra = (View) find(sheet, "Lyra").getParent();
        // "Quitar" is looked up inside Lyra's row only, so the remove button of another row cannot
        // be hit by mistake.
        tap(lyra, "Quitar");
        assertNull(find(sheet, "Lyra"));
        // After the removal the engine holds exactly one name, Orion.
        assertEquals(java.util.Collections.singletonList("Orion"), AstraEngine.accountNames());

        // The Microsoft button replaces the launcher's container fragment with
        // MicrosoftLoginFragment.
        tap(sheet, "Iniciar sesión con Microsoft");
        assertTrue(launcher.getSupportFragmentManager().findFragmentById(R.id.container_fragment) instanceof MicrosoftLoginFragment);
    }

    @Test
    public void aGuestSignsInWithGoogleFromTheSheetAndGetsAGameAccount() throws Exception {
        AstraGuest.setGuest(RuntimeEnvironment.getApplication(), true);
        LauncherActivity first = AstraApp.launcher();
        // From a guest's sheet, the email sign-in button starts AstraLoginActivity and finishes
        // the launcher.
        tap(sheet(first), "Iniciar sesión con correo");
        assertEquals(AstraLoginActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertTrue(first.isFinishing());

        // Guest mode is set again and a second launcher built, because the first one is finishing.
        AstraGuest.setGuest(RuntimeEnvironment.getApplication(), true);
        LauncherActivity launcher = AstraApp.launcher();
        View sheet = sheet(launcher);
        // The Google button appears only after asynchronous work, so await polls for it before
        // tapping.
        await(() -> find(sheet, "Continuar con Google") != null);
        tap(sheet, "Continuar con Google");
        // A successful Google sign-in adds the game account Nova, stores it as the session's
        // username, shows a toast and updates the chip.
        await(() -> AstraEngine.accountNames().contains("Nova"));
        assertEquals("Nova", new AstraSessionStore(launcher).load().username);
        assertEquals("Sesión iniciada con Google", ShadowToast.getTextOfLatestToast());
        assertEquals("Nova", chip(launcher));
    }

    @Test
    public void signedInTheProfileSavesTheNameAndLogoutLeavesForTheLogin() throws Exception {
        // Logging in through the session store's client before the launcher is built gives a
        // signed-in sheet instead of guest mode.
        AstraSessionStore.client(RuntimeEnvironment.getApplication()).login("Vega", "via-lactea-9");
        LauncherActivity launcher = AstraApp.launcher();
        View sheet = sheet(launcher);
        assertNotNull(find(sheet, "Conectado como Vega"));
        tap(sheet, "Mi cuenta");
        View profile = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The profile dialog fills in asynchronously, so its "Guardar" button is awaited.
        await(() -> find(profile, "Guardar") != null);
        tap(profile, "Guardar");
        // Saving with nothing changed shows a message inside the dialog rather than a toast.
        assertNotNull(find(profile, "No hay cambios que guardar."));
        AstraApp.field(profile, "Nombre de jugador").setText("Vega_Prime");
        tap(profile, "Guardar");
        await(() -> "Cambios guardados.".equals(ShadowToast.getTextOfLatestToast()));
        // A new player name is saved to both the stored session and the engine's selected account.
        assertEquals("Vega_Prime", new AstraSessionStore(launcher).load().username);
        assertEquals("Vega_Prime", AstraEngine.selectedAccount().username);

        // The latest dialog is read again after saving and serves as the root for the link steps.
        View linked = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        AstraApp.idle();
        await(() -> find(linked, "Desvincular") != null);
        tap(linked, "Desvincular");
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> find(linked, "Vincular") != null);
        tap(linked, "Vincular");
        await(() -> find(linked, "Desvincular") != null);

        // The profile dialog is dismissed first; "Cerrar sesión" then finishes the launcher,
        // starts the login screen and clears the stored session.
        ShadowDialog.getLatestDialog().dismiss();
        tap(sheet(launcher), "Cerrar sesión");
        await(launcher::isFinishing);
        assertEquals(AstraLoginActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertTrue(!AstraSessionStore.client(launcher).hasSession());
    }
}
