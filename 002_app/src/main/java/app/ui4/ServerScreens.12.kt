package app.ui4

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.brand.AppLogo
import app.device.DeviceInfo
import app.launcher2.Tier
import app.launcher2.buildVersion
import app.launcher2.installedBuilds
import app.theme.LocalPatinaColors
import app.theme.PatinaShapes
import app.ui.AnimatedScene
import app.ui.Navigator
import app.ui.PatinaCard
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.galribex.android.GalravoApp

/**
 * Servers screen: holds the screen state, reloads the server lists on every
 * refresh and wires the user actions.
 */
@Composable
fun ServersScreen(app: GalravoApp, navigator: Navigator, askGamertag: () -> Unit) {
    val context = LocalContext.current
    val appState = app.store().state.collectAsState()
    val scope = rememberCoroutineScope()
    // Null means the list has not loaded yet, which is distinct from an empty list.
    val servers = remember { mutableStateOf<List<ServerEntry>?>(null) }
    val recent = remember { mutableStateOf<List<ServerEntry>>(emptyList()) }
    val error = remember { mutableStateOf<String?>(null) }
    val joining = remember { mutableStateOf<String?>(null) }
    val message = remember { mutableStateOf<String?>(null) }
    // Only its changes matter: the counter is the key for the load effect and for re-reading
    // builds.
    val refresh = remember { mutableStateOf(0) }
    val loading = remember { mutableStateOf(false) }

    // Keyed on the refresh counter, so each increment cancels a running load and starts a new one.
    LaunchedEffect(refresh.value) {
        loadServers(error, refresh, loading, app, servers, recent)
    }

    // Installed builds are re-read on every refresh.
    val builds = remember(refresh.value) { installedBuilds(context) }
    // Builds whose version cannot be read are dropped; the set removes duplicates when several
    // builds share a version.
    val versions = remember(builds) { builds.mapNotNull { buildVersion(context, it) }.toSet() }

    // Rebuilt on every recomposition, including the device description.
    val state = ServersUiState(
        servers.value, recent.value, error.value, versions,
        appState.value.profile, DeviceInfo.describe(context), appState.value.settings,
        joining.value, loading.value, message.value,
    )

    // The actions are passed by position, so their order must match the ServersActions parameters.
    ServersContent(
        state,
        ServersActions(
            { server -> joinServer(scope, builds, context, message, joining, app, server.id, server.version) },
            { address -> joinAddress(askGamertag, context, scope, appState, message, joining, app, address) },
            { server -> joinRecent(recent, scope, builds, context, message, joining, app, server) },
            { server -> recent.value = recent.value - server },
            { navigator.openCatalog() },
            askGamertag,
            { server -> app.addServer(server) },
            { server -> app.removeServer(server) },
            { build -> openBuild(context, app, builds, message, build) },
            { text -> copyText(context, message, text) },
            { navigator.back() },
            { refresh.value++ },
        ),
    )
}

/** Tint of a build's status marker. */
@Composable
fun statusTint(tier: Tier): Color {
    val colors = LocalPatinaColors.current
    // An updating build, or one with an unfinished download, always shows the attention tint,
    // whatever its status.
    if (!tier.updating) {
        val download = tier.download
        if (download == null || download.finished) {
            // Status 2 maps to positive and 3 to attention; any other status value falls back to
            // neutral.
            return when (tier.status) {
                2 -> colors.positive
                3 -> colors.attention
                else -> colors.neutral
            }
        }
    }
    return colors.attention
}

/**
 * Joins a server with an installed build of the required Minecraft version;
 * without such a build only a message is shown.
 */
fun joinServer(
    scope: CoroutineScope,
    builds: List<String>,
    context: Context,
    message: MutableState<String?>,
    joining: MutableState<String?>,
    app: GalravoApp,
    serverId: String,
    version: String?,
) {
    val build = findBuild(builds, context, version)
    // With a null version any build matches, so this branch is then reached only when no builds
    // are installed.
    if (build == null) {
        message.value = "Сначала установи сборку Minecraft ${version ?: ""} в каталоге."
        return
    }
    // Marked as joining before the launch so the UI reflects it at once; the previous message is
    // cleared.
    joining.value = serverId
    message.value = null
    // Runs in the composition's scope, so the connect is cancelled if the screen leaves
    // composition.
    scope.launch { connect(app, serverId, context, build, joining, message) }
}

/** First installed build matching [version]; any build when [version] is null. */
fun findBuild(builds: List<String>, context: Context, version: String?): String? =
    builds.sortedWith { a, b -> b.compareTo(a) }
        .firstOrNull { version == null || buildVersion(context, it) == version }

@Composable
fun MessageDialog(message: String, onDismiss: () -> Unit) {
    val clipboard = LocalClipboardManager.current
    val colors = LocalPatinaColors.current
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { CopyButton(clipboard, message, onDismiss) },
        dismissButton = { CloseButton(onDismiss) },
        icon = { Icon(Icons.Filled.Warning, contentDescription = null) },
        title = { Text(message) },
        containerColor = colors.dialog,
    )
}

@Composable
fun TierCard(tier: Tier, index: Int, selected: Boolean, dragState: a0.o_2) {
    val colors = LocalPatinaColors.current
    PatinaCard(
        modifier = Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(0.dp),
        shape = PatinaShapes.card,
    ) {
        TierCardContent(tier, colors, index, dragState, selected)
    }
}

@Composable
fun WelcomeBackdrop() {
    Box(Modifier.fillMaxSize()) {
        AnimatedScene("galravo-welcome", Modifier.fillMaxSize())
        // Gradient overlay on top of the animation.
        Box(
            Modifier.fillMaxSize().background(
                Brush.verticalGradient(listOf(Color.Transparent, Color(0x990B0D0E))),
            ),
        )
        AppLogo(modifier = Modifier.align(Alignment.Center), size = 96, animated = true)
    }
}
