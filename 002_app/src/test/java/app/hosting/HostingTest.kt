/*
 * Drives the hosting screen's parts against StubServices one suspend call at a time. load runs the
 * list effect into state, act runs a server action and returns its note, and awaitState calls load
 * until a server reaches a given state. Each helper wraps its work in coroutineScope, so a call
 * returns only once every coroutine it started has ended. The console poll is the one exception:
 * it is launched on runBlocking's scope and cancelled by hand.
 */
package app.hosting

import app.auth.AuthManager
import app.auth.DeviceKeys
import app.badge.ReadyState
import app.coroutine.CoroutineBlock2
import app.launcher2.ConsoleLine
import app.launcher2.HostServer
import app.main.ScreenLambda as AccessAction
import app.ui4.CreateForm
import app.ui4.ServerActionHandler
import app.ui4.ServersUiState
import home.ServersLoad
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.galribex.android.GalravoApp
import stubs.services.StubServices

/** The player's own server, through the hosting screen's load, actions and console as ButtonHelper joins them. */
@RunWith(RobolectricTestRunner::class)
class HostingTest {
    /**
     * Set in start, since the test application exists only once the Robolectric runner has set up
     * the test.
     */
    private lateinit var app: GalravoApp
    /**
     * Shared with the code under test, which writes them while the test reads them back through
     * value: state starts null, busy false, note null and tick 0.
     */
    private val state = d0.b_2.r(null)
    private val busy = d0.b_2.r(false)
    private val note = d0.b_2.r(null)
    private val tick = d0.b_2.r(0)

    @Before fun start() = runBlocking {
        StubServices.start()
        DeviceKeys.install()
        app = RuntimeEnvironment.getApplication() as GalravoApp
        AuthManager(app.accounts()).login("stepan@mail.example", "korova-2024")
        // runBlocking yields its block's last value, so this keeps the method's type Unit, as
        // JUnit needs a method that returns nothing.
        Unit
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun run(effect: Any) = coroutineScope { (effect as suspend CoroutineScope.() -> Unit)(this) }

    private suspend fun load(): ServersUiState {
        // If state holds anything other than a ReadyState wrapping ServersUiState after the
        // effect, the casts fail and so does the test.
        run(ServersLoad(app, state, null, 10))
        return (state.value as ReadyState).data as ServersUiState
    }

    private suspend fun act(kind: Int, target: Any): Any? {
        // kind picks the action: 4 with a CreateForm, and 1, 2 or 3 with a HostServer. busy must
        // be false again once the handler's scope is done.
        coroutineScope { ServerActionHandler(this, busy, note, app, tick, kind).h(target) }
        assertEquals(false, busy.value)
        return note.value
    }

    /** Loads the list until [server] is in [state], as the screen's poll does while a change is under way. */
    private suspend fun awaitState(server: String, state: String): HostServer {
        // Has no bound of its own; the test's 60-second timeout ends it. single fails if the name
        // is missing or appears twice.
        while (true) {
            val found = load().servers.map { it as HostServer }.single { it.serverName == server }
            if (found.serverState == state) return found
            delay(200)
        }
    }

    /**
     * J19: a server too long for the wallet refused (402: "Не хватает вордов…"), one created (the
     * screen's poll reloads the list while it is built), started, its console read and a command
     * sent, stopped (a command then refused), opened to everyone and deleted; the list reloads after
     * each, as the app's hosting client's does.
     */
    @Test(timeout = 60_000) fun ownServerCreatedRunAndDeleted() = runBlocking {
        assertEquals(listOf("pebble", "boulder"), load().config!!.plans.map { it.id })
        assertEquals("Не хватает вордов — пополни баланс (Профиль → Ворды и GALRAVO+).", act(4, CreateForm("Дом у реки", "1.21.1", true, "boulder", 24, false, true)))
        // The name is padded with spaces, yet it is looked up below without them.
        assertEquals("Готово: сервер строится — это несколько минут, можно закрыть приложение.",
            act(4, CreateForm("  Дом у реки ", "1.21.1", true, "pebble", 3, true, true)))
        assertEquals(2, tick.value)
        val building = load()
        assertEquals("creating", building.servers.map { it as HostServer }.single { it.serverName == "Дом у реки" }.serverState)
        // Run on a list whose server is still creating, the effect bumps tick once more, from 2 to
        // 3.
        run(CoroutineBlock2(building, tick, null, 25))
        assertEquals(3, tick.value)
        var server = awaitState("Дом у реки", "sleeping")
        assertEquals(Triple("1.21.1", "paper", true), Triple(server.minecraft, server.core, server.crossplay))
        // The app's own client reloads separately and lists the server that was already there,
        // followed by the new one.
        app.httpClient.load(true)
        assertEquals(listOf("Речной город", "Дом у реки"), app.httpClient.servers.value!!.map { it["name"] })

        assertEquals("Готово: сервер просыпается, это 1–3 минуты.", act(1, server))
        val logs = d0.b_2.r(emptyList<ConsoleLine>())
        val offset = d0.b_2.r(0L)
        val error = d0.b_2.r(null)
        // Launched on runBlocking's scope rather than inside run's, so it keeps reading the
        // console while the test goes on. It must be cancelled before the body ends, or
        // runBlocking would wait for it forever.
        val poll = launch { run(P0.e1_2(app, server, offset, logs, error, null, 3)) }
        awaitState("Дом у реки", "running")
        coroutineScope { A.h0_2(this, app, server, error, 5).h("say привет") }
        // An empty string, not null, marks a command that went through.
        assertEquals("", error.value)
        @Suppress("UNCHECKED_CAST")
        fun lines() = (logs.value as List<ConsoleLine>).map { it.text }
        withTimeout(20_000) { while ("[Server] привет" !in lines()) delay(50) }
        poll.cancel()
        assertEquals(listOf("Starting minecraft server version 1.21.1", "Done! For help, type \"help\"", "> say привет", "[Server] привет"), lines())
        // The offset matches the four console lines read so far.
        assertEquals(4L, offset.value)

        assertEquals("Готово: сервер засыпает.", act(2, server))
        coroutineScope { A.h0_2(this, app, server, error, 5).h("list") }
        // With the server asleep, the same call leaves its refusal in error instead.
        assertEquals("Сервер не запущен — сначала запусти его.", error.value)

        // AccessAction is ScreenLambda under the import's alias. After the change, the server is
        // awaited until it is sleeping again with access everyone.
        coroutineScope { AccessAction(this, busy, note, tick, app).invoke(server, "everyone") }
        assertEquals("Готово.", note.value)
        server = awaitState("Дом у реки", "sleeping")
        assertEquals("everyone", server.accessLevel)

        assertEquals("Готово: сервер удалён.", act(3, server))
        assertEquals(listOf("Речной город"), load().servers.map { (it as HostServer).serverName })
    }
}
