package app.ui4

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.components.AnimatedCard
import app.core.AppIcons
import app.core.ResultState
import app.badge.Severity
import app.icons.AppIcon
import app.launcher2.FriendUi
import app.launcher2.Quest
import app.launcher2.Streak
import app.system.SystemUi
import app.theme.LocalP
import app.theme.LocalTypeScale
import app.theme.Radius
import app.theme.Spacing
import ru.galribex.android.GalravoApp

// Composable screen helpers.
@Composable
fun showItem(
    friend: FriendUi, state: FriendsState, actions: ScreenActions,
) {
    val p = LocalP.current
    // A friend with no id always counts as installed, so only entries that have an id are checked
    // against the installed versions.
    val installed = friend.friendId == null || friend.friendId in state.installedVersions
    AnimatedCard(Modifier.fillMaxWidth()) {
        ServerCard(
            friend, installed, state, actions, p,
        )
    }
}

@Composable
fun showBalance(
    quest: Quest,
    enabled: Boolean,
    onClaim: (Quest) -> Unit,
) {
    val p = LocalP.current
    val accent = rarityColor(quest.tier)
    AnimatedCard(Modifier.fillMaxWidth()) {
        ShowBalanceContent(
            quest, p, enabled, onClaim, accent,
        )
    }
}

@Composable
fun showClaimState(
    state: ResultState,
    streak: Streak?,
    error: String?,
    started: Boolean,
    onRetry: () -> Unit,
    onClaim: (Quest) -> Unit,
) {
    val p = LocalP.current
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(horizontal = Spacing.xxl),
        verticalArrangement = Arrangement.spacedBy(Spacing.sm),
    ) {
        claimStateItems(streak, error, state, p, onRetry, started, onClaim)
    }
}

@Composable
fun showClaimsScreen(app: GalravoApp) {
    val scope = rememberCoroutineScope()
    // Starts as Loading so the first frame shows the loading state before any result arrives.
    val screen = remember {
        mutableStateOf<ResultState>(ResultState.Loading)
    }
    val streak = remember { mutableStateOf<Streak?>(null) }
    val error = remember { mutableStateOf<String?>(null) }
    val started = remember { mutableStateOf(false) }
    val reloadKey = remember { mutableStateOf(0) }

    // Loads again each time the reload key changes.
    LaunchedEffect(reloadKey.value) {
        loadClaims(app, screen, streak)
    }

    showClaimState(
        state = screen.value,
        streak = streak.value,
        error = error.value,
        started = started.value,
        onRetry = remember {
            // No keys are needed because the state holders it captures are themselves remembered
            // for the same lifetime.
            ResetStatesAction(screen, reloadKey)
        },
        onClaim = remember(scope, app) {
            ClaimQuestAction(scope, started, error, reloadKey, app)
        },
    )
}

@Composable
fun showStatusRow(
    icon: ImageVector,
    label: String,
    value: String,
    severity: Severity?,
    modifier: Modifier,
    onClick: (() -> Unit)?,
) {
    val p = LocalP.current
    // A null severity falls to the neutral ink colour.
    val accent = when (severity) {
        Severity.OK -> p.ok
        Severity.WARN -> p.warn
        Severity.BAD -> p.bad
        else -> p.ink3
    }
    // The minimum height keeps status cards in a row the same height whatever their text length.
    AnimatedCard(modifier.heightIn(min = 104.dp), onClick = onClick) {
        HeaderContent(icon, p, label, value, accent)
    }
}

@Composable
fun showMoreButton(onClick: () -> Unit) {
    val p = LocalP.current
    val shape = RoundedCornerShape(Radius.md)
    Column(
        modifier = Modifier
            .width(110.dp)
            .height(134.dp)
            .clip(shape)
            .border(1.dp, p.border, shape)
            .clickable(role = Role.Button, onClick = onClick),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        AppIcon(AppIcons.More, p.brand)
        Text(
            "\u0415\u0449\u0451 \u0441\u0431\u043e\u0440\u043a\u0438",
            modifier = Modifier.padding(top = Spacing.xs),
            color = p.ink3,
            style = LocalTypeScale.current.caption,
        )
    }
}

@Composable
fun showToggleRow(
    label: String,
    checked: Boolean,
    onChecked: (Boolean) -> Unit,
) {
    val p = LocalP.current
    AnimatedCard(Modifier.fillMaxWidth()) {
        ToggleRowContent(checked, onChecked, p, label)
    }
}

@Composable
fun showResultLauncher(
    enabled: Boolean = false,
    title: String = "",
    onClick: (() -> Unit)? = null,
) {
    val p = LocalP.current
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Checked once while this call stays in composition, so an install or removal during that time
    // is not picked up.
    val callBatteryOptimizations = remember { SystemUi.isInstalled(context) }
    val log = remember { mutableStateOf("") }
    val packageName = remember { mutableStateOf<String?>(null) }
    val reload = remember(scope, context) {
        ResultLauncherCallback(scope, context, packageName)
    }
    // Every activity result is handed to the same remembered callback, which shares packageName
    // with the list items.
    val activityLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = reload,
    )

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = if (enabled) {
            PaddingValues(horizontal = Spacing.xl)
        } else {
            PaddingValues(Spacing.md)
        },
        verticalArrangement = Arrangement.spacedBy(if (enabled) Spacing.sm else Spacing.md),
    ) {
        resultLauncherItems(
            enabled, onClick, p, callBatteryOptimizations, context,
            title, scope, log, packageName, activityLauncher,
        )
    }
}
