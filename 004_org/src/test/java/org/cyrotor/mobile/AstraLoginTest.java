/*
 * Tests the gate that sends a launcher with no session and no guest flag to AstraLoginActivity,
 * and the login screen's ways in. gate() builds the launcher, checks that it finished and started
 * the login screen, builds that screen from the same intent and waits for the Google button.
 * opensLauncher waits until the login screen finishes into LauncherActivity. The tests cover guest
 * play, a wrong then right password, register checks and a duplicate name, the forgotten-password
 * link, and Google sign-in through the browser.
 */
package org.cyrotor.mobile;

import static org.cyrotor.mobile.AstraApp.await;
import static org.cyrotor.mobile.AstraApp.find;
import static org.cyrotor.mobile.AstraApp.tap;
import static org.cyrotor.mobile.AstraApp.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import net.telvira.pojavlaunch.LauncherActivity;
import net.telvira.pojavlaunch.R;

import org.cyrotor.mobile.cloud.AstraGuest;
import org.cyrotor.mobile.cloud.AstraSessionStore;
import org.cyrotor.mobile.ui.AstraLoginActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The session gate before the launcher, and the login screen's ways in. */
@RunWith(RobolectricTestRunner.class)
public class AstraLoginTest {
    @Before
    public void setUp() throws Exception {
        // Clears cached session state, so the launcher built in gate() finds no session.
        AstraApp.start();
    }

    /** The login screen the gate opened, after the launcher closed itself. */
    private static AstraLoginActivity gate() throws Exception {
        LauncherActivity launcher = AstraApp.launcher();
        // With no session and guest mode not set in this test, the launcher finishes itself at
        // once and starts the login screen.
        assertTrue(launcher.isFinishing());
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(AstraLoginActivity.class.getName(), next.getComponent().getClassName());
        // Built from the captured intent, so any extras the launcher put on it reach the login
        // screen.
        AstraLoginActivity login = Robolectric.buildActivity(AstraLoginActivity.class, next).setup().get();
        // The providers' answer redraws the form; it is awaited before the form is used.
        await(() -> find(login, "G  Google") != null);
        return login;
    }

    private static void opensLauncher(AstraLoginActivity login) throws Exception {
        // Finishing is awaited because the login result arrives asynchronously.
        await(() -> login.isFinishing());
        assertEquals(LauncherActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void guestPlaysWithoutAccountAndTheLauncherThenOpens() throws Exception {
        AstraLoginActivity login = gate();
        tap(login, "Jugar sin cuenta");
        opensLauncher(login);
        // "Jugar sin cuenta" sets the guest flag, so a launcher built afterwards stays open and
        // shows "Invitado".
        assertTrue(AstraGuest.isGuest(login));
        LauncherActivity launcher = AstraApp.launcher();
        assertFalse(launcher.isFinishing());
        assertEquals("Invitado", ((TextView) launcher.findViewById(R.id.astra_account_name)).getText().toString());
    }

    @Test
    public void loginRefusesAWrongPasswordThenStoresTheSession() throws Exception {
        AstraLoginActivity login = gate();
        type(login, "Usuario o correo", "nova@cloud.example");
        type(login, "Contraseña", "equivocada99");
        tap(login, "ENTRAR");
        // A wrong password leaves the form open with an error; the second attempt with the right
        // password finishes into the launcher and stores Nova as the session's user.
        await(() -> find(login, "Usuario o contraseña incorrectos.") != null);
        type(login, "Contraseña", "estrella2024");
        tap(login, "ENTRAR");
        opensLauncher(login);
        assertEquals("Nova", new AstraSessionStore(login).load().username);
        // With the session stored, a new launcher no longer finishes.
        assertFalse(AstraApp.launcher().isFinishing());
    }

    @Test
    public void registerChecksTheFormAndTheCloudAndForgotSendsTheLink() throws Exception {
        AstraLoginActivity login = gate();
        tap(login, "¿No tienes cuenta? Regístrate");
        type(login, "Usuario (3-32", "Lyra_22");
        type(login, "Correo", "lyra@cloud.example");
        type(login, "Contraseña", "corta1");
        tap(login, "REGISTRARME");
        // A 6-character password is refused by the form itself against the 10-character minimum,
        // so the message is checked without await.
        assertTrue(find(login, "La contraseña necesita 10+ caracteres") != null);
        type(login, "Contraseña", "constelacion7");
        tap(login, "REGISTRARME");
        // Success shows the message and returns the form to login mode, where "ENTRAR" is shown.
        await(() -> find(login, "Cuenta creada. Revisa tu correo") != null);
        assertTrue(find(login, "ENTRAR") != null);
        tap(login, "¿No tienes cuenta? Regístrate");
        type(login, "Usuario (3-32", "Lyra_22");
        type(login, "Correo", "otra@cloud.example");
        type(login, "Contraseña", "constelacion7");
        tap(login, "REGISTRARME");
        // Registering the same username with a different email is refused by the server, and its
        // message names the "username" field.
        await(() -> find(login, "Datos no válidos: Los datos enviados no son válidos. username") != null);

        tap(login, "Ya tengo cuenta");
        tap(login, "¿Olvidaste tu contraseña?");
        type(login, "Correo", "nova@cloud.example");
        tap(login, "ENVIAR ENLACE");
        // The reset request shows a reply that does not say whether the email exists.
        await(() -> find(login, "Si el correo existe") != null);
    }

    @Test
    public void googleSignInOpensTheBrowserAndPollsUntilApproved() throws Exception {
        AstraLoginActivity login = gate();
        // No Discord button is offered on this screen.
        assertNull(find(login, "Discord"));
        tap(login, "G  Google");
        await(() -> login.isFinishing());
        // getNextStartedActivity returns activities in start order, so the launcher is read before
        // the browser's VIEW intent; swapping the reads would mix them up.
        Intent launcher = shadowOf(login).getNextStartedActivity();
        Intent browser = shadowOf(login).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), launcher.getComponent().getClassName());
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString().startsWith("https://cloud.example/auth/google/redirect/"));
        // After the approval is polled, the session is stored with Nova as its user.
        assertEquals("Nova", new AstraSessionStore(RuntimeEnvironment.getApplication()).load().username);
    }
}
