/*
 * Robolectric tests of AuthManager and the account client it wraps, each run against the services
 * that StubServices starts before the application is read. The first test signs in with a
 * password, checks that the token is kept only encrypted, then makes requests with it and revokes
 * it to see the client sign out. The others check the rate limit after repeated failures, the
 * failure codes for a server outage and for no network, and the device-code sign-in approved
 * through a second HTTPS client.
 */
package app.auth

import app.galravo.AuthFailure
import app.galravo.AuthSuccess
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.galribex.android.GalravoApp
import stubs.services.StubGalravoUpdates
import stubs.services.StubServices

/** The web account against the stand-in service, as the sign-in screen's AuthManager joins it. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    private lateinit var app: GalravoApp

    /**
     * Runs before every test, so each test builds its AuthManager over a client from an
     * application whose services and device keys are already set up.
     */
    @Before fun start() {
        StubServices.start()
        DeviceKeys.install()
        app = RuntimeEnvironment.getApplication() as GalravoApp
    }

    /** J3 and J6: a wrong password, the sign-in, its token kept encrypted, then calls with the token. */
    @Test fun signInWithPasswordThenCallTheApi() = runBlocking {
        val client = app.accounts()
        val manager = AuthManager(client)
        // The cast fails the test unless login returns an AuthFailure; a wrong password gives the
        // code "invalid".
        val wrong = manager.login("stepan@mail.example", "korova") as AuthFailure
        assertEquals("invalid", wrong.code)
        assertEquals("Неверный логин или пароль.", wrong.message)
        // A successful login also makes the user the client's currentUser, which the next line
        // checks.
        val user = (manager.login("stepan@mail.example", "korova-2024") as AuthSuccess).user
        assertEquals("Stepan", user.nickname)
        assertEquals(user, client.currentUser.value)
        val token = client.storage.readEncrypted("galravo-token")!!
        // ISO-8859-1 maps every byte to one character, so any plaintext copy of the token in the
        // file would show up as a substring.
        assertFalse(String(client.storage.fileFor("galravo-token").readBytes(), Charsets.ISO_8859_1).contains(token))

        // With the token, the profile answers 200, the admin path 403 for this user, and a
        // 24577-character body is refused with 400.
        assertEquals(200, client.request("GET", "profile", null).statusCode)
        assertEquals(403, client.request("GET", "admin/users", null).statusCode)
        assertEquals(400, client.request("POST", "link/join", "x".repeat(24577)).statusCode)
        // Overwriting the stored token with one the service rejects turns the next call into 401,
        // after which the client has cleared both currentUser and the stored token; a further call
        // stays 401.
        client.storage.writeEncrypted("galravo-token", "revoked")
        assertEquals(401, client.request("GET", "profile", null).statusCode)
        assertNull(client.currentUser.value)
        assertNull(client.storage.readEncrypted("galravo-token"))
        assertEquals(401, client.request("GET", "profile", null).statusCode)
    }

    /** J3: five wrong passwords, then the service asks to wait; a blank login is not sent. */
    @Test fun tooManyTriesGiveTheWait() = runBlocking {
        val manager = AuthManager(app.accounts())
        assertEquals("invalid", (manager.login(" ", "x") as AuthFailure).code)
        // Five failed tries are made first, so the sixth is the one refused with "rate-limit" and
        // a retryAfter of 60.
        repeat(5) { manager.login("guest@mail.example", "nope") }
        val limited = manager.login("guest@mail.example", "nope") as AuthFailure
        assertEquals("rate-limit", limited.code)
        assertEquals(60L, limited.retryAfter)
    }

    /** J3: the service down for maintenance, then unreachable: each failure named as the screen tells them apart. */
    @Test fun aServerErrorAndNoNetworkAreTheirOwnFailures() = runBlocking {
        val manager = AuthManager(app.accounts())
        try {
            StubGalravoUpdates.outage("server")
            val down = manager.login("stepan@mail.example", "korova-2024") as AuthFailure
            assertEquals("server", down.code)
            assertEquals("Сервер на обслуживании.", down.message)
            // The two outage kinds must give distinct codes, "server" and "network", each with its
            // own message.
            StubGalravoUpdates.outage("network")
            val offline = manager.login("stepan@mail.example", "korova-2024") as AuthFailure
            assertEquals("network", offline.code)
            assertEquals("Сайт LUMORA недоступен. Проверь интернет и повтори.", offline.message)
        } finally {
            // Resetting the outage in finally keeps a failed assertion from leaving the service
            // down for later tests.
            StubGalravoUpdates.outage(null)
        }
    }

    /** J4: the device code, approved on the site by a player signed in there, signs this device in. */
    @Test(timeout = 60_000) fun deviceCodeApprovedOnTheSite() = runBlocking {
        val client = app.accounts()
        val manager = AuthManager(client)
        // The code's url ends in "#link=" followed by the code itself.
        val code = manager.startWebLogin()
        assertEquals("https://launcher-site.example/designs/night.html#link=" + code.code, code.url)
        // The site sign-in runs through a separate connection; its token is taken from the JSON
        // reply by a regex over hex digits.
        val site = post("https://launcher.example/api/auth/login", "{\"login\":\"stepan@mail.example\",\"password\":\"korova-2024\"}", null)
        val siteToken = Regex("\"token\":\"([0-9a-f]+)\"").find(site)!!.groupValues[1]
        post("https://launcher-site.example/api/device/approve", "{\"code\":\"" + code.code + "\"}", siteToken)
        val user = (manager.awaitWebLogin(code) as AuthSuccess).user
        assertEquals("Stepan", user.nickname)
        assertNotNull(client.storage.readEncrypted("galravo-token"))
        assertNull(client.storage.readEncrypted("galravo-device"))
        // Waiting on the same code again fails, so a code signs a device in only once.
        assertTrue(manager.awaitWebLogin(code) is AuthFailure)
    }

    /** The other device: a browser on the site. */
    private fun post(url: String, json: String, token: String?): String {
        // getInputStream throws for an error status, so a refused sign-in or approval fails the
        // test here.
        val connection = URL(url).openConnection() as HttpsURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        if (token != null) connection.setRequestProperty("Authorization", "Bearer $token")
        connection.outputStream.use { it.write(json.toByteArray()) }
        return connection.inputStream.use { String(it.readBytes()) }
    }
}
