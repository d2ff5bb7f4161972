/*
 * Exercises signing in to a game account, keeping the session, refreshing it and signing out,
 * through the app's own methods. Each test first starts the fake services and installs DeviceKeys,
 * then takes the Robolectric application.
 */
package app.auth

import app.galravo.SessionStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.galribex.android.GalravoApp
import stubs.services.StubElyby
import stubs.services.StubServices

/** J5: the Ely.by game session against the stand-in, through the app's own calls. */
@RunWith(RobolectricTestRunner::class)
class ElySessionTest {
    private lateinit var app: GalravoApp

    @Before fun start() {
        StubServices.start()
        DeviceKeys.install()
        app = RuntimeEnvironment.getApplication() as GalravoApp
    }

    @Test fun signInKeepValidSignOut() {
        val session = app.signInEly("stepan_ely", "grib-77", null)
        assertEquals("StepanMC", session.name)
        assertEquals(session, app.gameBridge)
        assertEquals(session.accessToken, app.getElyby().pick().accessToken)
        // After this, the next pick must yield a new access token rather than the one from
        // sign-in.
        StubElyby.expireSessions()
        val refreshed = app.getElyby().pick()
        assertNotEquals(session.accessToken, refreshed.accessToken)
        // The refreshed token must also be what the session store now holds.
        assertEquals(refreshed.accessToken, SessionStore.readSession(app.getElyby()).accessToken)
        app.signOutEly()
        assertNull(SessionStore.readSession(app.getElyby()))
        assertNull(app.gameBridge)
    }

    @Test fun aSecondFactorIsAskedForAndAWrongPasswordRefused() {
        val asked = app.getElyby().login("olga_ely", "lisa-5", null)
        assertTrue(asked.needTotp)
        // The one-time code is passed with surrounding spaces and sign-in still succeeds.
        assertEquals("OlgaMC", app.signInEly("olga_ely", "lisa-5", " 204816 ").name)
        try {
            app.signInEly("stepan_ely", "wrong", null)
            fail("a wrong password signed in")
        } catch (refused: IllegalStateException) {
            // The exact message shows how a refused login surfaces as an IllegalStateException.
            assertEquals("Invalid credentials. Invalid username or password.", refused.message)
        }
    }
}
