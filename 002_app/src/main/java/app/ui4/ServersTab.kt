package app.ui4

import android.content.Context
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import app.coroutine.BillingTask
import app.launch.LaunchUtils
import app.launcher2.CountdownState
import app.launcher2.FriendUi
import app.launcher2.InstanceCatalog
import app.launcher2.PresenceStatus
import app.launcher2.buildVersion
import app.theme.LocalPatinaColors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import ru.galribex.android.GalravoApp

// The Friends tab's own pieces that ServerScreens.ServersScreen calls: its content, its callbacks
// (ServerDialogActions, built from Kotlin lambdas), the load of friends and invites, and the joins
// (the first commit's HomeLoader and ShopLambda under the names the tab calls).

/** The Friends tab under its pull-to-refresh: the list the Java screen builds (RefreshContent). */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ServersContent(state: FriendsState, actions: ServerDialogActions) {
    val colors = LocalPatinaColors.current
    @Suppress("UNCHECKED_CAST")
    val friends = (state.friends as List<FriendUi>?).orEmpty()
    // The header counts every friend who is not offline, the same as the friends' panel.
    val online = friends.count { it.presence != PresenceStatus.OFFLINE }
    val content = RefreshContent(friends, online, state, actions, colors)
    PullToRefreshBox(
        isRefreshing = state.refreshing,
        onRefresh = { actions.retry.a() },
        modifier = Modifier.fillMaxSize(),
    ) {
        content.c(this, d0.AliasComposer.of(currentComposer), 0)
    }
}

/**
 * The tab's twelve callbacks, from Kotlin lambdas, in ServerDialogActions' order but for the catalog
 * and back: the catalog's goes where the friend card's "Открыть каталог" calls (catalog).
 */
fun ServersActions(
    joinJava: (FriendUi) -> Unit,
    joinBedrock: (FriendUi) -> Unit,
    accept: (CountdownState) -> Unit,
    decline: (CountdownState) -> Unit,
    openCatalog: () -> Unit,
    gamertag: () -> Unit,
    addServer: (String) -> Unit,
    removeServer: (String) -> Unit,
    serverJava: (String) -> Unit,
    serverBedrock: (String) -> Unit,
    back: () -> Unit,
    retry: () -> Unit,
): ServerDialogActions = ServerDialogActions(
    P2.c_2 { joinJava(it as FriendUi); B2.o_2.a },
    P2.c_2 { joinBedrock(it as FriendUi); B2.o_2.a },
    P2.c_2 { accept(it as CountdownState); B2.o_2.a },
    P2.c_2 { decline(it as CountdownState); B2.o_2.a },
    P2.a_2 { back(); B2.o_2.a },
    P2.a_2 { gamertag(); B2.o_2.a },
    P2.c_2 { addServer(it as String); B2.o_2.a },
    P2.c_2 { removeServer(it as String); B2.o_2.a },
    P2.c_2 { serverJava(it as String); B2.o_2.a },
    P2.c_2 { serverBedrock(it as String); B2.o_2.a },
    P2.a_2 { openCatalog(); B2.o_2.a },
    P2.a_2 { retry(); B2.o_2.a },
)

/**
 * The tab's load under the name it calls: HomeLoader's friends, then its invites every ten seconds
 * until the next refresh (the counter that started this load) cancels it; the spinner shows only over
 * friends already listed. It only writes the list, so the one that is null until loaded serves.
 */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
suspend fun loadServers(
    error: MutableState<String?>,
    refresh: MutableState<Int>,
    loading: MutableState<Boolean>,
    app: GalravoApp,
    servers: MutableState<List<FriendUi>?>,
    recent: MutableState<List<CountdownState>>,
) = HomeLoader(
    app, loading, error, mutableStateOf(servers.value.orEmpty().size), servers as MutableState<List<FriendUi>>, recent,
    mutableStateOf(null), mutableStateOf(null), mutableStateOf(emptyList()), mutableStateOf(null),
).loadFriends()

/**
 * Joins a friend's world from Java (BillingTask kind 3): the Link call gives the local port of the
 * world, then the build starts straight into it. Whatever happens, the friend is no longer marked
 * as joining.
 */
suspend fun connect(
    app: GalravoApp,
    serverId: String,
    context: Context,
    build: String,
    joining: MutableState<String?>,
    message: MutableState<String?>,
) = coroutineScope { BillingTask(app, serverId, context, build, joining, message, 3).invoke(this) }

/** Joins a friend's world from Bedrock (ShopLambda kind 0) under the name the tab calls. */
fun joinAddress(
    askGamertag: () -> Unit,
    context: Context,
    scope: CoroutineScope,
    appState: State<Any?>,
    message: MutableState<String?>,
    joining: MutableState<String?>,
    app: GalravoApp,
    friend: FriendUi,
) {
    ShopLambda(P2.NullaryFunction { askGamertag() }, context, scope, d0.i0_2(appState), d0.i0_2(message), d0.i0_2(joining), app)
        .invoke(friend)
}

/** Accepts an invite (ShopLambda kind 1) under the name the tab calls. */
fun joinRecent(
    recent: MutableState<List<CountdownState>>,
    scope: CoroutineScope,
    builds: List<String>,
    context: Context,
    message: MutableState<String?>,
    joining: MutableState<String?>,
    app: GalravoApp,
    invite: CountdownState,
) {
    ShopLambda(d0.i0_2(recent), scope, builds, context, d0.i0_2(message), d0.i0_2(joining), app).invoke(invite)
}

/**
 * Plays on a saved server from Java: the newest installed build starts straight into the server
 * (host and port as typed, 25565 when no port is given).
 */
fun openBuild(context: Context, app: GalravoApp, builds: List<String>, message: MutableState<String?>, address: String) {
    val build = ServerScreens.findBuild(builds, context, null)
    if (build == null) {
        message.value = "Сначала установи сборку Minecraft в каталоге."
        return
    }
    val host = address.substringBeforeLast(':', address)
    val port = address.substringAfterLast(':', "").toIntOrNull() ?: 25565
    val version = buildVersion(context, build) ?: ""
    // Quick play takes host:port from Minecraft 1.20 on; older versions take them apart.
    val args = LaunchUtils.buildLaunchArgs(port, version)
    val serverArgs = if (args[0] == "--quickPlayMultiplayer") listOf(args[0], "$host:$port")
        else listOf("--server", host, "--port", port.toString())
    message.value = InstanceCatalog.launchInstance(context, app, build, serverArgs)
}

/** Plays on a saved server from Bedrock: the server is handed to Minecraft Bedrock (ControlLayoutHandler's kind 1). */
fun copyText(context: Context, message: MutableState<String?>, address: String) {
    ControlLayoutHandler(context, d0.i0_2(message), 1).h(address)
}
