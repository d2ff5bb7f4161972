package app.social

import androidx.activity.ComponentActivity
import androidx.compose.runtime.mutableStateOf
import app.auth.AuthManager
import app.auth.DeviceKeys
import app.galravo.AuthSuccess
import app.launch.LaunchUtils
import app.launcher2.CountdownState
import app.launcher2.installedBuilds
import app.link.LinkException
import app.ui4.ServerScreens
import app.ui4.joinRecent
import java.io.File
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.galribex.android.GalravoApp
import ru.galribex.android.GalravoStart
import ru.galribex.android.game.GameActivity
import stubs.services.StubServices

/** Joining a friend's Java world through GALRAVO Link, as the Friends tab's Join does (J16). */
@RunWith(RobolectricTestRunner::class)
class LinkTest {
    private lateinit var app: GalravoApp

    @Before fun start() {
        StubServices.start()
        DeviceKeys.install()
        app = RuntimeEnvironment.getApplication() as GalravoApp
        GalravoStart.phone()
    }

    /** A build as an install leaves it: its launch profile under meta. */
    private fun build(slug: String, minecraft: String) {
        File(app.filesDir, "meta").mkdirs()
        File(app.filesDir, "meta/$slug.json").writeText("{\"minecraft\":\"$minecraft\",\"version\":\"fabric-loader-$minecraft\",\"java\":21,\"title\":\"$slug\"}")
    }

    /** The Friends tab's context: the activity it is drawn in. */
    private fun screen() = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    /** Joins [friend] in [version] from the Friends tab; what the tab then shows, and the game started (or null). */
    private fun join(friend: String, version: String?): Pair<String?, android.content.Intent?> = runBlocking {
        val message = mutableStateOf<String?>("earlier")
        val joining = mutableStateOf<String?>(null)
        coroutineScope { ServerScreens.joinServer(this, installedBuilds(app), screen(), message, joining, app, friend, version) }
        assertNull(joining.value)
        message.value to shadowOf(app).nextStartedActivity
    }

    /**
     * J16: two friends' worlds joined (the site's ticket, the relay's port, the world's status
     * probed there), each started in the build of its version with the join arguments that version
     * takes; an invite accepted joins the world it names; a friend in no world, a world that does
     * not answer on its port (ten probes) and a version with no build give their messages.
     */
    @Test(timeout = 60_000) fun joinFriendsWorldsThroughLink() {
        runBlocking { AuthManager(app.accounts()).login("stepan@mail.example", "korova-2024") as AuthSuccess }
        build("night-boost", "1.21.1")
        build("old-caves", "1.19.2")

        val (message, game) = join("u-2002", "1.21.1")
        assertNull(message)
        assertEquals(GameActivity::class.java.name, game!!.component!!.className)
        assertEquals("night-boost", game.getStringExtra("instance"))
        assertEquals("Stepan", game.getStringExtra("player"))
        assertEquals(listOf("--quickPlayMultiplayer", "nexus.example:25601"), game.getStringArrayListExtra("join"))

        val old = join("u-2003", "1.19.2").second!!
        assertEquals("old-caves", old.getStringExtra("instance"))
        assertEquals(listOf("--server", "nexus.example", "--port", "25602"), old.getStringArrayListExtra("join"))

        val invites = mutableStateOf(listOf(CountdownState(System.currentTimeMillis() + 60_000, "inv-4", "u-2004", "Dima", null, "kirill-base")))
        val message2 = mutableStateOf<String?>(null)
        runBlocking { coroutineScope { joinRecent(invites, this, installedBuilds(app), screen(), message2, mutableStateOf(null), app, invites.value[0]) } }
        assertEquals(emptyList<CountdownState>() to null, invites.value to message2.value)
        assertEquals(listOf("--server", "nexus.example", "--port", "25602"), shadowOf(app).nextStartedActivity.getStringArrayListExtra("join"))

        assertEquals("Dima сейчас не в мире." to null, join("u-2004", null))
        val notUp = join("u-2007", "1.21.1")
        assertEquals("Мир друга пока не отвечает через GALRAVO Link. Проверь, что друг остаётся в мире, и повтори подключение." to null, notUp)
        assertEquals("Сначала установи сборку Minecraft 1.18.2 в каталоге." to null, join("u-2002", "1.18.2"))
    }

    /** What the site and the relay answer is checked before the game is started with it. */
    @Test fun linkAnswersChecked() {
        fun refused(block: () -> Unit): LinkException = try {
            block()
            throw AssertionError("accepted")
        } catch (e: LinkException) {
            e
        }
        assertEquals("abc-1", LaunchUtils.parseTicket("{\"ticket\":\"abc-1\",\"host\":\"NEXUS.example\",\"port\":25600}"))
        assertEquals("Сайт прислал неизвестный адрес Nexus Gate.",
            refused { LaunchUtils.parseTicket("{\"ticket\":\"abc-1\",\"host\":\"relay.example\",\"port\":25600}") }.message)
        assertEquals("Сайт прислал неизвестный адрес Nexus Gate.",
            refused { LaunchUtils.parseTicket("{\"ticket\":\"abc-1\",\"host\":\"nexus.example\",\"port\":25601}") }.message)
        assertEquals("Сайт Nexus прислал неверный пропуск.",
            refused { LaunchUtils.parseTicket("{\"ticket\":\"a b\",\"host\":\"nexus.example\",\"port\":25600}") }.message)
        assertEquals("Сайт Nexus прислал непонятный ответ.", refused { LaunchUtils.parseTicket("<html>") }.message)

        assertEquals(25799, LaunchUtils.parseLinkPort("{\"t\":\"ok\",\"port\":25799}"))
        val outside = refused { LaunchUtils.parseLinkPort("{\"t\":\"ok\",\"port\":25565}") }
        assertEquals("Nexus Gate не отвечает. Проверь интернет и нажми «Присоединиться» ещё раз.", outside.message)
        val used = refused { LaunchUtils.parseLinkPort("{\"t\":\"error\",\"error\":\"Пропуск\\u202e уже\\n использован.\",\"code\":\"bad_ticket\"}") }
        assertEquals("Пропуск уже использован." to "bad_ticket", used.message to used.code)
        val odd = refused { LaunchUtils.parseLinkPort("{\"t\":\"error\",\"error\":\"\",\"code\":\"Bad Code\"}") }
        assertEquals("Nexus Gate отказал во входе." to null, odd.message to odd.code)
    }
}
