/*
 * Loads the home dashboard's remote data through app.account.request and writes each result into a
 * Compose MutableState supplied by the caller. loadFriends fetches the friend list once, then
 * polls invites in an endless loop, so it needs its own coroutine and stops only when that
 * coroutine is cancelled. loadProfile runs its four fetches one after another, and the server
 * summary is computed from the servers state set just before it, so that order matters. The parse
 * helpers turn JSON bodies into UI models and mostly drop or default malformed entries rather than
 * fail.
 */
package app.ui4

import androidx.compose.runtime.MutableState
import app.json.JsonParser
import app.launcher2.CountdownState
import app.launcher2.FriendUi
import app.launcher2.Profile
import app.launcher2.ProfileBadge
import app.launcher2.StoreParser
import app.ui.util.ViewUtilsBase
import java.time.Instant
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import ru.galribex.android.GalravoApp

/** Remote data loading for the home dashboard. */
class HomeLoader(
    private val app: GalravoApp,
    private val loading: MutableState<Boolean>,
    private val error: MutableState<String?>,
    private val friendCount: MutableState<Int>,
    private val friends: MutableState<List<FriendUi>>,
    private val invites: MutableState<List<CountdownState>>,
    private val profile: MutableState<Profile?>,
    private val wallet: MutableState<WalletUi?>,
    private val servers: MutableState<List<ServerInfo>>,
    private val serverSummary: MutableState<ServerSummary?>,
) {
    /** Friends list (loaded once) plus a 10s invite-refresh loop. */
    suspend fun loadFriends() {
        error.value = null
        // The loading flag is raised only when friendCount is already above zero; at zero it keeps
        // whatever value it had.
        if (friendCount.value > 0) loading.value = true
        runCatching {
            val response = app.account.request("GET", "friends", null)
            // The stdlib error() throws an IllegalStateException with this text, so a non-200
            // status ends up in onFailure and the text becomes error.value.
            if (response.status != 200) error("Не удалось загрузить друзей (${response.status}).")
            ViewUtilsBase.parseFriends(response.body)
        }.onSuccess { friends.value = it }.onFailure { error.value = it.message ?: "Не удалось загрузить друзей." }
        // Reached after success or failure, so the flag never stays raised once the friend fetch
        // finishes.
        loading.value = false
        // Refresh incoming invites every 10s.
        while (true) {
            // A thrown request or a non-200 status is ignored and the previous invites stay shown
            // until a later poll succeeds.
            runCatching { app.account.request("GET", "invites", null) }
                .getOrNull()?.takeIf { it.status == 200 }?.let { invites.value = parseInvites(it.body) }
            delay(10_000)
        }
    }

    /**
     * One-shot dashboard fetches: account profile, hosting wallet, server list and server summary.
     * Failed requests leave the corresponding state untouched; a failed summary load clears it.
     */
    suspend fun loadProfile() {
        runCatching { app.account.request("GET", "profile", null) }
            .getOrNull()?.takeIf { it.status == 200 }?.let { profile.value = parseProfile(it.body) }
        runCatching {
            val balance = app.account.request("GET", "hosting/balance", null)
            // A 200 response whose body fails to parse sets wallet to null, while any other status
            // leaves wallet untouched.
            if (balance.status == 200) wallet.value = runCatching { parseWallet(balance.body) }.getOrNull()
        }
        runCatching { app.account.request("GET", "hosting/servers", null) }
            .getOrNull()?.takeIf { it.status == 200 }?.let { servers.value = ServerScreens.parseServers(it.body) }
        // Must come after the servers assignment above, because readServerSummary reads
        // servers.value. If that fetch failed, the summary is built from the previous list.
        serverSummary.value = runCatching { withContext(Dispatchers.IO) { readServerSummary() } }.getOrNull()
    }

    /** The server list as last loaded, summed up; none when the player has no server. */
    private fun readServerSummary(): ServerSummary? {
        val list = servers.value
        if (list.isEmpty()) return null
        val running = list.filter { it.state == "running" }
        // For example, three servers with two running that hold 4 and 1 players give
        // ServerSummary(3, 2, 5).
        return ServerSummary(list.size, running.size, running.sumOf { it.players })
    }

    /** Pending, unexpired incoming invites; anything malformed is skipped. */
    fun parseInvites(body: String): List<CountdownState> {
        val now = System.currentTimeMillis()
        val root = JsonParser.parseRoot(1_048_576, body) as? Map<*, *>
        val incoming = root?.get("incoming") as? List<*> ?: return emptyList()
        return incoming.mapNotNull { item ->
            val invite = item as? Map<*, *> ?: return@mapNotNull null
            if (invite["status"] != "pending") return@mapNotNull null
            // The id must be 1 to 80 characters, and fromUser may contain only ASCII letters,
            // digits, underscores and hyphens.
            val id = (invite["id"] as? String)?.takeIf { it.length in 1..80 } ?: return@mapNotNull null
            val fromUser = (invite["fromUser"] as? String)
                ?.takeIf { Pattern.compile("[A-Za-z0-9_-]{1,80}").matcher(it).matches() }
                ?: return@mapNotNull null
            // An over-long fromName is cut to 32 characters instead of causing the invite to be
            // dropped.
            val fromName = (invite["fromName"] as? String)?.take(32) ?: return@mapNotNull null
            val expiresAt = (invite["expiresAt"] as? String)
                ?.let { runCatching { Instant.parse(it).toEpochMilli() }.getOrNull() }
                ?: return@mapNotNull null
            // expiresAt must be an ISO-8601 instant. Invites already past are skipped, and one
            // expiring exactly now is kept.
            if (expiresAt < now) return@mapNotNull null
            CountdownState(
                expiresAt,
                id,
                fromUser,
                fromName,
                (invite["packName"] as? String)?.take(80),
                (invite["address"] as? String)?.take(80),
            )
        }
    }

    private fun parseProfile(body: String): Profile? {
        val root = StoreParser.fetchJson(4_194_304, body) ?: return null
        val user = StoreParser.getMap(root, "user") ?: return null
        val profileData = StoreParser.getMap(root, "profile")
        val badges = StoreParser.getList(root, "badges").mapNotNull { StoreParser.asMap(it) }
        // Badge ids must be 2 to 40 lowercase letters, digits or hyphens. A tier that is not a
        // Long becomes null, a missing rarity becomes "common", and only the first 40 valid badges
        // are kept.
        val parsedBadges = badges.mapNotNull { b ->
            val id = StoreParser.getString(b, "id", 40)
                ?.takeIf { Pattern.compile("[a-z0-9-]{2,40}").matcher(it).matches() }
                ?: return@mapNotNull null
            ProfileBadge(id, (b["tier"] as? Long)?.toInt(), StoreParser.getString(b, "rarity", 20) ?: "common")
        }.take(40)
        val streakData = StoreParser.getMap(root, "streak")
        // Sums seconds over every playtime entry, then uses integer division, so 7199 seconds
        // gives 1 hour.
        val endGameHours = StoreParser.getList(root, "playtime")
            .mapNotNull { StoreParser.asMap(it) }
            .sumOf { StoreParser.getLong(it, "seconds") } / 3600
        return Profile(
            StoreParser.getString(user, "nickname", 40) ?: "",
            StoreParser.absoluteUrl(root, "avatarUrl"),
            StoreParser.absoluteUrl(root, "bannerUrl"),
            profileData?.let { StoreParser.getString(it, "nickColor", 10) }?.takeIf { StoreParser.colorPattern.matches(it) },
            profileData?.let { StoreParser.getLong(it, "xp") } ?: 0,
            profileData?.let { StoreParser.getString(it, "plusFrame", 20) },
            profileData?.let { StoreParser.getString(it, "plusBg", 20) },
            parsedBadges,
            StoreParser.getList(root, "showcase").filterIsInstance<String>().take(8),
            streakData?.let { StoreParser.getLong(it, "days").toInt() } ?: 0,
            streakData?.let { StoreParser.getLong(it, "best").toInt() } ?: 0,
            StoreParser.getList(root, "friends").size,
            endGameHours,
        )
    }

    private fun parseWallet(body: String): WalletUi {
        // The hard cast throws when the root is not an object. loadProfile catches that throw and
        // sets wallet to null.
        val root = JsonParser.parseRoot(1_048_576, body) as Map<*, *>
        val balance = root["balance"] as? Map<*, *>
        // When spendable is absent, it falls back to paid plus bonus, and each missing part counts
        // as 0.
        val spendable = (balance?.get("spendable") as? Long)
            ?: ((balance?.get("paid") as? Long) ?: 0L) + ((balance?.get("bonus") as? Long) ?: 0L)
        val plusRaw = (root["plus"] as? Map<*, *>)?.get("endsAt") as? String
        // Takes the first ten characters, splits them on hyphens and reorders year-month-day into
        // day.month.year. Anything that does not split into exactly three parts yields null.
        val plusUntil = plusRaw?.take(10)?.split("-")?.takeIf { it.size == 3 }?.let { "${it[2]}.${it[1]}.${it[0]}" }
        // The amount is divided by 100 with integer division and floored at zero, so 1999 becomes
        // 19. The active flag is true only when plus.active is the boolean true.
        return WalletUi(
            (spendable / 100).coerceAtLeast(0),
            (root["plus"] as? Map<*, *>)?.get("active") == true,
            plusUntil,
        )
    }
}
