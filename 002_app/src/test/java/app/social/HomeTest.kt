package app.social

import androidx.compose.runtime.mutableStateOf
import app.auth.AuthManager
import app.auth.DeviceKeys
import app.galravo.AuthSuccess
import app.galravo.loadTips
import app.launcher2.CountdownState
import app.launcher2.FriendUi
import app.launcher2.PresenceStatus
import app.launcher2.Profile
import app.launcher2.ProfileBadge
import app.ui4.HomeLoader
import app.ui4.ServerInfo
import app.ui4.ServerSummary
import app.ui4.WalletUi
import app.ui4.loadServers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.galribex.android.GalravoApp
import stubs.services.StubServices

/** The home and friends dashboard as the Home, Friends and Settings tabs load it (J18). */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private lateinit var app: GalravoApp

    @Before fun start() {
        StubServices.start()
        DeviceKeys.install()
        app = RuntimeEnvironment.getApplication() as GalravoApp
    }

    /** The Friends tab's load (friends, then the invites it asks for again every ten seconds) until the invites came. */
    private fun friendsTab(friends: androidx.compose.runtime.MutableState<List<FriendUi>?>, invites: androidx.compose.runtime.MutableState<List<CountdownState>>): String? = runBlocking {
        val error = mutableStateOf<String?>(null)
        val loading = mutableStateOf(false)
        val load = launch(Dispatchers.Default) { loadServers(error, mutableStateOf(0), loading, app, friends, invites) }
        while (loading.value || invites.value.isEmpty() && error.value == null) delay(50)
        delay(200)
        load.cancel()
        error.value
    }

    /**
     * J18: six friends and requests (one playing with a pack, two playing without, one in the
     * launcher, one away for three days, one request not yet accepted) and four invites (one
     * expired, one declined); the home's online friends; the profile with its streak, badges and
     * playtime, the wallet, the own servers and their summary. Signed out, the friends load fails and keeps the list it had.
     */
    @Test(timeout = 60_000) fun dashboardWithFriendsAndInvites() {
        runBlocking { AuthManager(app.accounts()).login("stepan@mail.example", "korova-2024") as AuthSuccess }
        val friends = mutableStateOf<List<FriendUi>?>(null)
        val invites = mutableStateOf<List<CountdownState>>(emptyList())
        assertNull(friendsTab(friends, invites))
        assertEquals(
            listOf(
                FriendUi("u-2003", "Kirill", PresenceStatus.PLAYING, null, "1.19.2", "3 минуты назад"),
                FriendUi("u-2007", "Lena", PresenceStatus.PLAYING, null, "1.21.1", "2 минуты назад"),
                FriendUi("u-2002", "Olya", PresenceStatus.PLAYING, "Night Boost", "1.21.1", "только что"),
                FriendUi("u-2004", "Dima", PresenceStatus.ONLINE, null, null, "5 минут назад"),
                FriendUi("u-2005", "Vera", PresenceStatus.OFFLINE, null, null, "3 дня назад"),
            ),
            friends.value,
        )
        assertEquals(listOf("inv-1" to "Olya", "inv-4" to "Dima"), invites.value.map { it.id to it.fromName })
        assertEquals(listOf("Night Boost" to "olya-island", null to "kirill-base"), invites.value.map { it.packName to it.address })
        assertTrue(invites.value[1].endsAtMillis - System.currentTimeMillis() in 239 * 60_000L..240 * 60_000L)

        assertEquals(listOf("Kirill", "Lena", "Olya", "Dima"), runBlocking { app.loadTips(app) }.map { it.nickname })

        val profile = mutableStateOf<Profile?>(null)
        val wallet = mutableStateOf<WalletUi?>(null)
        val servers = mutableStateOf<List<ServerInfo>>(emptyList())
        val summary = mutableStateOf<ServerSummary?>(null)
        runBlocking {
            HomeLoader(app, mutableStateOf(false), mutableStateOf(null), mutableStateOf(0), mutableStateOf(emptyList()),
                mutableStateOf(emptyList()), profile, wallet, servers, summary).loadProfile()
        }
        assertEquals(WalletUi(60, false, null), wallet.value)
        assertEquals(listOf(ServerInfo("srv-river", "Речной город", "running", null, "srv-river.play.launcher.example", 2, true)), servers.value)
        assertEquals(ServerSummary(1, 1, 2), summary.value)
        val me = profile.value!!
        assertEquals("Stepan" to "#FFAA00", me.nick to me.nickColor)
        assertEquals("https://launcher.example/api/avatars/u-1001-face.png", me.avatarUrl)
        assertEquals(listOf(ProfileBadge("first-join", 1, "rare")), me.badges)
        assertEquals(listOf(4, 9, 5), listOf(me.streakDays, me.streakBest, me.friends))
        assertEquals(1250L to 2L, me.xp to me.hours)

        app.accounts().storage.writeEncrypted("galravo-token", "revoked")
        assertEquals("Не удалось загрузить друзей (401).", friendsTab(friends, mutableStateOf(emptyList())))
        assertEquals(5, friends.value!!.size)
    }
}
