/*
 * Builds the launcher's Compose screens and gathers them in one object: home, catalog, friends and
 * servers, settings, workshop, sign-in, licences and onboarding, plus the cards, rows and dialogs
 * those screens are made of. Many members are thin entry points for callers that hold a raw
 * composer and changed word. They either forward to a sibling under another name or wrap the real
 * composable in a @Composable lambda and run it on the composer they were given. Screen functions
 * keep their state in remember holders and load data in LaunchedEffect blocks keyed on counters or
 * on the install state, so bumping a counter such as reloads or refresh is how a reload is
 * requested. Lambdas that write those holders are passed down to stateless cards. The parsing
 * helpers truncate or check each field and drop malformed entries, so one bad entry does not fail
 * the whole list.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.ui4

import layout.FillElement
import app.anim.AnimState
import app.content.LambdaBody
import app.list.ItemLambda
import app.servers.ServerListContent
import app.ui2.ComposeLambda
import app.theme.Dimens
import app.theme.LocalPatinaColors
import app.theme.PatinaColors
import android.content.IntentFilter
import android.os.Build
import android.os.PowerManager
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.device.BatteryStatus
import app.home.HomeActions
import app.home.Tip
import app.packs.DeviceFit
import app.packs.PackCard
import app.packs.Unsupported
import app.shell.ScreenHeader
import app.main.TabDispatcher
import app.theme.LocalTypography
import app.theme.LocalUi
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.galribex.android.GalravoApp
import ru.galribex.android.install.InstallService
import java.io.File
import kotlin.math.max
import androidx.compose.foundation.layout.LayoutWeightElement
import java.util.ArrayList
import app.components.ComposableBodies
import app.components.Controls
import app.launcher2.CountdownState
import app.launcher2.DownloadState
import app.model.ItemDto
import app.model.ItemLabels
import app.theme.Corners
import app.theme.LocalPatinaType
import app.theme.PatinaType
import app.theme.Spacing
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.sp
import app.auth.AuthManager
import app.galravo.DeviceCode as WebLoginRequest
import app.components.ControlsSurface
import app.components.Panel
import app.components.PrimaryButton
import app.components.SecondaryButton
import app.units.ControlKind
import P3.ControlLayouts
import kotlinx.coroutines.Job
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.badge.Icons
import app.badge.Severity
import app.images.AssetTile
import app.launcher2.InstanceCatalog
import app.launcher2.ModrinthOrigin as ModrinthSource
import app.launcher2.Tier
import app.main.StatusMessage
import app.theme.PatinaRadius
import app.theme.PatinaSpacing
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.heightIn
import androidx.compose.ui.graphics.vector.ImageVector
import app.components.AnimatedCard
import app.core.AppIcons
import app.core.ResultState
import app.icons.AppIcon
import app.launcher2.FriendUi
import app.launcher2.Quest
import app.settings.DeviceState
import app.launcher2.Streak
import app.minecraft.MinecraftLauncher as SystemUi
import app.theme.LocalP
import app.theme.LocalTypeScale
import app.theme.Radius
import O0.e0_2
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.SolidColor
import app.components.AppButton
import app.components.AppCard
import app.net.parseServerAddress
import app.net.ResultUtils
import app.theme.LocalAppColors
import app.theme.LocalAppTypography
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.TextButton
import androidx.compose.runtime.mutableIntStateOf
import app.actions.CatalogOverrides
import app.catalog.BoostCatalog
import app.catalog.CatalogEntry
import app.launcher2.BuildKind as CatalogKind
import app.launcher2.CurseForgeOrigin as CurseForgeSource
import app.launcher2.Profile
import app.launcher.CurseForgeProject
import app.launcher.ModrinthProject
import app.install.ModpackListContent
import app.install.RunningState
import app.install.InstallState
import app.util.modrinthEntryId
import android.content.Context
import app.common.Cards
import app.common.SimpleCallback
import P3.TouchControl
import app.theme.PatinaDimens
import app.theme.PatinaLocals
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import app.components.ActionButton
import app.components.SectionCard
import app.theme.RadiusCard
import app.theme.RadiusL
import app.theme.RadiusM
import app.theme.SpacingL
import app.theme.SpacingM
import app.theme.SpacingS
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.ui.semantics.contentDescription
import app.badge.BadgeComposables
import app.components.Avatar
import app.components.PatinaCard
import app.json.JsonParser
import app.launcher2.PresenceStatus
import app.launcher2.StoreParser
import app.net.CdnClient
import app.update.UpdateInfo
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Icon
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.LocalClipboardManager
import app.brand.AppLogo
import app.device.DeviceInfo
import app.launcher2.buildVersion
import app.launcher2.installedBuilds
import app.theme.PatinaShapes
import app.ui.AnimatedScene
import app.coroutine.DispatchLambda
import kotlinx.coroutines.CoroutineScope
import app.install.DoneState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import app.minecraft.MinecraftLauncher
import app.launcher2.BuildKind
import app.launch.LaunchUtils
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Checkbox
import app.components.LinearProgress
import app.components.color
import app.launcher2.Cosmetic
import app.launcher2.Failed
import app.launcher2.Paused
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.window.Dialog
import app.badge.ButtonStyle
import app.badge.ErrorInfo
import app.badge.LoadState
import app.badge.ReadyState
import app.launcher2.Workshop
import app.galravo.checkInstallation
import app.galravo.installPack
import app.galravo.loadTips
import app.galravo.removePack

object ServerScreens {
    // ── The members the Java screens call by these names (restart lambdas and list items) ──

    /** The crossplay choice (LoginChoice) under the name its restart lambda calls. */
    @JvmStatic
    fun ActionButtons(onGamertag: P2.a_2, onBedrock: P2.a_2, composer: d0.s_2, changed: Int) =
        LoginChoice(onGamertag, onBedrock, composer, changed)

    /** A consent row: the box ticks and unticks it, the text opens what is agreed to. */
    @JvmStatic
    fun AgreementCheckbox(
        text: String, checked: Boolean, onToggle: Function0<*>, onOpen: Function0<*>,
        composer: androidx.compose.runtime.Composer, changed: Int,
    ) {
        // The row is held in a @Composable lambda because this function is not itself composable;
        // the lambda is run below on the composer the caller handed in.
        val body: @Composable () -> Unit = {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                // checked is not changed here: the box shows whatever the caller passes, so
                // onToggle must flip the caller's state or the tick never moves.
                Checkbox(checked, { onToggle.invoke() })
                // Only the weighted text, which fills the rest of the row, opens the agreement;
                // tapping the box toggles it without opening anything.
                Text(
                    text,
                    color = color(LocalPatinaColors.current.accent),
                    style = LocalPatinaType.current.body,
                    modifier = Modifier.weight(1f).clickable { onOpen.invoke() },
                )
            }
        }
        // Casting the composable lambda to a function of (Composer, Int) lets it be invoked with
        // the caller's composer, so its content becomes part of the caller's composition instead
        // of starting a separate one.
        @Suppress("UNCHECKED_CAST")
        (body as (androidx.compose.runtime.Composer, Int) -> Unit).invoke(composer, 1)
    }

    /**
     * A row that opens more: the label (a dash while there is none) and an arrow, highlighted in
     * the accent colour. The callers give every argument (defaults 0).
     */
    @JvmStatic
    fun DeviceSummaryRow(
        highlight: Boolean, label: String?, onClick: P2.a_2,
        composer: androidx.compose.runtime.Composer, changed: Int, defaults: Int,
    ) {
        // clip comes before background and clickable, so both the fill and the touch ripple follow
        // the rounded corners; the padding comes last and so lies inside the tappable area.
        val body: @Composable () -> Unit = {
            val c = LocalPatinaColors.current
            Row(
                Modifier.fillMaxWidth().clip(RoundedCornerShape(PatinaSpacing.medium.dp)).background(color(c.bg2))
                    .clickable { onClick.invoke() }.padding(PatinaSpacing.large.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A null label shows a dash instead of an empty row; highlight only changes the
                // label's colour between accent and ink and never the layout.
                Text(
                    label ?: "—",
                    color = color(if (highlight) c.accent else c.ink),
                    style = LocalPatinaType.current.body,
                    modifier = Modifier.weight(1f),
                )
                // The arrow keeps its natural width while the weighted label takes what is left,
                // so a long label shrinks before it can push the arrow off the row.
                Text("›", color = color(c.ink3), style = LocalPatinaType.current.title)
            }
        }
        // Runs the row on the given composer in the same way as AgreementCheckbox.
        @Suppress("UNCHECKED_CAST")
        (body as (androidx.compose.runtime.Composer, Int) -> Unit).invoke(composer, 1)
    }

    /** The home screen's content (Content) under the name its restart lambda calls. */
    @JvmStatic
    fun HomeContent(state: HomeState, actions: AnimState, composer: d0.s_2, changed: Int) =
        Content(state, actions, composer, changed)

    /** A row held for a catalog entry while the list loads. */
    @JvmField
    val loadingItem: @Composable LazyItemScope.(Int) -> Unit = {
        Box(
            Modifier.fillMaxWidth().height(72.dp).clip(RoundedCornerShape(PatinaSpacing.medium.dp))
                .background(color(LocalPatinaColors.current.fill)),
        )
    }

    /**
     * The onboarding page's picture of "one tap and play": a phone with the play button and the
     * first download's bar. The Java passes changed before the composer.
     */
    @JvmStatic
    fun renderPhoneSection(page: Int, changed: Int, composer: androidx.compose.runtime.Composer) {
        // A fixed 96 by 168 dp box draws the phone; the border uses the same shape as the clip, so
        // its corners match the clipped background.
        val body: @Composable () -> Unit = {
            val c = LocalPatinaColors.current
            val shape = RoundedCornerShape(PatinaSpacing.large.dp)
            Box(
                Modifier.width(96.dp).height(168.dp).clip(shape).background(color(c.bg2)).border(2.dp, color(c.line), shape),
                contentAlignment = Alignment.Center,
            ) {
                // The column is centred inside the phone box. The bar's fill is (page + 1) / 3:
                // page 0 gives a third, page 1 two thirds and page 2 a full bar, and any later
                // page stays at 1 or above.
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(PatinaSpacing.small.dp),
                ) {
                    // The play label is plain text on an accent background, not a button: nothing
                    // in the picture reacts to a tap.
                    Text(
                        "Играть",
                        color = color(c.accentInk),
                        style = LocalPatinaType.current.label,
                        modifier = Modifier.clip(RoundedCornerShape(PatinaSpacing.small.dp)).background(color(c.accent))
                            .padding(horizontal = PatinaSpacing.medium.dp, vertical = PatinaSpacing.tiny.dp),
                    )
                    // The bar stands for the first download; it fills further on each later page.
                    LinearProgress((page + 1) / 3f, Modifier.width(64.dp))
                }
            }
        }
        @Suppress("UNCHECKED_CAST")
        (body as (androidx.compose.runtime.Composer, Int) -> Unit).invoke(composer, 1)
    }

    /** Under the sign-in intro: the nick the game starts under, and whose game it is. */
    @JvmStatic
    fun showDisclaimer(app: GalravoApp, composer: androidx.compose.runtime.Composer, changed: Int) {
        // Collecting currentUser keeps the line in step with sign-in and sign-out while the block
        // is on screen.
        val body: @Composable () -> Unit = {
            val user by app.accounts().currentUser.collectAsState()
            val c = LocalPatinaColors.current
            Column(verticalArrangement = Arrangement.spacedBy(PatinaSpacing.tiny.dp)) {
                // The 'playing as' line appears only while a user is signed in; a null user leaves
                // just the notice below.
                user?.let { Text("Играешь как ${it.nickname}", color = color(c.ink), style = LocalPatinaType.current.body) }
                // The notice is always shown, whether or not anyone is signed in.
                Text(
                    "Minecraft — игра Mojang Studios, это приложение с ней не связано.",
                    color = color(c.ink3),
                    style = LocalPatinaType.current.caption,
                )
            }
        }
        // Runs the block on the given composer, as in the other wrappers here.
        @Suppress("UNCHECKED_CAST")
        (body as (androidx.compose.runtime.Composer, Int) -> Unit).invoke(composer, 1)
    }

    /**
     * The Settings tab: the settings list (ServerSettingsList, whose items are FriendsListContent)
     * over the player's settings, with the profile, the wallet and the servers loaded from the
     * account. askGamertag opens the gamertag editor. What each argument of the list is, as the
     * items use it: selectedId the name shown where the profile has none; status the wallet;
     * servers the hosted servers ("Разбудить" opens the own server); maxPlayers the largest heap the
     * phone allows and memoryMb the heap in use (MB); gamertag the renderer the game starts with and
     * version the one the automatic choice takes; favorites the renderers this build lacks;
     * autoStart whether the GPU has Vulkan; uptime the phone's memory in MB; onPrefs stores changed
     * settings; onAuto puts memory and renderer back to automatic; onSelect opens a section, onSite a
     * page of the site; onRefresh, onDevice, onLicenses, onBedrock, onAccount open the friends, the
     * device check, the licences, Bedrock and the button layout (OpenSectionAction 12 to 16); the
     * header the Ely.by sign-in, the footer the credits, the app's update once the update service
     * names another build, and sign out asked twice (ScreenContent kind 0).
     */
    @Composable
    @JvmStatic fun showGamertagPrompt(app: GalravoApp, tabs: TabDispatcher, askGamertag: () -> Unit) {
        // The context is needed both by the update check, to read the installed versionName, and
        // by onSite, which starts an ACTION_VIEW activity.
        val context = LocalContext.current
        val session = app.settings()
        // The settings flow's value is cast to DeviceState; each new emission recomposes the tab,
        // and every read of prefs below uses that snapshot.
        val prefs = session.state.collectAsState().value as DeviceState
        // profile, wallet and servers are filled by the HomeLoader below and only read here; until
        // the load finishes they hold null and an empty list.
        val profile = remember { mutableStateOf<Profile?>(null) }
        val wallet = remember { mutableStateOf<WalletUi?>(null) }
        val servers = remember { mutableStateOf<List<ServerInfo>>(emptyList()) }
        // The loader is remembered once for the screen's life; the holders it gets for fields this
        // tab does not show are fresh ones that nothing here reads.
        val loader = remember {
            HomeLoader(
                app, mutableStateOf(false), mutableStateOf(null), mutableStateOf(0), mutableStateOf(emptyList()),
                mutableStateOf(emptyList()), profile, wallet, servers, mutableStateOf(null),
            )
        }
        // The profile loads once when the tab enters composition; the reloads counter is the
        // effect's key, so incrementing it would run loadProfile again.
        val reloads = remember { mutableIntStateOf(0) }
        LaunchedEffect(reloads.intValue) { loader.loadProfile() }
        val user by app.accounts().currentUser.collectAsState()
        val scope = rememberCoroutineScope()
        // update, updateError and confirmSignOut are made with d0.b_2.r and handed to
        // ScreenContent in the footer, which shows the update offer and the two-step sign-out.
        val update = remember { d0.b_2.r(null) }
        val updateError = remember { d0.b_2.r(null) }
        val confirmSignOut = remember { d0.b_2.r(false) }
        // Runs once per entry into composition. The request and parse run on the IO dispatcher,
        // and any failure, whether network, parse or a missing field, leaves update at null.
        LaunchedEffect(Unit) {
            update.value = withContext(Dispatchers.IO) {
                // runCatching also covers the size cast: a 'size' that is missing or not a Number
                // throws and turns the whole result into null, so no offer is shown.
                runCatching {
                    val info = JsonParser.parseObject(4096, CdnClient.sendRequest("https://launcher.example/app/update.json", "GET", null, null, 0, null, null, 116).body)
                    // A build is offered only when its version text differs from the installed
                    // versionName. The strings are compared, not ordered, so any difference
                    // counts. If the installed name cannot be read, the comparison is against null
                    // and any parsed info is offered.
                    UpdateInfo(StoreParser.getString(info, "url", 512), StoreParser.getString(info, "version", 40), (info["size"] as Number).toLong(), StoreParser.getString(info, "checksum", 128))
                }.getOrNull()?.takeIf { it.version != runCatching { context.packageManager.getPackageInfo(context.packageName, 0).versionName }.getOrNull() }
            }
        }
        // auto asks rendererFor about a copy of prefs with memory 0 and an empty renderer, the
        // values that mean automatic, so it names the renderer the automatic choice would take.
        val auto = session.rendererFor(DeviceState.copy(prefs, 0, "", 0, null, null, false, false, 0, 0, null, null, null, null, null, false, false, null, 262141))
        // Arguments are passed by position. The nickname falls back to 'игрок' when no one is
        // signed in. The heap cap is half the phone's RAM, kept within 512 to 8192: 6144 MB gives
        // 3072 and 800 MB gives 512. onAuto resets memory and renderer and keeps maxFps and
        // quality.
        ServerSettingsList(
            user?.nickname ?: "игрок", wallet.value, servers.value, prefs,
            // The heap may take at most half the phone's memory, within GameActivity's 512 to 8192.
            (session.ramMb / 2).toInt().coerceIn(512, 8192), session.heapFor(prefs), auto, session.gpuOk, session.ramMb,
            { change -> session.update(change) },
            { session.update({ state: DeviceState -> state.copy(0, "", state.maxFps, state.quality) }) },
            { path -> runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://portal.example$path"))) } },
            { tabs.onSubSelected(Section.SERVERS) },
            askGamertag,
            OpenSectionAction(tabs, 13)::invoke,
            OpenSectionAction(tabs, 14)::invoke,
            OpenSectionAction(tabs, 15)::invoke,
            OpenSectionAction(tabs, 16)::invoke,
            session.rendererFor(prefs), session.missingRenderers.invoke() as Set<String>, { section -> tabs.onSubSelected(section) }, profile.value,
            OpenSectionAction(tabs, 12)::invoke,
            // At the top: the game account, its intro and the Ely.by sign-in (GalravoSessionAction)
            {
                // The header column adds spacing around the session block; GalravoSessionAction is
                // invoked with the current composer, so it composes in place here rather than in a
                // separate composition.
                Column(verticalArrangement = Arrangement.spacedBy(PatinaSpacing.small.dp)) {
                    GalravoSessionAction(app).g(d0.AliasComposer.of(currentComposer), 0)
                }
            },
            { ScreenContent(scope, app, update, context, updateError, confirmSignOut).g(d0.AliasComposer.of(currentComposer), 0) },
        )
    }

    /** The layout picker (LayoutPicker) under the name its restart lambda calls. */
    @JvmStatic
    fun showLayoutPicker(
        layout: ControlLayouts, vibration: Boolean, selected: TouchControl?, onSelect: P2.c_2, onLayout: P2.c_2,
        onVibration: P2.c_2, composer: d0.s_2, changed: Int,
    ) = LayoutPicker(layout, vibration, selected, onSelect, onLayout, onVibration, composer, changed)

    /**
     * A workshop item's card as the shop's restart lambda draws it: name, rarity and slot, how it is
     * earned while expanded (tapping the head toggles that), the price against the balance, and a
     * button that equips it once owned (onEquip with the item) or buys it (onBuy); busy holds the
     * buttons while a request runs. state is the sheet's own holder, which the card does not read.
     */
    @JvmStatic
    fun showShopItem(
        item: Cosmetic, expanded: Boolean, balance: Long?, busy: Boolean, state: Any?, onToggle: Function0<*>,
        onEquip: Function1<Any?, *>, onBuy: Function0<*>, onClose: Function0<*>,
        composer: androidx.compose.runtime.Composer, changed: Int,
    ) {
        val body: @Composable () -> Unit = {
            val c = LocalPatinaColors.current
            val type = LocalPatinaType.current
            Column(Modifier.fillMaxWidth().padding(PatinaSpacing.large.dp), verticalArrangement = Arrangement.spacedBy(PatinaSpacing.small.dp)) {
                Column(Modifier.fillMaxWidth().clickable { onToggle.invoke() }) {
                    Text(item.cosmeticName, color = color(c.ink), style = type.title)
                    Text("${StoreParser.rarityLabel(item.rarity)} · ${FilterTab.values().first { it.slot == item.slot }.label}", color = color(c.ink3), style = type.caption)
                }
                val how = item.how
                if (expanded && how != null) Text(how, color = color(c.ink2), style = type.body)
                val price = item.priceVords
                when {
                    item.owned -> app.components.PrimaryButton("Надеть", Modifier.fillMaxWidth(), !busy) { onEquip.invoke(item) }
                    price != null -> {
                        // Without a known balance the purchase is left to the server to refuse.
                        val affordable = balance == null || balance >= price
                        Text(
                            if (balance != null) "$price новы · на счету $balance" else "$price новы",
                            color = color(if (affordable) c.ink2 else c.bad),
                            style = type.body,
                        )
                        app.components.PrimaryButton("Купить", Modifier.fillMaxWidth(), !busy && affordable) { onBuy.invoke() }
                    }
                    else -> Text(if (item.plusOnly) "Только с NOVA+" else "Не продаётся", color = color(c.ink3), style = type.caption)
                }
                app.components.TextButton("Закрыть", Modifier.fillMaxWidth()) { onClose.invoke() }
            }
        }
        @Suppress("UNCHECKED_CAST")
        (body as (androidx.compose.runtime.Composer, Int) -> Unit).invoke(composer, 1)
    }

    /**
     * A build's install state under its details: the download's stage and bar; a paused download
     * to resume; a failure with its hint (and a retry where one helps); for an installed build
     * update, remove and share; otherwise install, held while the catalog is busy and closed for a
     * build its author keeps to CurseForge's own app. compact shows only the first action.
     */
    @Composable
    @JvmStatic fun showTaskState(tier: Tier, state: CatalogState, callbacks: e0_2, compact: Boolean) {
        val c = LocalPatinaColors.current
        val type = LocalPatinaType.current
        Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(PatinaSpacing.small.dp)) {
            // The install state picks the branch. tier.installed is checked only when no download
            // is running, paused or failed, so an installed build that is updating shows its
            // progress and not the Update and Remove buttons.
            when (val install = tier.install) {
                is DownloadState -> {
                    // stage is the current step's text, and progress goes to the bar unchanged.
                    Text(install.stage, color = color(c.ink2), style = type.caption)
                    LinearProgress(install.progress, Modifier.fillMaxWidth())
                }
                is Paused -> {
                    Text("Пауза · ${install.stage}", color = color(c.ink2), style = type.caption)
                    LinearProgress(install.progress, Modifier.fillMaxWidth())
                    // Resume uses callbacks.b, the same callback as Install and Retry, and is
                    // disabled while state.busy is set.
                    app.components.PrimaryButton("Продолжить", Modifier.fillMaxWidth(), !state.busy) { callbacks.b.invoke(tier) }
                }
                is Failed -> {
                    Text(install.message, color = color(c.bad), style = type.body)
                    // An empty hint adds no line, so a failure may show only its message.
                    if (install.hint.isNotEmpty()) Text(install.hint, color = color(c.ink3), style = type.caption)
                    // Retry appears only when the failure allows it; otherwise the failed state
                    // offers no action at all.
                    if (install.retry) {
                        app.components.PrimaryButton("Повторить", Modifier.fillMaxWidth(), !state.busy) { callbacks.b.invoke(tier) }
                    }
                }
                else -> if (tier.installed) {
                    // Update stays even in compact mode; Remove and Share are shown only in the
                    // full layout.
                    app.components.SecondaryButton("Обновить", Modifier.fillMaxWidth(), !state.busy) { callbacks.i.invoke(tier) }
                    if (!compact) {
                        app.components.SecondaryButton("Удалить", Modifier.fillMaxWidth(), !state.busy) { callbacks.c.invoke(tier) }
                        // Share is not disabled by busy, unlike the other buttons in this
                        // function.
                        app.components.TextButton("Поделиться", Modifier.fillMaxWidth()) { callbacks.j.invoke(tier) }
                    }
                } else {
                    // Install is disabled while the catalog is busy and is never enabled for a
                    // build its author blocked; compact does not affect this branch.
                    app.components.PrimaryButton("Установить", Modifier.fillMaxWidth(), !state.busy && !tier.authorBlocked) { callbacks.b.invoke(tier) }
                }
            }
        }
    }

    /**
     * The Workshop section: the account's cosmetics by tab with the balance (the workshop part of
     * the profile); a tapped item opens the code's item sheet, where one the player owns is put on
     * or taken off (PUT cosmetics/equipped) and the workshop is read again. onClose leaves the section.
     */
    @JvmStatic
    fun TierScreen(app: GalravoApp, onClose: P2.a_2, composer: d0.s_2, changed: Int) {
        val body: @Composable () -> Unit = {
            val colors = LocalPatinaColors.current
            val maps = loadCatalog()
            val scope = rememberCoroutineScope()
            val load = remember { mutableStateOf<ButtonStyle>(LoadState.Loading) }
            val filter = remember { d0.i0_2(mutableStateOf(FilterTab.MINE)) }
            val selected = remember { mutableStateOf<Cosmetic?>(null) }
            val busy = remember { mutableStateOf(false) }
            val message = remember { mutableStateOf<String?>(null) }
            val reloads = remember { d0.f0_2(0) }
            LaunchedEffect(reloads.intValue) {
                // A thrown error, a status other than 200 and a reply without a workshop all end
                // in the same ErrorInfo; only a parsed Workshop becomes ReadyState.
                load.value = runCatching { app.account.request("GET", "profile", null) }.getOrNull()
                    ?.takeIf { it.status == 200 }?.let { parseWorkshop(it.body) }?.let { ReadyState(it) }
                    ?: ErrorInfo("Не удалось загрузить мастерскую.", "Мастерская", true)
            }
            val retry = object : P2.NullaryFunction {
                // Retry only increments the counter; the LaunchedEffect keyed on it does the
                // actual reload.
                override fun invoke(): Any? {
                    reloads.intValue++
                    return Unit
                }
            }
            val open = object : P2.c_2 {
                override fun h(p1: Any?): Any? {
                    // The grid's items must pass a Cosmetic: the cast throws on anything else.
                    // Setting selected is what opens the dialog below.
                    selected.value = p1 as Cosmetic
                    return Unit
                }
            }
            BackHandler { onClose.invoke() }
            LazyVerticalGrid(
                GridCells.Fixed(2),
                Modifier.fillMaxSize(),
                contentPadding = PaddingValues(PatinaSpacing.large.dp),
                verticalArrangement = Arrangement.spacedBy(PatinaSpacing.medium.dp),
                horizontalArrangement = Arrangement.spacedBy(PatinaSpacing.medium.dp),
            ) {
                // ShopLambda fills the two-column grid from the load state, the colours, the
                // message, the filter and the lookup maps; open is how a tapped item becomes
                // selected.
                ShopLambda(load.value, colors, message.value, retry, filter, maps, open).invoke(this)
            }
            // The code's own item sheet (AnimatedVisibilityContent over Screens.WorkshopItemSheet): an
            // owned item put on or taken off, one for sale bought on the site.
            if (selected.value != null) {
                // Dismissing the dialog clears selected, which removes the dialog at the next
                // composition.
                Dialog({ selected.value = null }) {
                    // visible is fixed at true: the sheet is shown or hidden by the if on selected
                    // above, not by this flag.
                    AnimatedVisibility(true) {
                        // The sheet gets the Workshop only when loading succeeded and null
                        // otherwise. Its purchase lambda only sets a message pointing to the site.
                        // It shares selected, busy, message and reloads, so equipping can close
                        // the sheet, hold the buttons and trigger a reload.
                        AnimatedVisibilityContent(
                            (load.value as? ReadyState)?.data as? Workshop, ItemSheetConfig(), scope, app,
                            { message.value = "Купить можно на сайте — здесь надевается то, что уже есть."; B2.o_2.a },
                            d0.i0_2(selected), d0.i0_2(busy), d0.i0_2(message), reloads,
                        ).c(this, d0.AliasComposer.of(currentComposer), 0)
                    }
                }
            }
        }
        @Suppress("UNCHECKED_CAST")
        (body as (androidx.compose.runtime.Composer, Int) -> Unit).invoke(composer, 1)
    }

    /**
     * The workshop part of the profile's reply: {"workshop": {"shop", "vords", "items": [{"key",
     * "slot", "id", "name", "rarity", "price", "how", "owned", "plusOnly", "kind", "sub"}],
     * "equipped": {slot: id}}}; items without a known slot or an id are skipped. Null when the reply
     * has no workshop.
     */
    @JvmStatic fun parseWorkshop(body: String): Workshop? {
        // A body that fails to parse gives null, exactly as a reply without a 'workshop' key does.
        val root = StoreParser.fetchJson(4_194_304, body) ?: return null
        val data = StoreParser.getMap(root, "workshop") ?: return null
        // Elements of 'items' that are not objects are dropped before the slot and id checks.
        val items = StoreParser.getList(data, "items").mapNotNull { StoreParser.asMap(it) }.mapNotNull { m ->
            val slot = StoreParser.getString(m, "slot", 20)?.takeIf { it in StoreParser.cosmeticKinds } ?: return@mapNotNull null
            val id = StoreParser.getString(m, "id", 80)?.takeIf { StoreParser.idPattern.matches(it) } ?: return@mapNotNull null
            // Missing fields fall back: key to 'slot:id', name to the id, rarity to 'common', kind
            // to the slot and sub to ''. Slot 'a' with id '7' and no key gives key 'a:7'. price is
            // kept only when the parser produced a Long, so an absent price means the item is not
            // for sale. owned and plusOnly are true only for a literal true.
            Cosmetic(
                StoreParser.getString(m, "key", 80) ?: "$slot:$id", slot, id,
                StoreParser.getString(m, "name", 60) ?: id,
                StoreParser.getString(m, "rarity", 20) ?: "common",
                (m["price"] as? Long)?.toInt(),
                StoreParser.getString(m, "how", 200),
                m["owned"] == true, m["plusOnly"] == true,
                StoreParser.getString(m, "kind", 20) ?: slot,
                StoreParser.getString(m, "sub", 40) ?: "",
            )
        }
        // Only pairs whose key and value are both strings are kept; a missing 'equipped' map gives
        // an empty one.
        val equipped = StoreParser.getMap(data, "equipped").orEmpty()
            .mapNotNull { (k, v) -> if (k is String && v is String) k to v else null }.toMap()
        // shop is true only for a literal true, and vords is kept only when the parser produced a
        // Long, otherwise null, which leaves the balance unknown.
        return Workshop(data["shop"] == true, data["vords"] as? Long, items, equipped)
    }

    /** Joining a friend's world by its address (joinServer) under the name the invite calls. */
    @JvmStatic
    fun startInstall(
        scope: CoroutineScope, builds: List<String>, context: Context, message: MutableState<String?>,
        joining: MutableState<String?>, app: GalravoApp, serverId: String, version: String?,
    ) = joinServer(scope, builds, context, message, joining, app, serverId, version)

    /**
     * Each field is created once, when the object is first initialised, and the same instance is
     * handed to every caller that reads it.
     */
    @JvmField
    val BatteryHintLocal =
        l0.c_2(645067297, LambdaBody(7), false);
    @JvmField
    val ColorLocal = l0.c_2(872434432, LambdaBody(13), false);
    @JvmField
    val ColumnLambda = l0.c_2(1316054430, GuideItems(4), false);
    @JvmField
    val Lambda16 = l0.c_2(-425107401, GuideItems(10), false);
    @JvmField
    val DownloadProgress =
        l0.c_2(849083458, LambdaBody(16), false);
    @JvmField
    val IconLambda = l0.c_2(-205261688, GuideItems(24), false);
    @JvmField
    val Lambda2 = l0.c_2(1336298058, LambdaBody(8), false);
    @JvmField
    val Lambda3 = l0.c_2(2070733779, LambdaBody(9), false);
    @JvmField
    val Lambda4 = l0.c_2(-1116781861, LambdaBody(10), false);
    @JvmField
    val Lambda5 = l0.c_2(-847810130, ItemLambda(1), false);
    @JvmField
    val aboutItem = l0.c_2(-1982557294, GuideItems(0), false);
    @JvmField
    val Lambda7 = l0.c_2(-2015523492, GuideItems(1), false);
    @JvmField
    val HeaderLambda = l0.c_2(554601566, GuideItems(2), false);
    @JvmField
    val Lambda9 = l0.c_2(-2116608705, GuideItems(3), false);
    @JvmField
    val Lambda11 = l0.c_2(453750269, GuideItems(5), false);
    @JvmField
    val Lambda12 = l0.c_2(-408553892, GuideItems(6), false);
    @JvmField
    val Lambda13 = l0.c_2(-2133162214, GuideItems(7), false);
    @JvmField
    val Lambda14 = l0.c_2(1299500921, GuideItems(8), false);
    @JvmField
    val Lambda15 = l0.c_2(437196760, GuideItems(9), false);
    @JvmField
    val Lambda17 = l0.c_2(578973885, GuideItems(11), false);
    @JvmField
    val Lambda18 = l0.c_2(-283330276, GuideItems(12), false);
    @JvmField
    val s = l0.c_2(-873393735, GuideItems(13), false);
    @JvmField
    val Lambda20 = l0.c_2(350205955, GuideItems(14), false);
    @JvmField
    val Lambda21 = l0.c_2(138711433, GuideItems(15), false);
    @JvmField
    val Lambda22 = l0.c_2(1683289796, GuideItems(16), false);
    @JvmField
    val Lambda23 = l0.c_2(-987457662, GuideItems(17), false);
    @JvmField
    val Lambda24 = l0.c_2(1969389024, GuideItems(18), false);
    @JvmField
    val Lambda25 = l0.c_2(-1473540184, LambdaBody(12), false);
    @JvmField
    val Lambda27 = l0.c_2(1268594871, LambdaBody(14), false);
    @JvmField
    val Lambda28 = l0.c_2(1911708985, LambdaBody(15), false);
    @JvmField
    val Lambda31 = l0.c_2(-2125809817, GuideItems(20), false);
    @JvmField
    val Lambda32 = l0.c_2(73037636, GuideItems(21), false);
    @JvmField
    val Lambda33 = l0.c_2(1530281800, GuideItems(22), false);
    @JvmField
    val Lambda34 = l0.c_2(-224452987, GuideItems(23), false);
    @JvmField
    val IconLambda2 = l0.c_2(-1624123254, GuideItems(25), false);
    @JvmField
    val Lambda36 = l0.c_2(1251982476, GuideItems(26), false);
    @JvmField
    val setupSectionHeader = l0.c_2(-1881045331, GuideItems(27), false);
    @JvmField
    val detailsSectionHeader = l0.c_2(-1597059793, GuideItems(28), false);
    @JvmField
    val packsSectionHeader = l0.c_2(568440538, GuideItems(29), false);
    @JvmField
    val lambdaFooter: l0.c_2 =
        l0.c_2(1400369130, GuideItems(19), false)

    init {
        // These lambdas are created but not kept.
        l0.c_2(1510138336, LambdaBody(11), false)
        l0.c_2(-1952605077, LambdaBody(17), false)
        l0.c_2(33441464, LambdaBody(18), false)
    }

    /**
     * Home screen layout: ServerListContent, built from state, animState and the colours from
     * LocalPatinaColors, is placed by a.a_2.g with Dimens.ScreenPadding and Dimens.ItemSpacing.
     */
    @JvmStatic
    fun Content(state: HomeState, animState: AnimState, composer: d0.s_2, changed: Int) {
        composer.Z(-882063406)
        val dirty = (if (composer.h(state)) 4 else 2) or changed or (if (composer.f(animState)) 32 else 16)
        // The whole body runs only when composer.Q allows it; otherwise composer.T() is called and
        // nothing is laid out.
        if (composer.Q(dirty and 1, (dirty and 0x13) != 18)) {
            val colors = composer.j(LocalPatinaColors) as PatinaColors
            val fill: FillElement = androidx.compose.foundation.layout.d_2.c
            val padding: E.Q_2 = androidx.compose.foundation.layout.a_2.b(2, Dimens.ScreenPadding)
            val top: E.c_2 = E.j_2.a
            val arrangement: E.h_2 = E.j_2.g(Dimens.ItemSpacing)
            val animStateChanged = (dirty and 0x70) == 32
            // A new ServerListContent is made when composer.h(state), the animState bits of dirty
            // or composer.f(colors) report a change, or when composer.N() returns d0.n_2.a.
            // Otherwise the value composer.N() returned is used again.
            val invalid = composer.h(state) or animStateChanged or composer.f(colors)
            var content = composer.N()
            if (invalid || content === d0.n_2.a) {
                content = ServerListContent(state, animState, colors, 15)
                composer.i0(content)
            }
            a.a_2.g(fill, null, padding, arrangement, null, null, false, null, content as P2.c_2, composer, 24966, 490)
        } else {
            composer.T()
        }
        // When composer.t() returns a scope, its d is set to an E.u_2 holding changed, state and
        // animState, the restart lambda named in HomeContent's note; nothing is stored when it
        // returns null.
        val scope = composer.t()
        if (scope != null) {
            scope.d = E.u_2(changed, 19, state, animState)
        }
    }

// Members used here and declared in other parts of this file:
//   fun Content(r1: HomeState, o: HomeActions)
//   fun driverDisplayName(s1: String): String
//   fun titledScreen(s1: String, a: () -> Unit)

@Composable
@JvmStatic fun ShowDeviceStatus(app: GalravoApp, tabs: TabDispatcher) {
    val context = LocalContext.current
    val profile by app.accounts.currentUser.collectAsState()
    // install drives several values below: each change recomputes installed, cards and
    // assetsMissing, and restarts the autoplay effect at the end.
    val install by InstallService.state.collectAsState()
    // The settings flow's value is cast to DeviceState, as on the other tabs.
    val settings = app.settings.state.collectAsState().value as DeviceState
    // The builds installed on the phone, read again whenever the install state changes.
    val installed = remember(install) { InstanceCatalog.installedSlugs(context) }
    val scope = rememberCoroutineScope()
    val notice = remember { mutableStateOf<String?>(null) }
    val statusText by app.statusText.collectAsState()
    // refreshCounter is the installation check's key, so each bump of the app's counter,
    // app.refresh() included, runs checkInstallation again.
    val refreshCounter by app.refreshCounter.collectAsState()
    val checkMessage = remember { mutableStateOf<String?>(null) }
    val dialogText = remember { mutableStateOf<String?>(null) }
    // The build whose first download Play started.
    val playing = remember { mutableStateOf<String?>(null) }
    // The dismiss action below clears checkMessage; the next refresh replaces it with a fresh
    // result.
    LaunchedEffect(refreshCounter) {
        checkMessage.value = app.checkInstallation(context)
    }
    val tips = remember { mutableStateOf<List<Tip>>(emptyList()) }
    // Pack ratings depend only on the device tier, so they are computed once.
    val catalog = remember { DeviceFit.loadCatalog(context, app.deviceProfile.tier) }
    // Tips load once per entry into composition and stay empty until loadTips returns.
    LaunchedEffect(Unit) {
        tips.value = app.loadTips(context)
    }
    // Cards are rebuilt when the install state, the installed slugs or the stored pack states
    // change; catalog and deviceProfile are read too but are not keys.
    val cards = remember(install, installed, settings.packStates) {
        DeviceFit.buildCards(context, app.deviceProfile, catalog, installed, install, settings.packStates)
    }
    // Packs rated as unsupported are hidden unless already installed.
    val shown = cards.filter { it.installed || it.fit !is Unsupported }.sortedWith(PackCard.DisplayOrder)
    // Selection falls back in three steps: the stored selectedPackId among shown cards, then the
    // first shown card, then the first card of all, which can be one hidden as unsupported. With
    // no cards at all, selected is null. If the stored card is hidden, the first shown card is
    // picked.
    val selected = shown.firstOrNull { it.id == settings.selectedPackId }
        ?: shown.firstOrNull()
        ?: cards.firstOrNull()
    val memoryMb = app.settings.heapFor(settings)
    // The battery is read once per batterySaver value, not live. Registering a null receiver for
    // the sticky BATTERY_CHANGED broadcast returns its last intent without subscribing to later
    // ones.
    val battery = remember(settings.batterySaver) {
        val intent = context.registerReceiver(null, IntentFilter("android.intent.action.BATTERY_CHANGED"))
        // Missing extras give -1 for level and status. A scale that is missing or not positive
        // becomes 100, so the percent division never divides by zero.
        val level = intent?.getIntExtra("level", -1) ?: -1
        val scale = intent?.getIntExtra("scale", 100)?.takeIf { it > 0 } ?: 100
        val status = intent?.getIntExtra("status", -1) ?: -1
        val power = context.getSystemService(PowerManager::class.java)
        // Thermal status exists only from API 29. THERMAL_STATUS_MODERATE (2) or worse counts as
        // hot, and before 29 the phone never counts as hot.
        val hot = Build.VERSION.SDK_INT >= 29 && (power?.currentThermalStatus ?: 0) >= 2
        // The level is scaled to percent: level 45 on scale 50 gives 90 and level 200 on scale 255
        // gives 78. An unknown level stays -1.
        BatteryStatus(
            if (level < 0) -1 else level * 100 / scale,
            // charging or full
            status == 2 || status == 5,
            hot,
            power?.isPowerSaveMode == true,
        )
    }
    val store = app.settings
    // No recommendation is shown while memory, renderer, frame cap and quality all equal their
    // defaults. The default frame cap is 90 on performance class 4 and 60 otherwise, so any single
    // change brings the hint back.
    val recommendation = if (settings.memory == 0 && settings.renderer.isEmpty() &&
        settings.maxFps == (if (store.device.performanceClass == 4) 90 else 60) &&
        settings.quality == store.defaultQuality()
    ) {
        // Nothing to recommend while everything is on the defaults.
        null
    } else {
        val device = store.device
        // Recommended memory is the device's memoryMb kept between 1024 and maxMemoryMb. The upper
        // bound is raised to 1024 if lower, so coerceIn never gets bounds in the wrong order.
        // memoryMb 3000 with a maximum of 2048 gives 2048; a maximum of 800 gives 1024.
        val memory = DeviceFit.formatMemory(device.memoryMb.coerceIn(1024, max(1024, store.maxMemoryMb())))
        val fps = if (device.performanceClass == 4) 90 else 60
        "Рекомендуем: $memory памяти, ${driverDisplayName(device.renderer)}, $fps кадров."
    }
    val playerName = profile?.nickname ?: "игрок"
    val tier = app.deviceProfile.tier
    // A frame cap of 0 means no limit. 3072 MB, renderer 'zink' and 60 fps read as
    // formatMemory(3072) · Vulkan (Zink) · 60 кадров.
    val summary = DeviceFit.formatMemory(memoryMb) + " · " + driverDisplayName(store.rendererFor(settings)) + " · " +
        (if (settings.maxFps == 0) "без лимита" else "${settings.maxFps} кадров")
    // A non-null notice from the last install, remove or launch takes the place of the app's
    // status text until it is replaced.
    val status = notice.value ?: statusText
    // The assets count as missing when the indexes folder is empty or absent; listFiles returns
    // null for a missing folder, and isNullOrEmpty covers both cases.
    val assetsMissing = remember(install) {
        File(context.filesDir, "game/assets/indexes").listFiles().isNullOrEmpty()
    }
    val ecoMode = settings.batterySaver
    // Heat is checked first, with one wording for each state of the economy mode; the other hints
    // are not considered while the phone is hot.
    val batteryHint = if (battery.hot && !ecoMode) {
        "Телефон нагрелся. Экономия снизит кадры до 30 и облегчит графику — играть станет ровнее."
    } else if (battery.hot) {
        "Телефон нагрелся — экономия уже включена. Сними чехол и не играй на зарядке, если можно."
    } else {
        val level = battery.level
        // Low charge counts only from 0 to 20 % while not charging. An unknown level of -1 never
        // matches. Economy already on silences both this hint and the power-save hint.
        if (level in 0..20 && !battery.charging && !ecoMode) {
            "Заряд $level%. Экономия продлит игру примерно на треть."
        } else if (battery.powerSave && !ecoMode) {
            "На телефоне включено энергосбережение — включи и экономию в игре, чтобы не было рывков."
        } else {
            null
        }
    }
    // HomeState is rebuilt on every recomposition from the values above, passed by position.
    val state = HomeState(
        playerName, false, tier, selected, shown, memoryMb, tips.value, summary,
        recommendation, status, batteryHint, settings.batterySaver, assetsMissing, checkMessage.value,
    )
    // Actions are passed by position. Install and remove run in the screen's coroutine scope and
    // put their result text into notice.
    val actions = HomeActions(
        { card -> scope.launch { notice.value = app.installPack(context, card) } },
        { card -> scope.launch { notice.value = app.removePack(context, card) } },
        { id -> cards.firstOrNull { it.id == id }?.let { AppEventDispatcher(app, 4).h(it) } },
        { tabs.openLibrary() },
        { tabs.openSettings() },
        { tabs.openServers() },
        { tabs.openAccount() },
        { tabs.openHelp() },
        { tabs.openAbout() },
        { app.refresh() },
        { card -> tabs.openPack(card) },
        { enabled -> AppEventDispatcher(app, 0).h(enabled) },
        { dialogText.value = DeviceFit.report(context) },
        // The Bedrock row ("серверы и друзья") opens the crossplay guide, which leads on to the Bedrock section.
        { tabs.onSubSelected(Section.CROSSPLAY) },
        { checkMessage.value = null },
        { build -> if (build.installed) notice.value = InstanceCatalog.launchInstance(context, app, build.id, emptyList<String>())
            else { playing.value = build.id; scope.launch { notice.value = app.installPack(context, build as PackCard) } } },
        { InstallService.pendingInstall?.cancel() },
        // The failed game's log: the last lines of the game's output, kept in the engine's folder.
        { dialogText.value = File(context.filesDir, "game/engine/game.log").takeIf { it.isFile }?.readLines()
            ?.takeLast(120)?.joinToString("\n")?.ifBlank { null } ?: "Журнал пуст." },
    )
    // A first run's download that Play started starts the game once it is done.
    LaunchedEffect(install) {
        // Only a DoneState with autoPlay, for the build Play started, launches the game. playing
        // is cleared first, so a later DoneState for the same build does not launch again unless
        // Play is pressed again.
        val done = install as? DoneState
        if (done != null && done.autoPlay && done.slug == playing.value) {
            playing.value = null
            notice.value = InstanceCatalog.launchInstance(context, app, done.slug, emptyList<String>())
        }
    }
    // The text dialog is composed after the screen, so it draws on top while dialogText is set;
    // closing it sets dialogText back to null.
    Content(state, actions)
    dialogText.value?.let { text ->
        titledScreen(text) { dialogText.value = null }
    }
}

@Composable
@JvmStatic fun ShowInstallInfoCard() {
    // The ui colours are packed values turned into Color through toULong, as elsewhere in this
    // object.
    val ui = LocalUi.current
    Column(
        modifier = Modifier.padding(top = Dimens.sectionTop),
        verticalArrangement = Arrangement.spacedBy(Dimens.gap),
    ) {
        ScreenHeader("Что ставится на телефон", null)
        Text(
            "Любые сборки Modrinth и CurseForge на Fabric и Quilt, Minecraft 1.18–1.21. Каждый файл проверяется по хешу, моды без проверки в игру не попадают. Метка на карточке — честная оценка для твоего телефона: «Может лагать» и «Скорее всего не запустится» можно всё равно попробовать.",
            color = Color(ui.sub.toULong()),
            style = LocalTypography.current.body,
        )
        Text(
            "Пока не ставятся: сборки на Forge и NeoForge (движку телефона нужен их установщик — готовим), Minecraft 26.x (нужна Java 25) и версии старее 1.13.",
            color = Color(ui.muted.toULong()),
            style = LocalTypography.current.body,
        )
    }
}

    /** Карточка прогресса загрузки: название, проценты, размер, оставшееся время и кнопка паузы. */
    @JvmStatic fun DownloadProgress(download: DownloadState, onPause: P2.a_2, composer: d0.s_2, changed: Int) {
        // The card's row, progress bar, details, file line and hint row are emitted directly on
        // the composer.
        val centerVertically = p0.c_2.o
        composer.Z(876974910)
        // dirty combines changed with bits from composer.f(download) and composer.h(onPause); the
        // body runs only when composer.Q allows it.
        val dirty = changed or (if (composer.f(download)) 4 else 2) or (if (composer.h(onPause)) 32 else 16)
        if (composer.Q(dirty and 1, (dirty and 0x13) != 18)) {
            val colors = composer.j(LocalPatinaColors) as PatinaColors
            val start = E.j_2.a
            val columnPolicy = E.w_2.a(E.j_2.g(Spacing.small), p0.c_2.q, composer, 6)
            val columnHash = java.lang.Long.hashCode(composer.T)
            val columnLocals = composer.l()
            val base = p0.m_2.a
            val columnModifier = p0.a_2.c(composer, base)
            val constructor = O0.h_2.b
            // Each layout node, here the column and later the title row and hint row, follows the
            // same steps: composer.b0, then composer.k with the constructor when composer.S is set
            // or composer.l0 otherwise, then policy, locals, hash and modifier written through
            // d0.b_2.w and p1.a_2.j.
            composer.b0()
            if (composer.S) {
                composer.k(constructor)
            } else {
                composer.l0()
            }
            val setMeasurePolicy = O0.h_2.e
            d0.b_2.w(setMeasurePolicy, composer, columnPolicy)
            val setLocals = O0.h_2.d
            d0.b_2.w(setLocals, composer, columnLocals)
            val setHash = O0.h_2.f
            if (composer.S || !Q2.j_2.a(composer.N(), columnHash)) {
                p1.a_2.j(columnHash, composer, columnHash, setHash)
            }
            val setModifier = O0.h_2.c
            d0.b_2.w(setModifier, composer, columnModifier)
            val rowPolicy = E.V_2.a(E.j_2.a, centerVertically, composer, 48)
            val rowHash = java.lang.Long.hashCode(composer.T)
            val rowLocals = composer.l()
            val rowModifier = p0.a_2.c(composer, base)
            composer.b0()
            if (composer.S) {
                composer.k(constructor)
            } else {
                composer.l0()
            }
            d0.b_2.w(setMeasurePolicy, composer, rowPolicy)
            d0.b_2.w(setLocals, composer, rowLocals)
            if (composer.S || !Q2.j_2.a(composer.N(), rowHash)) {
                p1.a_2.j(rowHash, composer, rowHash, setHash)
            }
            d0.b_2.w(setModifier, composer, rowModifier)
            val title = download.title
            val currentFile = download.currentFile
            val totalBytes = download.totalBytes
            val progress = download.progress
            val typeLocal = LocalPatinaType
            val titleStyle = Z0.N_2.a((composer.j(typeLocal) as PatinaType).body, 0L, 0L, d1.s_2.k, null, 0L, 0L, null, 16777211)
            val textColor = colors.text
            // weightSign is worked out once from the constant 1.0 and checked again before the
            // hint's weighted text, so F.a_2.a with the weight message is never reached here.
            val weight: Double = 1.0
            val weightSign = if (weight > 0.0) 1 else if (weight == 0.0) 0 else -1
            if (weightSign <= 0) {
                F.a_2.a("invalid weight; must be greater than zero")
            }
            // The title gets weight 1 and one line, so it takes the spare width and the percentage
            // keeps its own size at the row's end.
            Z.s1_2.b(title, LayoutWeightElement(1.0f, true), textColor, 0L, 0L, null, 0L, 0, false, 1, 0, titleStyle, composer, 0, 3072,
                57336)
            // The percent is truncated, not rounded: progress 0.999 shows '99 %', and only 1.0
            // shows '100 %'.
            val percent = (progress * 100).toInt().toString() + " %"
            val percentStyle = (composer.j(typeLocal) as PatinaType).body
            Z.s1_2.b(percent, null, colors.accent, 0L, 0L, null, 0L, 0, false, 0, 0, percentStyle, composer, 0, 0, 65530)
            composer.p(true)
            Controls.ProgressBar(progress, null, composer, 0)
            // Размер показывается только для загрузок больше 1 МиБ
            val sizeText = if (totalBytes > 1048576L) p1.a_2.g(formatBytes(download.downloadedBytes), " из ", formatBytes(totalBytes)) else ""
            // A negative eta means unknown and adds no text. Minutes are rounded to the nearest
            // whole one: 150 s gives (150 + 30) / 60 = 3, 'осталось ~3 мин', and 60 s gives 1.
            val eta = download.etaSeconds
            val parts: Iterable<*> = C2.l_2.q0(arrayOf<String>(sizeText,
                if (eta >= 0L) {
                    if (eta < 10L) "почти готово"
                    else if (eta < 60L) "осталось меньше минуты"
                    else if (eta < 3600L) "осталось ~" + (eta + 30) / 60 + " мин"
                    else "осталось больше часа"
                } else ""))
            // Empty parts are dropped, so the ' · ' separator never stands next to nothing.
            val shown = ArrayList<Any?>()
            for (part in parts) {
                if ((part as String).length > 0) {
                    shown.add(part)
                }
            }
            val details: String = C2.m_2.W0(shown, " · ", null, null, null, 62)
            // details is empty only when both the size and the time were dropped; then no caption
            // line is drawn at all.
            if (details.length > 0) {
                composer.Y(-1126728073)
                val detailsStyle = (composer.j(LocalPatinaType) as PatinaType).caption
                Z.s1_2.b(details, null, colors.textSecondary, 0L, 0L, null, 0L, 0, false, 0, 0, detailsStyle, composer, 0, 0, 65530)
            } else {
                composer.Y(-1150006066)
            }
            composer.p(false)
            // The 'Качаю' line appears only while a current file name is known, and is cut to one
            // line.
            if (currentFile.length > 0) {
                composer.Y(-1126636840)
                val fileText = "Качаю: " + currentFile
                val fileStyle = (composer.j(LocalPatinaType) as PatinaType).caption
                Z.s1_2.b(fileText, null, colors.textMuted, 0L, 0L, null, 0L, 2, false, 1, 0, fileStyle, composer, 0, 3120, 55290)
            } else {
                composer.Y(-1150006066)
            }
            composer.p(false)
            val rowStart = E.j_2.a
            val hintRowPolicy = E.V_2.a(E.j_2.g(Spacing.medium), centerVertically, composer, 54)
            val hintHash = java.lang.Long.hashCode(composer.T)
            val hintLocals = composer.l()
            val hintModifier = p0.a_2.c(composer, base)
            val hintConstructor = O0.h_2.b
            composer.b0()
            if (composer.S) {
                composer.k(hintConstructor)
            } else {
                composer.l0()
            }
            d0.b_2.w(O0.h_2.e, composer, hintRowPolicy)
            d0.b_2.w(O0.h_2.d, composer, hintLocals)
            val hintSetHash = O0.h_2.f
            if (composer.S || !Q2.j_2.a(composer.N(), hintHash)) {
                p1.a_2.j(hintHash, composer, hintHash, hintSetHash)
            }
            d0.b_2.w(O0.h_2.c, composer, hintModifier)
            val hintStyle = (composer.j(LocalPatinaType) as PatinaType).caption
            val hintColor = colors.textMuted
            if (weightSign <= 0) {
                F.a_2.a("invalid weight; must be greater than zero")
            }
            Z.s1_2.b("Можно свернуть приложение — загрузка продолжится.",
                LayoutWeightElement(1.0f, true), hintColor, 0L, 0L, null, 0L, 0, false, 0, 0, hintStyle, composer, 6, 0, 65528)
            // The pause button's click is onPause; its flags come from dirty shifted to the
            // button's parameter position.
            Controls.Button("Пауза", null, false, null, onPause, composer, (dirty shl 9 and 0xe000) or 6, 14)
            composer.p(true)
            composer.p(true)
        } else {
            composer.T()
        }
        val scope = composer.t()
        if (scope != null) {
            scope.d = E.u_2(changed, 10, download, onPause)
        }
    }

    /** Карточка с обратным отсчётом до момента из состояния. */
    @JvmStatic fun CountdownBanner(state: CountdownState, serverState: ServerState, actions: ScreenActions, composer: d0.s_2, changed: Int) {
        composer.Z(-271176946)
        val dirty = changed or (if (composer.f(state)) 4 else 2) or (if (composer.h(serverState)) 32 else 16) or (if (composer.f(actions)) 256 else 128)
        if (composer.Q(dirty and 1, (dirty and 0x93) != 146)) {
            val colors = composer.j(LocalPatinaColors) as PatinaColors
            val idChanged = composer.f(state.id)
            var remembered = composer.N()
            val empty = d0.n_2.a
            if (idChanged || remembered == empty) {
                // Seconds left are worked out only when the state's id changes or nothing is
                // stored yet, and never go below 0. Ending 2.5 s ago gives 0; ending in 90,400 ms
                // gives 90, because the division truncates.
                val left = (state.endsAtMillis - System.currentTimeMillis()) / 1000
                remembered = d0.b_2.r(if (left < 0L) 0L else left)
                composer.i0(remembered)
            }
            val secondsLeft = remembered as d0.a0_2
            val id = state.id
            val secondsChanged = composer.f(secondsLeft)
            var tick = composer.N()
            if (secondsChanged || tick == empty) {
                tick = A.k0_2(secondsLeft, null, 11)
                composer.i0(tick)
            }
            d0.b_2.e(tick as P2.e_2, composer, id)
            // The card fills the width, and its body, ComposableBodies kind 2, gets the state, the
            // colours, the seconds holder, the actions and the server state.
            Controls.Card(androidx.compose.foundation.layout.d_2.b(p0.m_2.a, 1.0f), null, null, 0.0f,
                l0.h_2.d(-564477967, ComposableBodies(state, colors, secondsLeft, actions, serverState, 2), composer), composer, 24582, 14)
        } else {
            composer.T()
        }
        val scope = composer.t()
        if (scope != null) {
            // The restart object A.K_2 keeps the same three arguments and changed, set only when
            // composer.t() returns a scope.
            scope.d = A.K_2(state, serverState, actions, changed, 11)
        }
    }

    /** Карточка предмета: иконка, название, редкость и статус владения. */
    @JvmStatic fun ItemCard(item: ItemDto, changedFlag: Boolean, actions: ServerActions, onClick: P2.NullaryFunction, composer: d0.s_2, changed: Int) {
        composer.Z(-1316568172)
        val dirty = changed or (if (composer.f(item)) 4 else 2) or (if (composer.g(changedFlag)) 32 else 16) or (if (composer.h(actions)) 256 else 128) or (if (composer.h(onClick)) 2048 else 1024)
        if (composer.Q(dirty and 1, (dirty and 0x493) != 1170)) {
            val colors = composer.j(LocalPatinaColors) as PatinaColors
            val rarity = item.rarity
            val owned = item.owned
            // The tint is the rarity's colour as a raw Long; the rarity label, the icon and the
            // border all use it.
            val tint = rarityColor(rarity).value.toLong()
            val shape = L.e_2.b(Corners.card)
            // Only epic, legendary and mythic glow; any other rarity, 'common' or unknown, does
            // not.
            val glowing = rarity == "epic" || rarity == "legendary" || rarity == "mythic"
            val glowChanged = composer.g(glowing) or composer.e(tint)
            var glow = composer.N()
            if (glowChanged || glow == d0.n_2.a) {
                // GlowBackdrop is rebuilt only when glowing or tint changes or nothing is stored
                // yet, so recompositions for other reasons reuse the last one.
                glow = GlowBackdrop(glowing, tint)
                composer.i0(glow)
            }
            val drawGlow = glow as P2.c_2
            val base = p0.m_2.a
            val clipped = c1.e_2.n(androidx.compose.ui.draw.a_2.a(base, drawGlow), shape)
            // The gradient's three stops are the faded tint followed by the surface colour twice.
            val gradientColors = arrayOfNulls<w0.r>(3)
            val fadedTint = w0.r.b(0.22f, tint)
            gradientColors[0] = w0.r(fadedTint)
            val surface = colors.surface
            gradientColors[1] = w0.r(surface)
            val surfaceEnd = colors.surface
            gradientColors[2] = w0.r(surfaceEnd)
            // The border is 2 wide and in the accent colour when changedFlag is set; otherwise it
            // is 1 wide in the tint, with 0.7 for glowing rarities and 0.35 for the rest. The card
            // is clickable through onClick.
            val cardModifier = androidx.compose.foundation.a_2.d(c1.e_2.j(androidx.compose.foundation.a_2.a(clipped,
                d1.v_2.t(C2.l_2.q0(gradientColors), 0.0f, 0.0f, 14)), if (changedFlag) 2.0f else 1.0f,
                if (changedFlag) colors.accent else w0.r.b(if (glowing) 0.7f else 0.35f, tint), shape), false, null, W0.g_2(0), onClick, 11)
            val top = E.j_2.c
            val startAlignment = p0.c_2.q
            val columnPolicy = E.w_2.a(top, startAlignment, composer, 0)
            val hashCode = java.lang.Long.hashCode(composer.T)
            val columnLocals = composer.l()
            val columnModifier = p0.a_2.c(composer, cardModifier)
            val constructor = O0.h_2.b
            composer.b0()
            if (composer.S) {
                composer.k(constructor)
            } else {
                composer.l0()
            }
            val setMeasurePolicy = O0.h_2.e
            d0.b_2.w(setMeasurePolicy, composer, columnPolicy)
            val setLocals = O0.h_2.d
            d0.b_2.w(setLocals, composer, columnLocals)
            val setHash = O0.h_2.f
            if (composer.S || !Q2.j_2.a(composer.N(), hashCode)) {
                p1.a_2.j(hashCode, composer, hashCode, setHash)
            }
            val setModifier = O0.h_2.c
            d0.b_2.w(setModifier, composer, columnModifier)
            val iconModifier = androidx.compose.foundation.layout.a_2.i(androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.d_2.b(base, 1.0f), 1.15f), Spacing.small)
            val boxPolicy = E.p_2.d(p0.c_2.i, false)
            val boxHash = java.lang.Long.hashCode(composer.T)
            val boxLocals = composer.l()
            val boxModifier = p0.a_2.c(composer, iconModifier)
            composer.b0()
            if (composer.S) {
                composer.k(constructor)
            } else {
                composer.l0()
            }
            d0.b_2.w(setMeasurePolicy, composer, boxPolicy)
            d0.b_2.w(setLocals, composer, boxLocals)
            if (composer.S || !Q2.j_2.a(composer.N(), boxHash)) {
                p1.a_2.j(boxHash, composer, boxHash, setHash)
            }
            d0.b_2.w(setModifier, composer, boxModifier)
            // ItemIcon fills the icon box. Its flags are built from dirty, so changes to item and
            // actions reach it.
            ItemIcon(item, actions, androidx.compose.foundation.layout.d_2.c, 0, composer, (dirty shr 3 and 0x70) or ((dirty and 0xe) or 0x180), 8)
            // changedFlag marks the item as worn: it adds the 'надето' badge at the icon's top end
            // and sets the status text to 'Надето'.
            if (changedFlag) {
                composer.Y(2004270197)
                val accent = colors.accent
                val topEnd = p0.c_2.e
                Controls.Badge(6, 0, accent, composer, "надето",
                    androidx.compose.foundation.layout.b_2.a.a(base, topEnd))
            } else {
                composer.Y(1991373482)
            }
            composer.p(false)
            composer.p(true)
            val padding = Spacing.medium
            val textModifier = androidx.compose.foundation.layout.a_2.m(base, padding, 0.0f, padding, padding, 2)
            val textPolicy = E.w_2.a(E.j_2.g(2.0f), startAlignment, composer, 6)
            val textHash = java.lang.Long.hashCode(composer.T)
            val textLocals = composer.l()
            val textColumnModifier = p0.a_2.c(composer, textModifier)
            composer.b0()
            if (composer.S) {
                composer.k(constructor)
            } else {
                composer.l0()
            }
            d0.b_2.w(setMeasurePolicy, composer, textPolicy)
            d0.b_2.w(setLocals, composer, textLocals)
            if (composer.S || !Q2.j_2.a(composer.N(), textHash)) {
                p1.a_2.j(textHash, composer, textHash, setHash)
            }
            d0.b_2.w(setModifier, composer, textColumnModifier)
            val name = item.name
            val typeLocal = LocalPatinaType
            val bodyStyle = (composer.j(typeLocal) as PatinaType).body
            val bold = d1.s_2.k
            val nameStyle = Z0.N_2.a(bodyStyle, 0L, 0L, bold, null, 0L, 0L, null, 16777211)
            Z.s1_2.b(name, null, colors.text, 0L, 0L, null, 0L, 2, false, 1, 0, nameStyle, composer, 0, 3120, 55290)
            Z.s1_2.b(ItemLabels.rarityName(rarity), null, tint, 0L, 0L, null, 0L, 0, false, 0, 0, (composer.j(typeLocal) as PatinaType).caption, composer, 0, 0, 65530)
            // The status is chosen in order: worn, owned graffiti (with its key hint), owned,
            // subscriber-only, then price, then the unlock hint, and finally 'Награда'. An unowned
            // item with no price and no unlockHint reads 'Награда'.
            val status: String
            if (changedFlag) {
                status = "Надето"
            } else if (owned && item.type == "graffiti") {
                status = "Есть · в игре клавиша G"
            } else if (owned) {
                status = "Есть · надеть"
            } else if (item.vipOnly) {
                status = "С GALRAVO+"
            } else {
                val price = item.price
                status = if (price != null) {
                    ItemLabels.priceText(price)
                } else {
                    item.unlockHint ?: "Награда"
                }
            }
            val statusStyle = Z0.N_2.a((composer.j(typeLocal) as PatinaType).caption, 0L, 0L, bold, null, 0L, 0L, null, 16777211)
            // Worn or owned items show the status in the positive colour; everything else uses the
            // normal text colour.
            Z.s1_2.b(status, null, if (!changedFlag && !owned) colors.text else colors.positive, 0L, 0L, null, 0L, 0, false, 2, 0, statusStyle, composer, 0, 3072, 57338)
            composer.p(true)
            composer.p(true)
        } else {
            composer.T()
        }
        val scope = composer.t()
        if (scope != null) {
            scope.d = CatalogOrigin(item, changedFlag, actions, onClick, changed, 4)
        }
    }

    /** Иконка предмета: атлас граффити или картинка из workshop по ключу предмета. */
    @JvmStatic fun ItemIcon(item: ItemDto, index: ServerActions, modifier: p0.p_2, variant: Int, composer: d0.s_2, changed: Int, defaults: Int) {
        val key = item.key
        composer.Z(-673571568)
        var dirty = changed or (if (composer.f(item)) 4 else 2)
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.h(index)) 32 else 16)
        }
        val variantDefault = defaults and 8
        val dirtyAll: Int
        if (variantDefault != 0) {
            dirtyAll = dirty or 0xc00
        } else {
            dirtyAll = dirty or (if (composer.d(variant)) 2048 else 1024)
        }
        var frame = variant
        if (composer.Q(dirtyAll and 1, (dirtyAll and 0x493) != 1170)) {
            // When defaults has its 8 bit set, variant is ignored and frame 0 is used, both for
            // drawing and for the restart object.
            if (variantDefault != 0) {
                frame = 0
            }
            // The slot is looked up by the item's key in index.slots, and a key that is not
            // present gives null.
            val slot = index.slots.get(key) as Int?
            val image: w0.f_2?
            if (item.type == "graffiti") {
                // Graffiti always uses the shared atlas, whatever its slot; the slot matters only
                // for other items.
                composer.Y(1237791251)
                image = BadgeComposables.loadBitmap("graffiti/atlas.png", composer, 6)
                composer.p(false)
            } else if (slot != null) {
                composer.Y(1237793235)
                // The image path is 'workshop/' plus the key passed through Y2.l_2.r0 with ':' and
                // '__', plus '.png'.
                image = BadgeComposables.loadBitmap("workshop/" + Y2.l_2.r0(key, ":", "__") + ".png", composer, 0)
                composer.p(false)
            } else {
                // Without a slot no image is loaded, and ItemIconDraw gets null for it.
                composer.Y(-283064755)
                composer.p(false)
                image = null
            }
            val tint = rarityColor(item.rarity).value.toLong()
            val invalid = ((dirtyAll and 0xe) == 4) or (composer.h(image) or composer.e(tint)) or composer.h(index) or composer.f(slot) or ((dirtyAll and 0x1c00) == 2048)
            var draw = composer.N()
            if (invalid || draw == d0.n_2.a) {
                // ItemIconDraw gets the image, tint, item, index, slot and frame; it is rebuilt
                // when any of the checked values changes.
                val iconDraw = ItemIconDraw(image, tint, item, index, slot, frame)
                composer.i0(iconDraw)
                draw = iconDraw
            }
            Controls.CanvasBox(modifier, draw as P2.c_2, composer, 6)
        } else {
            composer.T()
        }
        val scope = composer.t()
        if (scope != null) {
            scope.d = ItemIconRestart(item, index, modifier, frame, changed, defaults)
        }
    }


    // ── Control layout overlay ────────────────────────────────────────────────

    @Composable
    @JvmStatic fun SelectableLayout(
        layout: ControlLayouts,
        layoutIndex: Int,
        count: Int,
        selectedKind: ControlKind?,
        onSelect: (ControlLayouts) -> Unit,
        onLayout: (ControlLayouts) -> Unit,
        modifier: Modifier,
        enabled: Boolean = true,
    ) {
        // rememberUpdatedState gives ControlsBoxContent a holder that always has the latest
        // layout, so callbacks created earlier read the current layout and not the one from their
        // first composition.
        val currentLayout = rememberUpdatedState(layout)
        val colors = LocalPatinaColors.current
        // The preview is clipped to large rounded corners over a fixed near-black background; the
        // surface, the scrim and the controls are stacked on top of it.
        Box(
            modifier = modifier
                .clip(RoundedCornerShape(Dimens.Radius.LG))
                .background(Color(0xFF0B0D0E), RectangleShape),
            contentAlignment = Alignment.Center,
        ) {
            ControlsSurface("galravo-controls", Modifier.fillMaxSize())
            // Dimming scrim above the surface
            Box(Modifier.fillMaxSize().background(Color(0x66000000), RectangleShape))
            // BoxWithConstraints measures the preview area for ControlsBoxContent. layoutIndex and
            // count are passed through unchanged; LayoutPreview passes 780 and 360 for them.
            BoxWithConstraints(Modifier.fillMaxSize()) {
                ControlsBoxContent(
                    layoutIndex,
                    count,
                    currentLayout,
                    selectedKind,
                    colors,
                    enabled,
                    onSelect,
                    onLayout,
                )
            }
        }
    }

    // ── Licenses screen ───────────────────────────────────────────────────────

    @Composable
    @JvmStatic fun ContentLambda(onBack: () -> Unit) {
        val colors = LocalPatinaColors.current
        val context = LocalContext.current
        // Only .txt files under assets/licenses are listed, sorted by name, and a missing folder
        // gives an empty list. The list is read once per composition entry.
        val licenses: List<String> = remember {
            context.assets.list("licenses")?.filter { it.endsWith(".txt") }?.sorted() ?: emptyList()
        }
        // NOTICE.md is read as UTF-8; when it is missing or unreadable, the notice is the empty
        // string.
        val notice = remember {
            runCatching {
                context.assets.open("licenses/NOTICE.md").use { String(it.readBytes(), Charsets.UTF_8) }
            }.getOrDefault("")
        }
        // selected holds the chosen file name, null while the list is shown.
        val selected = remember { d0.b_2.r(null) }
        // Text of the selected license file, or null while none is selected
        val licenseText = remember(selected.value) {
            (selected.value as String?)?.let { name ->
                runCatching {
                    // The file is read again on each change of selection; a file that cannot be
                    // read shows as empty text, not as an error.
                    context.assets.open("licenses/$name").use { String(it.readBytes(), Charsets.UTF_8) }
                }.getOrDefault("")
            }
        }
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(Dimens.Spacing.MD),
            verticalArrangement = Arrangement.spacedBy(Dimens.Spacing.SM),
        ) {
            // ShopLambda builds the list items from the names, the selection, the notice and the
            // selected text; back is wrapped in a P2.NullaryFunction.
            ShopLambda(licenses, colors, selected, notice, context, P2.NullaryFunction { onBack() }, licenseText).invoke(this)
        }
    }

    // ── Text link ─────────────────────────────────────────────────────────────

    @Composable
    @JvmStatic fun IconLambda(text: String, onClick: () -> Unit) {
        // The link is text made clickable with the Button role, so accessibility services announce
        // it as a button. The padding comes after clickable, so it is part of the touch area.
        val style = LocalPatinaType.current.label
        val color = Color(LocalPatinaColors.current.accent.toULong())
        Text(
            text,
            modifier = Modifier
                .clip(RoundedCornerShape(8))
                .clickable(role = Role.Button, onClick = onClick)
                .padding(Dimens.Spacing.XS),
            color = color,
            style = style,
        )
    }

    // ── Authentication Screen ─────────────────────────────────────────────────

    @Composable
    @JvmStatic fun ContentLambda_(auth: AuthManager) {
        val colors = LocalPatinaColors.current
        val context = LocalContext.current
        val scope = rememberCoroutineScope()
        // A non-null pendingLogin switches the whole form to the waiting card until the login
        // finishes or is cancelled.
        val pendingLogin = remember { mutableStateOf<WebLoginRequest?>(null) }
        val error = remember { mutableStateOf<String?>(null) }
        val busy = remember { mutableStateOf(false) }
        val passwordMode = remember { mutableStateOf(false) }
        val email = remember { mutableStateOf("") }
        val password = remember { mutableStateOf("") }
        // The running web sign-in job is kept so that Cancel can stop it.
        val webLoginJob = remember { mutableStateOf<Job?>(null) }
        Column(
            modifier = Modifier
                .fillMaxSize()
                .systemBarsPadding()
                .imePadding()
                .padding(Dimens.Spacing.XL),
            verticalArrangement = Arrangement.spacedBy(Dimens.Spacing.MD),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The weighted spacer pushes everything after it down; with no spacer below, the form
            // sits at the column's end.
            Spacer(Modifier.weight(1f))
            Text(
                "GALRAVO",
                color = Color(colors.textPrimary.toULong()),
                style = LocalPatinaType.current.display.copy(
                    fontSize = 44.sp,
                    fontWeight = FontWeight.Black,
                    letterSpacing = 6.sp,
                ),
            )
            Text(
                "Лаунчер для Minecraft: Java Edition и Bedrock — с друзьями, мирами и Мастерской, как на ПК.",
                color = Color(colors.textSecondary.toULong()),
                style = LocalPatinaType.current.body,
            )
            Spacer(Modifier.height(Dimens.Spacing.MD))
            // Three mutually exclusive states: a pending web login, the two sign-in choices, or
            // the email and password form. The error line and the disclaimer follow whichever is
            // shown.
            val pending = pendingLogin.value
            if (pending != null) {
                Panel(Modifier.fillMaxWidth()) {
                    PendingLoginCard(colors, pending)
                }
                // Cancel hands cancelWebLogin the job, the pending request and busy.
                SecondaryButton(
                    "Отменить",
                    Modifier.fillMaxWidth(),
                    onClick = { cancelWebLogin(webLoginJob, pendingLogin, busy) },
                )
            } else if (!passwordMode.value) {
                // While busy the button reads 'Открываю сайт…' and is disabled, so a second tap
                // cannot start another web sign-in.
                PrimaryButton(
                    if (busy.value) "Открываю сайт…" else "Войти через сайт",
                    Modifier.fillMaxWidth(),
                    enabled = !busy.value,
                    onClick = { startWebLogin(scope, busy, error, auth, context, pendingLogin, webLoginJob) },
                )
                SecondaryButton(
                    "Войти по логину и паролю",
                    Modifier.fillMaxWidth(),
                    onClick = { passwordMode.value = true },
                )
            } else {
                val fieldColors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = Color(colors.textPrimary.toULong()),
                    unfocusedTextColor = Color(colors.textPrimary.toULong()),
                    cursorColor = Color(colors.accent.toULong()),
                    focusedBorderColor = Color(colors.accent.toULong()),
                    unfocusedBorderColor = Color(colors.border.toULong()),
                    focusedLabelColor = Color(colors.accent.toULong()),
                    unfocusedLabelColor = Color(colors.textSecondary.toULong()),
                )
                OutlinedTextField(
                    value = email.value,
                    onValueChange = { email.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Email") },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next),
                    singleLine = true,
                    colors = fieldColors,
                )
                OutlinedTextField(
                    value = password.value,
                    onValueChange = { password.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Пароль") },
                    visualTransformation = PasswordVisualTransformation(),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
                    singleLine = true,
                    colors = fieldColors,
                )
                // Submit needs a non-blank email and a password of at least one character. The
                // password is not trimmed, so spaces in it count.
                PrimaryButton(
                    if (busy.value) "Вхожу…" else "Войти",
                    Modifier.fillMaxWidth(),
                    enabled = !busy.value && !email.value.isBlank() && password.value.length > 0,
                    onClick = { submitPasswordLogin(scope, busy, error, auth, email, password) },
                )
                // Going back clears the password but keeps the email for the next attempt.
                SecondaryButton(
                    "Назад",
                    Modifier.fillMaxWidth(),
                    onClick = {
                        passwordMode.value = false
                        password.value = ""
                    },
                )
            }
            // The last error, from either sign-in path, stays until one of them sets it again.
            val errorText = error.value
            if (errorText != null) {
                Text(errorText, color = Color(colors.error.toULong()), style = LocalPatinaType.current.label)
            }
            Text(
                "NOT AN OFFICIAL MINECRAFT PRODUCT. NOT APPROVED BY OR ASSOCIATED WITH MOJANG OR MICROSOFT.",
                modifier = Modifier.padding(top = Dimens.Spacing.MD),
                color = Color(colors.textTertiary.toULong()),
                style = LocalPatinaType.current.caption,
            )
        }
    }

@Composable
@JvmStatic fun AnimatedInstanceCard(
    tier: Tier,
    state: CatalogState,
    callbacks: e0_2,
    onClick: () -> Unit,
) {
    val c = LocalPatinaColors.current
    // The card has no padding of its own; ComposeLambda kind 5 lays out its content and gets the
    // callbacks.
    AnimatedCard(Modifier.fillMaxWidth(), onClick, PaddingValues(0.dp)) {
        ComposeLambda(tier, c, state, callbacks, 5).g(d0.AliasComposer.of(currentComposer), 0)
    }
}

@Composable
@JvmStatic fun InstanceDetails(
    tier: Tier,
    state: CatalogState,
    callbacks: e0_2,
    onOpen: (Tier) -> Unit,
) {
    val memoryMb = state.memoryMb
    val c = LocalPatinaColors.current
    val ls = tier.launchSettings
    val downloadCount = tier.downloads
    val heap = tier.heapMb
    // tier.files holds the names the warning below reports as not installed.
    val problems = tier.files

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .navigationBarsPadding()
            .padding(bottom = PatinaSpacing.xl),
    ) {
        // A 200 dp cover: the gradient is transparent down to startY 160 px and then fades into
        // the screen background.
        Box(modifier = Modifier.fillMaxWidth().height(200.dp)) {
            AssetTile(tier.imageUrl, tier.id, Modifier.fillMaxSize())
            // Fades the cover image into the background
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Brush.verticalGradient(listOf(Color.Transparent, Color(c.bg.toULong())), startY = 160f)),
            )
        }
        Column(
            modifier = Modifier.padding(horizontal = PatinaSpacing.lg),
            verticalArrangement = Arrangement.spacedBy(PatinaSpacing.sm),
        ) {
            Text(tier.title, color = Color(c.ink.toULong()), style = LocalPatinaType.current.headline)
            Row(
                horizontalArrangement = Arrangement.spacedBy(PatinaSpacing.xs),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                showStatusLine(tier)
                Text(
                    buildSubtitle(tier),
                    color = Color(c.ink3.toULong()),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = LocalPatinaType.current.caption,
                )
            }
            if (tier.description.isNotEmpty()) {
                Text(tier.description, color = Color(c.ink2.toULong()), style = LocalPatinaType.current.body)
            }
            Row(horizontalArrangement = Arrangement.spacedBy(PatinaSpacing.sm)) {
                // A blank loader shows a dash. A negative mod count means the number is not known
                // yet and shows 'узнаем'.
                showLabeledRow("Версия", tier.loader.ifEmpty { "—" }, Modifier.weight(1f))
                showLabeledRow(
                    "Моды",
                    if (tier.mods < 0) "узнаем" else tier.mods.toString(),
                    Modifier.weight(1f),
                )
                showLabeledRow("Памяти", InstanceCatalog.formatMemory(heap), Modifier.weight(1f))
            }
            // The download line shows only for counts from 1 to just below Long.MAX_VALUE, so 0
            // and the maximum hide it; an empty owner reads 'Modrinth'.
            if (downloadCount >= 1L && downloadCount < Long.MAX_VALUE) {
                Text(
                    "${InstanceCatalog.formatDownloads(downloadCount)} скачиваний · ${tier.owner.ifEmpty { "Modrinth" }}",
                    color = Color(c.ink3.toULong()),
                    style = LocalPatinaType.current.caption,
                )
            }
            if (ls != null) {
                AnimatedCard(Modifier.fillMaxWidth()) {
                    ComposeLambda(tier, ls, callbacks, c, 3).g(d0.AliasComposer.of(currentComposer), 0)
                }
            }
            if (problems.isNotEmpty()) {
                // At most four names are listed, with an ellipsis when there are more: 6 files
                // give the count 6, four names and '…'. pluralForm picks the word form for the
                // count.
                StatusMessage(
                    message = "Не поставили ${problems.size} ${InstanceCatalog.pluralForm("файл", "файла", "файлов", problems.size)}: ${problems.take(4).joinToString()}${if (problems.size > 4) "…" else ""}. Сборка может не запуститься.",
                    severity = Severity.WARN,
                )
            }
            if (tier.hasWarnings) {
                AnimatedCard(Modifier.fillMaxWidth(), callbacks.primary) {
                    Text("Файлы модов", color = Color(c.ink.toULong()), modifier = Modifier.padding(bottom = 8.dp))
                }
            }
            // The memory warning shows only for a build that is not installed, when the heap it
            // needs exceeds the memory set now, and when launch settings are absent or have their
            // flag set. Heap 4096 against 3072 set gives the warning.
            if (heap > memoryMb && (ls == null || ls.flag) && !tier.installed) {
                StatusMessage(
                    message = "Сборке нужно около " +
                        InstanceCatalog.formatMemory(heap) +
                        " памяти, сейчас " +
                        InstanceCatalog.formatMemory(memoryMb) + ".",
                    severity = Severity.WARN,
                    actionLabel = "Изменить память",
                    onAction = callbacks.secondary,
                )
            }
            showTaskState(tier, state, callbacks, false)
            // && binds tighter than ||, so tier.extra alone shows the button. Otherwise the button
            // needs launch settings with the flag off and a source that is not Modrinth.
            if (ls != null && !ls.flag && tier.source !is ModrinthSource || tier.extra) {
                PrimaryButton(
                    text = "Найти похожую на Modrinth",
                    modifier = Modifier.fillMaxWidth(),
                    icon = Icons.search,
                    onClick = { onOpen(tier) },
                )
            }
        }
    }
}

@Composable
@JvmStatic fun ModFileRow(
    tier: Tier,
    selected: Boolean,
    onClick: () -> Unit,
) {
    val c = LocalPatinaColors.current
    val shape = RoundedCornerShape(PatinaRadius.md)
    // Selection makes the border 2 dp and accent-coloured. The RadioButton role tells
    // accessibility services the card is one of a set to pick from.
    Column(
        modifier = Modifier
            .width(148.dp)
            .clip(shape)
            .background(Color(c.bg.toULong()))
            .border(if (selected) 2.dp else 1.dp, if (selected) Color(c.accent.toULong()) else Color(c.line.toULong()), shape)
            .clickable(role = Role.RadioButton, onClick = onClick),
    ) {
        AssetTile(tier.imageUrl, tier.id, Modifier.fillMaxWidth().height(80.dp), 5.dp)
        Column(modifier = Modifier.padding(PatinaSpacing.sm)) {
            Text(
                tier.title,
                color = Color(c.ink.toULong()),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = LocalPatinaType.current.label.copy(fontWeight = FontWeight.SemiBold),
            )
            // An installed build shows its loader and build; any other shows 'не установлена',
            // whatever those fields hold.
            val subtitle = if (tier.installed) {
                tier.loader + " · " + tier.build
            } else {
                "не установлена"
            }
            Text(subtitle, color = Color(c.ink3.toULong()), maxLines = 1, style = LocalPatinaType.current.caption.copy(letterSpacing = 0.sp))
        }
    }
}

@Composable
@JvmStatic fun InfoRow(
    icon: @Composable () -> Unit,
    label: String,
    value: String,
) {
    val c = LocalPatinaColors.current
    Column(
        modifier = Modifier.fillMaxSize().padding(horizontal = PatinaSpacing.lg),
        verticalArrangement = Arrangement.spacedBy(PatinaSpacing.md),
    ) {
        // The icon box has weight 1 and takes the height the texts leave, so the column needs a
        // bounded height from its parent.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .clip(RoundedCornerShape(PatinaRadius.lg))
                .background(Color(c.bg.toULong())),
            contentAlignment = Alignment.Center,
        ) {
            icon()
        }
        Text(label, color = Color(c.ink.toULong()), style = LocalPatinaType.current.subtitle)
        Text(
            value,
            modifier = Modifier.padding(bottom = PatinaSpacing.xs),
            color = Color(c.ink2.toULong()),
            style = LocalPatinaType.current.body,
        )
    }
}

// Composable screen helpers.
@Composable
@JvmStatic fun showItem(
    friend: FriendUi, state: FriendsState, actions: ServerDialogActions,
) {
    val p = LocalP.current
    // A friend whose Minecraft version is unknown counts as installed, so only entries that name a
    // version are checked against the installed versions.
    val installed = friend.minecraft == null || friend.minecraft in state.installedVersions
    // ServerCard gets the friend, whether their version is installed, the state, the actions and
    // the palette.
    AnimatedCard(Modifier.fillMaxWidth()) {
        ServerCard(
            friend, installed, state, actions, p,
        )
    }
}

@Composable
@JvmStatic fun showBalance(
    quest: Quest,
    enabled: Boolean,
    onClaim: (Quest) -> Unit,
) {
    val p = LocalP.current
    // The quest's tier picks its colour from rarityColor, so an unlisted tier gets the fallback
    // colour.
    val accent = rarityColor(quest.tier)
    AnimatedCard(Modifier.fillMaxWidth()) {
        // The card's flag turns its claim button off, so it takes the claim that runs.
        TaskCard(
            quest, p, !enabled, onClaim, accent.value.toLong(),
        ).invoke(d0.AliasComposer.of(currentComposer), 0)
    }
}

@Composable
@JvmStatic fun showClaimState(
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
        // claimStateItems builds every row from the streak, the error, the state and the two
        // callbacks.
        claimStateItems(streak, error, state, p, onRetry, started, onClaim)
    }
}

@Composable
@JvmStatic fun showClaimsScreen(app: GalravoApp) {
    val scope = rememberCoroutineScope()
    val screen = remember {
        mutableStateOf<ResultState>(ResultState.Loading)
    }
    val streak = remember { mutableStateOf<Streak?>(null) }
    val error = remember { mutableStateOf<String?>(null) }
    val started = remember { mutableStateOf(false) }
    // reloadKey is the load's key: any change runs loadClaims again.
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
            // ResetStatesAction gets the screen state and the reload key; it is remembered once,
            // so the same object serves every retry.
            ResetStatesAction(screen, reloadKey)
        },
        onClaim = remember(scope, app) {
            // The claim handler is built once per scope and app and gets the started, error and
            // reloadKey holders wrapped in d0.i0_2; the lambda passes each quest to its h.
            val claim = ServerActionHandler(scope, d0.i0_2(started), d0.i0_2(error), d0.i0_2(reloadKey), app)
            return@remember { quest: Quest -> claim.h(quest) }
        },
    )
}

@Composable
@JvmStatic fun showStatusRow(
    icon: ImageVector,
    label: String,
    value: String,
    severity: Severity?,
    modifier: Modifier,
    onClick: (() -> Unit)?,
) {
    val p = LocalP.current
    // OK, WARN and BAD map to the palette's ok, warn and bad; a null severity uses ink3.
    val accent = when (severity) {
        Severity.OK -> p.ok
        Severity.WARN -> p.warn
        Severity.BAD -> p.bad
        else -> p.ink3
    }
    // Rows are at least 104 dp tall; a null onClick is passed through as it is.
    AnimatedCard(modifier.heightIn(min = 104.dp), onClick = onClick) {
        HeaderContent(icon, p, label, value, accent).g(d0.AliasComposer.of(currentComposer), 0)
    }
}

@Composable
@JvmStatic fun showMoreButton(onClick: () -> Unit) {
    val p = LocalP.current
    val shape = RoundedCornerShape(Radius.md)
    Column(
        modifier = Modifier
            .width(110.dp)
            .height(134.dp)
            .clip(shape)
            .border(1.dp, Color(p.border.toULong()), shape)
            .clickable(role = Role.Button, onClick = onClick),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        AppIcon(AppIcons.More, Color(p.brand.toULong()))
        Text(
            "\u0415\u0449\u0451 \u0441\u0431\u043e\u0440\u043a\u0438",
            modifier = Modifier.padding(top = Spacing.xs),
            color = Color(p.ink3.toULong()),
            style = LocalTypeScale.current.caption,
        )
    }
}

@Composable
@JvmStatic fun showToggleRow(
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
@JvmStatic fun showResultLauncher(
    enabled: Boolean = false,
    title: String = "",
    onClick: (() -> Unit)? = null,
) {
    val p = LocalP.current
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // The isInstalled check runs once per composition entry and is not repeated after returning
    // from another app.
    val callBatteryOptimizations = remember { SystemUi.isInstalled(context) }
    val log = remember { mutableStateOf("") }
    val packageName = remember { mutableStateOf<String?>(null) }
    // The result callback is remembered per scope and context and gets packageName.
    val reload = remember(scope, context) {
        ResultLauncherCallback(scope, context, packageName)
    }
    // The activity launcher must be registered during composition, so it is created here on every
    // pass rather than when an item is tapped.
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
            onClick, p, callBatteryOptimizations, context, scope, log, packageName, activityLauncher,
        )
    }
}

// ── SearchField ───────────────────────────────────────────────────────

@Composable
@JvmStatic fun SearchField(query: String, placeholder: String, onQueryChange: (String) -> Unit) {
    val colors = LocalAppColors.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 52.dp)
            .clip(RoundedCornerShape(Corners.field))
            .background(Color(colors.surface.toULong()))
            .border(1.dp, Color(colors.border.toULong()), RoundedCornerShape(Corners.field))
            .padding(horizontal = Spacing.field),
        horizontalArrangement = Arrangement.spacedBy(Spacing.regular),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Fixed search icon at the start; the field takes the weighted middle and the clear button
        // the end.
        AppIcon(icon = AppIcons.Search, tint = Color(colors.muted.toULong()), size = 20)
        Box(Modifier.weight(1f)) {
            // Placeholder is drawn underneath the empty text field
            if (query.isEmpty()) {
                Text(
                    placeholder,
                    color = Color(colors.placeholder.toULong()),
                    maxLines = 1,
                    style = LocalAppTypography.current.body,
                )
            }
            // The field is drawn over the placeholder in the same box, so the hint shows through
            // while the query is empty. The field holds no text of its own and shows whatever
            // query the caller passes.
            BasicTextField(
                value = query,
                onValueChange = onQueryChange,
                modifier = Modifier.fillMaxWidth(),
                textStyle = LocalAppTypography.current.body.copy(color = Color(colors.text.toULong())),
                singleLine = true,
                cursorBrush = SolidColor(Color(colors.accent.toULong())),
            )
        }
        // Clear button, shown only while there is text
        if (query.isNotEmpty()) {
            // Clearing calls onQueryChange with an empty string; the caller must store it for the
            // field to empty.
            Box(
                modifier = Modifier
                    .size(32.dp)
                    .clip(CircleShape)
                    .clickable { onQueryChange("") },
                contentAlignment = Alignment.Center,
            ) {
                AppIcon(icon = AppIcons.Close, tint = Color(colors.muted.toULong()), size = 18)
            }
        }
    }
}

// ── StatusLabel ───────────────────────────────────────────────────────

@Composable
@JvmStatic @JvmName("StatusLabel") fun StatusLabel(text: String, color: Color) {
    Row(horizontalArrangement = Arrangement.spacedBy(Spacing.tight)) {
        // The dot is 5 dp, offset 8 dp from the top and drawn at 60 % of the text colour's alpha.
        Box(
            Modifier
                .padding(top = 8.dp)
                .size(5.dp)
                .clip(CircleShape)
                .background(color.copy(alpha = 0.6f))
        )
        Text(text, color = color, style = LocalAppTypography.current.caption)
    }
}

// ── AddServerField ────────────────────────────────────────────────────

@Composable
@JvmStatic fun AddServerField(onAdd: (String) -> Unit) {
    val colors = LocalAppColors.current
    // The address is held here, not by the caller; it is cleared after each add.
    var address by remember { mutableStateOf("") }
    // Only addresses the parser accepts can be added, and the list keeps only those normalizeHostPort accepts
    val valid = parseServerAddress(address.trim()) != null && ResultUtils.normalizeHostPort(address) != null
    Column(verticalArrangement = Arrangement.spacedBy(Spacing.tight)) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 52.dp)
                .clip(RoundedCornerShape(Corners.field))
                .background(Color(colors.surface.toULong()))
                .border(1.dp, Color(colors.border.toULong()), RoundedCornerShape(Corners.field))
                .padding(horizontal = Spacing.field),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(Modifier.weight(1f)) {
                if (address.isEmpty()) {
                    Text("play.example.ru", color = Color(colors.placeholder.toULong()), style = LocalAppTypography.current.body)
                }
                BasicTextField(
                    value = address,
                    onValueChange = { address = it },
                    modifier = Modifier.fillMaxWidth(),
                    textStyle = LocalAppTypography.current.body.copy(color = Color(colors.text.toULong())),
                    singleLine = true,
                    cursorBrush = SolidColor(Color(colors.accent.toULong())),
                )
            }
            // onAdd gets the trimmed text, and the field is cleared right after, whatever onAdd
            // does with it. The button is enabled only while valid.
            AppButton(
                text = "Добавить",
                enabled = valid,
                onClick = {
                    onAdd(address.trim())
                    address = ""
                },
            )
        }
        // The error text appears only for non-empty text that fails the checks; an empty field
        // shows the usual hint.
        val invalid = address.isNotEmpty() && !valid
        Text(
            if (invalid) {
                "Такой адрес не подходит (локальная сеть и IP из неё не принимаются)."
            } else {
                "Java — откроем через установленную сборку, Bedrock — сразу в игре."
            },
            color = if (invalid) Color(colors.error.toULong()) else Color(colors.muted.toULong()),
            style = LocalAppTypography.current.caption,
        )
    }
}

// ── CatalogScreen ─────────────────────────────────────────────────────

@Composable
@JvmStatic fun CatalogScreen(
    state: CatalogState,
    edition: e0_2,
    filter: ServerFilter = ServerFilter.ALL,
    bedrockContent: @Composable () -> Unit,
    platform: Platform = Platform.JAVA,
    deviceType: DeviceType = DeviceType.PHONE,
) {
    // Selected edition survives configuration changes
    var selected by rememberSaveable { mutableStateOf(Platform.JAVA) }

    // The title and the edition picker sit in a padded column above the chosen edition's content.
    Column(Modifier.fillMaxSize()) {
        Column(
            Modifier.padding(
                start = Spacing.screen,
                top = Spacing.tight,
                end = Spacing.screen,
                bottom = Spacing.regular,
            )
        ) {
            Text(
                "Каталог",
                color = Color(LocalAppColors.current.text.toULong()),
                style = LocalAppTypography.current.title,
            )
            Spacer(Modifier.height(Spacing.regular))
            // ── Edition picker ────────────────────────────────────────────────
            editionSelector(selected) { selected = it }
        }
        // Only the chosen edition's content is composed, so switching drops the other content's
        // remembered state.
        if (selected == Platform.JAVA) {
            JavaCatalog(state, edition, deviceType)
        } else {
            bedrockContent()
        }
    }
}

// ── Server card ───────────────────────────────────────────────────────

@Composable
@JvmStatic fun ServerCard(title: String, state: FriendsState, actions: ServerDialogActions) {
    val colors = LocalAppColors.current
    // ComposeLambda kind 7 lays out the card's content from the colours, the title, the actions
    // and the state.
    AppCard(
        modifier = Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(Spacing.regular),
    ) {
        // The saved server's own card (ComposeLambda mode 7): the address with "Убрать сервер", Java and Bedrock.
        ComposeLambda(colors, title, actions, state, 7).g(d0.AliasComposer.of(currentComposer), 0)
    }
}

@Composable
@JvmStatic fun ServerListScreen(app: GalravoApp, tabs: TabDispatcher) {
    val context = LocalContext.current
    // The install service's shared state is cast to InstallState where the entries are built and
    // checked for RunningState for busy.
    val apps by InstallService.sharedScope.collectAsState()
    val session = app.settings.state.collectAsState().value as DeviceState
    // The GALRAVO catalog from CatalogStore: null until it has loaded; a failure leaves its text.
    var licenses by remember { mutableStateOf<List<*>?>(null) }
    var licenseError by remember { mutableStateOf<String?>(null) }
    // Success stores the list and clears any earlier error; failure keeps the previous list and
    // stores the message.
    val loadLicenses: suspend (Boolean) -> Unit = { force ->
        runCatching { app.catalogStore().loadCatalog(null, force) }
            .onSuccess { licenses = it; licenseError = null }
            .onFailure { licenseError = it.message }
    }
    val scope = rememberCoroutineScope()
    val tracked = remember { mutableStateOf<String?>(null) }
    val hidden = remember { mutableStateOf(false) }
    // The curated catalog is loaded once for the device tier and reused by every rebuild of the
    // entries.
    val boostCatalog = remember {
        InstanceCatalog.loadBoostCatalog(
            context,
            app.minecraftVersionTier.tier
        )
    }
    LaunchedEffect(Unit) {
        loadLicenses(false)
    }
    // Read again after a build is removed (app.refresh), which changes no install state.
    val refreshed by app.refreshCounter.collectAsState()
    // Curated entries are rebuilt when the install state, the loaded list, the settings or the
    // refresh counter change.
    val boostEntries =
        remember(apps, licenses, session, refreshed) {
            InstanceCatalog.buildEntries(
                context,
                app.minecraftVersionTier,
                boostCatalog,
                licenses,
                apps as InstallState,
                session.experimental
            )
        }
    val mdProjects = remember { mutableStateOf<List<ModrinthProject>>(emptyList()) }
    val cfProjects = remember { mutableStateOf<List<CurseForgeProject>>(emptyList()) }
    val deviceType = remember { mutableStateOf(DeviceType.PHONE) }
    val cfNeedsKey = remember { mutableStateOf(false) }
    val catalogError = remember { mutableStateOf<String?>(null) }
    val refresh = remember { d0.f0_2(0) }
    val loading = remember { mutableStateOf(false) }
    val searchJob = remember { mutableStateOf<Job?>(null) }
    // Whether the last page came back full, so that another may follow ("Показать ещё").
    val more = remember { mutableStateOf(false) }
    // Search results of the selected source, turned into catalog entries.
    val entries = remember(mdProjects.value, cfProjects.value, deviceType.value, apps, session, refreshed) {
        // Installed ids are read again on each rebuild, so a build removed since the last rebuild
        // no longer counts as installed.
        val installed = BoostCatalog.installedIds(context).toSet()
        val kind = CatalogKind.COMMUNITY
        // CurseForge ids get the 'cf-' prefix and Modrinth ids go through modrinthEntryId, so the
        // two sources stay apart by id: project 1234 becomes 'cf-1234'.
        val raw = if (deviceType.value == DeviceType.CURSEFORGE) {
            cfProjects.value.map { project ->
                val id = "cf-" + project.id
                // Every search result gets the same fixed values -1, -1, 2 and 1536. The last
                // argument is true for CurseForge projects that are not restricted and always
                // false for Modrinth ones.
                CatalogEntry(
                    id, project.name, kind, project.author ?: "",
                    BoostCatalog.normalizeIcon(project.iconUrl ?: ""), -1, -1, project.summary,
                    project.latestVersion, project.downloads, 2, 1536, false, installed.contains(id), null,
                    BoostCatalog.progressFor(apps, id), CurseForgeSource(project), "CurseForge", null,
                    !project.restricted
                )
            }
        } else {
            mdProjects.value.map { project ->
                val id = modrinthEntryId(project.id)
                CatalogEntry(
                    id, project.title, kind, project.author ?: "",
                    BoostCatalog.normalizeIcon(project.iconUrl), -1, -1, project.description,
                    project.latestVersion, project.downloads, 2, 1536, false, installed.contains(id), null,
                    BoostCatalog.progressFor(apps, id), ModrinthSource(project), "Modrinth", null, false
                )
            }
        }
        // Each result then goes through adaptForDevice with the phone's tier before it is shown.
        raw.map { BoostCatalog.adaptForDevice(context, it, app.minecraftVersionTier) }
    }
    val device = app.gpuInfo()
    // The tier counts from 1, so tier 1 reads DeviceTier.entries[0]; a tier outside 1 to
    // entries.size throws.
    val tierLabel = when (DeviceTier.entries[app.minecraftVersionTier.tier - 1]) {
        DeviceTier.STRONG -> "сильный"
        DeviceTier.MEDIUM -> "средний"
        DeviceTier.WEAK -> "слабый"
        DeviceTier.UNSUPPORTED -> "не тянет Java Edition"
    }
    // Device RAM rounded to the nearest gigabyte, at least 1 GB.
    val ramMb = ((app.settings.ramMb + 512) / 1024 * 1024).toInt()
    // RAM is rounded to the nearest GB by adding 512 before dividing by 1024: 5800 MB gives 6144
    // and 1500 gives 1024. The shown value is at least 1024, and the model name is cut to 24
    // characters.
    val summary = "Телефон: $tierLabel · ${InstanceCatalog.formatMemory(if (ramMb >= 1024) ramMb else 1024)} · " +
            "${device.deviceModel.take(24)} · выделено ${
                InstanceCatalog.formatMemory(app.settings.heapFor(session))
            }"
    // The loading flag is true only while neither a list nor an error has arrived; busy is true
    // while the install service reports RunningState.
    CatalogScreen(
        CatalogState(
            boostEntries,
            licenses == null && licenseError == null,
            licenseError,
            app.settings.heapFor(session),
            apps is RunningState,
            tracked.value,
            hidden.value,
            entries,
            loading.value,
            catalogError.value,
            more.value,
            summary,
        ),
        CatalogOverrides(
            { entry -> scope.launch { tracked.value = BoostCatalog.install(context, app, entry) } },
            { entry -> tracked.value = BoostCatalog.uninstall(context, app, entry) },
            { tabs.onTabSelected(ShareTarget.HOME) },
            {
                // hidden is true for as long as the forced reload of the catalog runs.
                scope.launch {
                    hidden.value = true
                    loadLicenses(true)
                    hidden.value = false
                }
            },
            { tabs.onTabSelected(ShareTarget.CATALOG) },
            // The search: a source, its text and whether to load the next page (RefreshSettingsAction
            // adds that page to the list, or searches afresh), over this screen's states.
            RefreshSettingsAction(
                scope, d0.i0_2(searchJob), d0.i0_2(deviceType), d0.i0_2(mdProjects), d0.i0_2(cfProjects), refresh, app,
                d0.i0_2(loading), d0.i0_2(catalogError), d0.i0_2(more),
            ),
            {},
            { entry -> scope.launch { tracked.value = BoostCatalog.update(context, app, entry) } },
            { entry -> tracked.value = BoostCatalog.share(app, context, entry) },
            { tabs.onTabSelected(ShareTarget.FRIENDS) },
            // The fit card's automatic settings, told in the catalog's message.
            { entry -> InstanceSettingsHandler(app, context, d0.i0_2(tracked)).invoke(entry) },
        ),
        bedrockContent = { ServerListHeader(tabs, session) },
    )
    // The first commit's search by a page number, which put each page in place of the list and
    // kept no "more"; RefreshSettingsAction above is the catalog's search.
    @Suppress("UNUSED_VARIABLE")
    val searchPage = { type: DeviceType, query: String, page: Int ->
                searchJob.value?.cancel()
                deviceType.value = type
                refresh.intValue = page
                searchJob.value = scope.launch {
                    loading.value = true
                    catalogError.value = null
                    cfNeedsKey.value = false
                    runCatching {
                        if (type == DeviceType.CURSEFORGE) {
                            cfProjects.value = app.catalogStore().readPage(query, page)
                        } else {
                            mdProjects.value = app.catalogStore().searchPage(query, page)
                        }
                    }
                        .onFailure { if (it is kotlinx.coroutines.CancellationException) throw it; catalogError.value = it.message }
                    loading.value = false
                }
            }
}

@Composable
@JvmStatic fun ServerSettingsList(
    selectedId: String?,
    status: WalletUi?,
    servers: List<*>,
    prefs: DeviceState,
    maxPlayers: Int,
    memoryMb: Int,
    version: String?,
    autoStart: Boolean,
    uptime: Long,
    onPrefs: ((DeviceState) -> DeviceState) -> Unit,
    onAuto: () -> Unit,
    onSite: (String) -> Unit,
    onWake: (ServerInfo) -> Unit,
    onGamertag: () -> Unit,
    onDevice: () -> Unit,
    onLicenses: () -> Unit,
    onBedrock: () -> Unit,
    onAccount: (() -> Unit)?,
    gamertag: String?,
    favorites: Set<String>?,
    onSelect: ((Section) -> Unit)?,
    device: Profile?,
    onRefresh: (() -> Unit)?,
    header: (@Composable () -> Unit)?,
    footer: (@Composable () -> Unit)?,
) {
    val colors = LocalAppColors.current
    // The header and footer as the items' composable bodies, made once for each.
    val headerBody = remember(header) { header?.let { l0.c_2(-1, it, true) } }
    val footerBody = remember(footer) { footer?.let { l0.c_2(-2, it, true) } }
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(horizontal = Spacing.screenHorizontal),
        verticalArrangement = Arrangement.spacedBy(Spacing.itemGap.dp),
    ) {
        // FriendsListContent gets everything by position. onPrefs is adapted to a P2.c_2 whose h
        // casts its argument back to the settings update function.
        FriendsListContent(
            servers, prefs, device, selectedId, status, onSelect, onRefresh, onSite, onWake, colors,
            object : P2.c_2 {
                @Suppress("UNCHECKED_CAST")
                override fun h(p1: Any?): Any = onPrefs(p1 as (DeviceState) -> DeviceState)
            },
            gamertag, version, memoryMb, maxPlayers, uptime, onAuto, autoStart, onDevice, favorites, headerBody,
            onAccount, onGamertag, onBedrock, footerBody, onLicenses,
        ).invoke(this)
    }
}

@Composable
@JvmStatic fun ConfirmDialog(
    title: String,
    text: String,
    confirmLabel: String?,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    // The container takes the app's surface colour. A null confirm label reads 'OK', and both
    // tapping outside and 'Отмена' call onDismiss.
    val containerColor = Color(LocalAppColors.current.surface.toULong())
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onConfirm) { Text(confirmLabel ?: "OK") } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Отмена") } },
        title = { Text(title) },
        text = { Text(text) },
        containerColor = containerColor,
    )
}


    /** Full-screen preview of the default control layout. */
    @JvmStatic
    fun LayoutPreview(changed: Int, composer: d0.s_2) {
        composer.Z(-1320853801)
        // The preview is laid out only when composer.Q allows it; otherwise composer.T() is
        // called.
        if (composer.Q(changed and 1, changed != 0)) {
            val modifier = androidx.compose.foundation.layout.a_2.i(androidx.compose.foundation.layout.d_2.c, PatinaDimens.screenPadding)
            val measurePolicy = E.p_2.d(p0.c_2.i, false)
            val keyHash = java.lang.Long.hashCode(composer.T)
            val locals = composer.l()
            val materialized = p0.a_2.c(composer, modifier)
            val factory = O0.h_2.b
            composer.b0()
            if (composer.S) {
                composer.k(factory)
            } else {
                composer.l0()
            }
            d0.b_2.w(O0.h_2.e, composer, measurePolicy)
            d0.b_2.w(O0.h_2.d, composer, locals)
            val setKeyHash = O0.h_2.f
            if (composer.S || composer.N() != keyHash) {
                p1.a_2.j(keyHash, composer, keyHash, setKeyHash)
            }
            d0.b_2.w(O0.h_2.c, composer, materialized)
            // The default layout is created again on each run of this body, not remembered.
            val layout = ControlLayouts.createDefault()
            var selectSlot = composer.N()
            val empty = d0.n_2.a
            if (selectSlot === empty) {
                // Both callbacks are SimpleCallback objects, made only when composer.N() returns
                // d0.n_2.a and then passed to composer.i0.
                selectSlot = SimpleCallback(26)
                composer.i0(selectSlot)
            }
            val onSelect = selectSlot as P2.c_2
            var layoutSlot = composer.N()
            if (layoutSlot === empty) {
                layoutSlot = SimpleCallback(27)
                composer.i0(layoutSlot)
            }
            // 780 and 360 go in as layoutIndex and count, the modifier gets 2.1666667, which is
            // 780 divided by 360, and enabled is false.
            @Suppress("UNCHECKED_CAST")
            SelectableLayout(layout, 780, 360, null, onSelect as (ControlLayouts) -> Unit, layoutSlot as (ControlLayouts) -> Unit,
                androidx.compose.foundation.layout.a_2.c(androidx.compose.foundation.layout.d_2.b(p0.m_2.a, 1.0F),
                    2.1666667F), false, composer, 14380464, 0)
            composer.p(true)
        } else {
            composer.T()
        }
        val restartScope = composer.t()
        if (restartScope != null) {
            restartScope.d = Z0.z_2(changed, 19)
        }
    }

    @JvmStatic
    fun HintCard(changed: Int, composer: d0.s_2) {
        composer.Z(561430839)
        if (composer.Q(changed and 1, changed != 0)) {
            // Cards.Panel at full width holds GameModeContent kind 1 with the current colours.
            val colors = composer.j(PatinaLocals.colors) as PatinaColors
            Cards.Panel(androidx.compose.foundation.layout.d_2.b(p0.m_2.a, 1.0F), null, null, 0.0F,
                l0.h_2.d(447250138, GameModeContent(colors, 1), composer), composer, 24582, 14)
        } else {
            composer.T()
        }
        val restartScope = composer.t()
        if (restartScope != null) {
            restartScope.d = Z0.z_2(changed, 5)
        }
    }

    /** Lets the user pick a control of the layout; the preview size follows the window size. */
    @JvmStatic
    fun LayoutPicker(
        layout: ControlLayouts,
        vibration: Boolean,
        selected: TouchControl?,
        onSelect: P2.c_2,
        onLayout: P2.c_2,
        onVibration: P2.c_2,
        composer: d0.s_2,
        changed: Int
    ) {
        composer.Z(663977294)
        val dirty = changed or (if (composer.h(layout)) 4 else 2) or (if (composer.g(vibration)) 32 else 16) or
                (if (composer.d(if (selected == null) -1 else selected.ordinal)) 256 else 128) or
                (if (composer.h(onLayout)) 16384 else 8192) or (if (composer.h(onVibration)) 131072 else 65536)
        if (composer.Q(dirty and 1, (0x12493 and dirty) != 74898)) {
            val colors = composer.j(PatinaLocals.colors) as PatinaColors
            val windowInfo = P0.G0_2(composer.j(P0.v0_2.t) as androidx.compose.ui.platform.WindowInfo)
            if (windowInfo.b == null) {
                val sizeProvider = windowInfo.a
                val initialSize = if (sizeProvider != null) (sizeProvider.a() as l1.l_2).a else 0L
                windowInfo.b = d0.b_2.r(l1.l_2(initialSize))
                windowInfo.a = null
            }
            val sizeState = windowInfo.b
            // size holds the width in its upper 32 bits and the height in the lower 32, in pixels;
            // dividing by the density gives dp.
            val size = (sizeState!!.value as l1.l_2).a
            val density = l1.c_2.b(composer.j(P0.v0_2.h) as androidx.compose.ui.unit.Density)
            val widthDp = ((size shr 32).toInt() / density).toInt()
            val heightDp = ((size and 0xffffffffL).toInt() / density).toInt()
            var shortSide: Int
            // The short side is at least 240, and 360 while no size is known. A 2400 by 1080 px
            // window at density 2.75 is 872 by 392 dp, so shortSide is 392.
            if (widthDp > 0 && heightDp > 0) {
                shortSide = Math.min(widthDp, heightDp)
                if (shortSide < 240) {
                    shortSide = 240
                }
            } else {
                shortSide = 360
            }
            val longSide: Int
            // The long side goes through G0.d_2.s with the bounds 1.6 and 2.4 times the short
            // side. For 392 those are 627 and 940, and 872 lies between them. An unknown size
            // gives 800.
            if (widthDp > 0 && heightDp > 0) {
                val max = Math.max(widthDp, heightDp)
                val shortSideF = shortSide.toFloat()
                longSide = G0.d_2.s(max, (1.6F * shortSideF).toInt(), (shortSideF * 2.4F).toInt())
            } else {
                longSide = 800
            }
            val fill: FillElement = androidx.compose.foundation.layout.d_2.c
            val padding = androidx.compose.foundation.layout.a_2.b(2, PatinaDimens.horizontalPadding)
            val defaultArrangement = E.j_2.a
            val arrangement = E.j_2.g(PatinaDimens.spacing)
            // ControlsLazyList is rebuilt when the layout, either side, the selected control,
            // onLayout, the colours, vibration or onVibration change; otherwise the value from
            // composer.N() is reused.
            val keysChanged = composer.h(layout) or composer.d(longSide) or composer.d(shortSide) or
                    ((dirty and 0x380) == 256) or ((0xe000 and dirty) == 16384) or composer.f(colors) or
                    ((dirty and 0x70) == 32) or ((dirty and 0x70000) == 131072)
            var contentSlot = composer.N()
            if (keysChanged || contentSlot === d0.n_2.a) {
                val content = ControlsLazyList(selected, layout, longSide, shortSide, onSelect, onLayout, colors, vibration, onVibration)
                composer.i0(content)
                contentSlot = content
            }
            a.a_2.g(fill, null, padding, arrangement, null, null, false, null, contentSlot as P2.c_2, composer, 24966, 490)
        } else {
            composer.T()
        }
        val restartScope = composer.t()
        if (restartScope != null) {
            restartScope.d = LayoutPickerRestart(layout, vibration, selected, onSelect, onLayout, onVibration, changed)
        }
    }

    /** A full-width row with a weighted label and its value. */
    @JvmStatic
    fun LabeledRow(label: String, value: String, composer: d0.s_2, changed: Int) {
        composer.Z(773854446)
        val dirty = changed or (if (composer.f(value)) 32 else 16)
        if (composer.Q(dirty and 1, (dirty and 0x13) != 18)) {
            val modifier = androidx.compose.foundation.layout.d_2.b(p0.m_2.a, 1.0F)
            val rowPolicy = E.V_2.a(E.j_2.a, p0.c_2.n, composer, 0)
            val keyHash = java.lang.Long.hashCode(composer.T)
            val locals = composer.l()
            val materialized = p0.a_2.c(composer, modifier)
            val factory = O0.h_2.b
            composer.b0()
            if (composer.S) {
                composer.k(factory)
            } else {
                composer.l0()
            }
            d0.b_2.w(O0.h_2.e, composer, rowPolicy)
            d0.b_2.w(O0.h_2.d, composer, locals)
            val setKeyHash = O0.h_2.f
            if (composer.S || composer.N() != keyHash) {
                p1.a_2.j(keyHash, composer, keyHash, setKeyHash)
            }
            d0.b_2.w(O0.h_2.c, composer, materialized)
            val typeLocal: d0.S0 = PatinaLocals.type
            // Label and value both use the mono style; the label is dimmed and the value uses the
            // text colour.
            val labelStyle = (composer.j(typeLocal) as PatinaType).mono
            val colorsLocal: d0.S0 = PatinaLocals.colors
            val labelColor = (composer.j(colorsLocal) as PatinaColors).dim
            if (!(1.0F > 0.0)) {
                F.a_2.a("invalid weight; must be greater than zero")
            }
            // The label gets weight 1, so it takes the spare width and the value sits at the row's
            // end at its own size.
            Z.s1_2.b(label, LayoutWeightElement(1.0F, true), labelColor, 0L, 0L, null, 0L, 0, false, 0, 0, labelStyle, composer, 6, 0, 65528)
            val valueStyle = (composer.j(typeLocal) as PatinaType).mono
            Z.s1_2.b(value, null, (composer.j(colorsLocal) as PatinaColors).text, 0L, 0L, null, 0L, 0, false, 0, 0, valueStyle, composer, (dirty shr 3) and 0xe, 0, 65530)
            composer.p(true)
        } else {
            composer.T()
        }
        val restartScope = composer.t()
        if (restartScope != null) {
            restartScope.d = E.u_2(changed, 13, label, value)
        }
    }

    /** Control layout settings backed by the stored layout and the app settings. */
    @JvmStatic
    fun LayoutSettings(app: GalravoApp, composer: d0.s_2, changed: Int) {
        composer.Z(-704899274)
        val dirty = (if (composer.h(app)) 4 else 2) or changed
        if (composer.Q(dirty and 1, (dirty and 3) != 2)) {
            val context = composer.j(LocalContext) as Context
            // The settings state is collected through d0.b_2.j, so a change to vibration
            // recomposes the picker.
            val settingsState = d0.b_2.j(app.settings().state, composer)
            var layoutSlot = composer.N()
            val empty = d0.n_2.a
            if (layoutSlot === empty) {
                // The control layout comes from LaunchUtils.loadControlLayout once, on first
                // composition; later changes go through ControlLayoutHandler into the same holder.
                layoutSlot = d0.b_2.r(LaunchUtils.loadControlLayout(context))
                composer.i0(layoutSlot)
            }
            val layoutState = layoutSlot as d0.a0_2
            var selectedSlot = composer.N()
            if (selectedSlot === empty) {
                // The picker opens with TouchControl.JUMP selected.
                selectedSlot = d0.b_2.r(TouchControl.JUMP)
                composer.i0(selectedSlot)
            }
            val selectedState = selectedSlot as d0.a0_2
            val layout = layoutState.value as ControlLayouts
            val vibration = (settingsState.value as DeviceState).vibration
            val selected = selectedState.value as TouchControl?
            var selectSlot = composer.N()
            if (selectSlot === empty) {
                selectSlot = A.Q0(selectedState, 15)
                composer.i0(selectSlot)
            }
            val onSelect = selectSlot as P2.c_2
            val contextChanged = composer.h(context)
            var layoutChangeSlot = composer.N()
            if (contextChanged || layoutChangeSlot === empty) {
                // ControlLayoutHandler is rebuilt only when the context changes and gets the
                // layout holder, so a changed layout shows in the picker at once.
                layoutChangeSlot = ControlLayoutHandler(context, layoutState, 0)
                composer.i0(layoutChangeSlot)
            }
            val onLayout = layoutChangeSlot as P2.c_2
            val appChanged = composer.h(app)
            var vibrationSlot = composer.N()
            if (appChanged || vibrationSlot === empty) {
                // AppAction(app, 0) becomes the picker's onVibration and is rebuilt when app
                // changes.
                vibrationSlot = AppAction(app, 0)
                composer.i0(vibrationSlot)
            }
            LayoutPicker(layout, vibration, selected, onSelect, onLayout, vibrationSlot as P2.c_2, composer, 3072)
        } else {
            composer.T()
        }
        val restartScope = composer.t()
        if (restartScope != null) {
            restartScope.d = GalravoSessionAction(app, changed, 2)
        }
    }

    @JvmStatic
    fun StepCard(number: Int, title: String, text: String, composer: d0.s_2, changed: Int) {
        composer.Z(568901272)
        val dirty: Int
        if ((changed and 0x180) == 0) {
            dirty = (if (composer.f(text)) 256 else 128) or changed
        } else {
            dirty = changed
        }
        if (composer.Q(dirty and 1, (dirty and 0x93) != 146)) {
            val colors = composer.j(PatinaLocals.colors) as PatinaColors
            // The panel fills the width; I.v_2 draws the number, the title and the text in the
            // current colours.
            Cards.Panel(androidx.compose.foundation.layout.d_2.b(p0.m_2.a, 1.0F), null, null, 0.0F,
                l0.h_2.d(1028336917, I.v_2(number, colors, title, text), composer), composer, 24582, 14)
        } else {
            composer.T()
        }
        val restartScope = composer.t()
        if (restartScope != null) {
            restartScope.d = ParamLambda(title, number, changed, text)
        }
    }

    /** Choice between signing in with a gamertag and Bedrock. */
    @JvmStatic
    fun LoginChoice(onGamertag: P2.a_2, onBedrock: P2.a_2, composer: d0.s_2, changed: Int) {
        composer.Z(778678219)
        val dirty = (if (composer.h(onBedrock)) 32 else 16) or changed
        if (composer.Q(dirty and 1, (dirty and 0x13) != 18)) {
            val colors = composer.j(PatinaLocals.colors) as PatinaColors
            val fill: FillElement = androidx.compose.foundation.layout.d_2.c
            val padding = androidx.compose.foundation.layout.a_2.b(2, PatinaDimens.horizontalPadding)
            val defaultArrangement = E.j_2.a
            val arrangement = E.j_2.g(PatinaDimens.spacing)
            val keysChanged = composer.f(colors) or ((dirty and 0x70) == 32)
            var contentSlot = composer.N()
            if (keysChanged || contentSlot === d0.n_2.a) {
                // app.coroutine.ContentLambda holds both choices' callbacks and is rebuilt when
                // the colours or onBedrock change.
                contentSlot = app.coroutine.ContentLambda(colors, onGamertag, onBedrock, 14)
                composer.i0(contentSlot)
            }
            a.a_2.g(fill, null, padding, arrangement, null, null, false, null, contentSlot as P2.c_2, composer, 24966, 490)
        } else {
            composer.T()
        }
        val restartScope = composer.t()
        if (restartScope != null) {
            restartScope.d = E.u_2(changed, 12, onGamertag, onBedrock)
        }
    }

    /**
     * SelectableLayout in the call shape of the shrunk code (LayoutPreview, LayoutPreviewItem): it
     * runs the composable in the caller's composition; bit 7 of defaults leaves enabled at its default.
     */
    @JvmStatic
    fun SelectableLayout(layout: ControlLayouts, width: Int, height: Int, selected: TouchControl?, onSelect: (ControlLayouts) -> Unit,
                         onLayout: (ControlLayouts) -> Unit, modifier: Modifier, enabled: Boolean, composer: d0.s_2, changed: Int, defaults: Int) {
        val body: @Composable () -> Unit = {
            SelectableLayout(layout, width, height, selected, onSelect, onLayout, modifier, if (defaults and 128 == 0) enabled else true)
        }
        @Suppress("UNCHECKED_CAST")
        (body as (androidx.compose.runtime.Composer, Int) -> Unit).invoke(composer, 1)
    }

    /** CatalogScreen in the call shape of ScreenContent (kind 2): every argument given, the edition's content a composable lambda. */
    @JvmStatic
    fun CatalogScreen(state: CatalogState, edition: e0_2, filter: ServerFilter, bedrockContent: l0.c_2, platform: Platform,
                      deviceType: DeviceType, composer: d0.s_2, changed: Int) {
        // The l0.c_2 content is turned into a composable lambda by invoking it with the current
        // composer.
        val body: @Composable () -> Unit = {
            CatalogScreen(state, edition, filter, { bedrockContent.invoke(androidx.compose.runtime.currentComposer, 0) }, platform, deviceType)
        }
        @Suppress("UNCHECKED_CAST")
        (body as (androidx.compose.runtime.Composer, Int) -> Unit).invoke(composer, 1)
    }

@Composable
@JvmStatic fun editionSelector(selected: Platform, onPick: (Platform) -> Unit) {
    val colors = LocalPatinaColors.current
    Row(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(RadiusL))
            .background(Color(colors.surface.toULong()))
            .border(1.dp, Color(colors.border.toULong()), RoundedCornerShape(RadiusL))
            .padding(4.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // One segment for each Platform entry, each with weight 1, so adding an entry narrows the
        // others.
        for (p in Platform.entries) {
            val sel = p == selected
            // animateColorAsState is called once per entry inside the loop. Composition matches
            // these calls by position, so Platform.entries must keep its order between
            // recompositions.
            val surface by animateColorAsState(
                if (sel) Color(colors.accentSurface.toULong()) else Color.Transparent,
                tween(160),
                label = "edition",
            )
            Column(
                Modifier
                    .weight(1f)
                    .clip(RoundedCornerShape(RadiusM))
                    .background(surface)
                    .border(
                        1.dp,
                        if (sel) Color(colors.accent.toULong()).copy(alpha = 0.55f) else Color.Transparent,
                        RoundedCornerShape(RadiusM),
                    )
                    .clickable(role = Role.Tab) { onPick(p) }
                    .padding(horizontal = SpacingM, vertical = SpacingS)
                    .semantics { this.selected = sel }
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(SpacingS),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    AppIcon(
                        if (p == Platform.JAVA) Icons.JavaEdition else Icons.OtherEdition,
                        if (sel) Color(colors.accent.toULong()) else Color(colors.textMuted.toULong()),
                        size = 18,
                    )
                    Text(
                        p.title,
                        color = if (sel) Color(colors.text.toULong()) else Color(colors.textMuted.toULong()),
                        maxLines = 1,
                        style = LocalPatinaType.current.body.copy(fontWeight = FontWeight.SemiBold),
                    )
                }
                Text(
                    p.subtitle,
                    color = if (sel) Color(colors.textMuted.toULong()) else Color(colors.textFaint.toULong()),
                    maxLines = 1,
                    style = LocalPatinaType.current.caption,
                )
            }
        }
    }
}

/**
 * COMMUNITY joins the origin ('Сообщество' when null or empty) with the version and drops an empty
 * version: a null origin with '1.20.1' gives 'Сообщество · 1.20.1'.
 */
@JvmStatic fun buildSubtitle(b: Tier): String = when (b.kind) {
    BuildKind.GALRAVO -> "GALRAVO · ${b.minecraft}"
    BuildKind.VANILLA -> "Ванила · без модов"
    BuildKind.COMMUNITY -> listOf(b.origin.orEmpty().ifEmpty { "Сообщество" }, b.minecraft)
        .filter { it.isNotEmpty() }
        .joinToString(" · ")
}

@Composable
@JvmStatic fun accountSection(app: GalravoApp) {
    val colors = LocalPatinaColors.current
    val scope = rememberCoroutineScope()
    // The game's Ely.by session; the effect below picks the stored one up when the game has none.
    val accountState = remember { mutableStateOf(app.gameBridge) }
    var account by accountState
    var editing by remember { mutableStateOf(false) }
    var login by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    var totp by remember { mutableStateOf<String?>(null) }
    var busy by remember { mutableStateOf(false) }
    var err by remember { mutableStateOf<String?>(null) }
    // Picks the stored session up (UserSessionJob mode 1): the game is started with it.
    LaunchedEffect(Unit) { LaunchCoroutineAction(this, app, d0.i0_2(accountState), 0).a() }

    val fieldColors = OutlinedTextFieldDefaults.colors(
        focusedTextColor = Color(colors.text.toULong()),
        unfocusedTextColor = Color(colors.text.toULong()),
        cursorColor = Color(colors.accent.toULong()),
        focusedBorderColor = Color(colors.accent.toULong()),
        unfocusedBorderColor = Color(colors.borderMuted.toULong()),
    )

    // Three branches: a signed-in account with sign-out, the form while editing, or the button
    // that opens the form.
    val acc = account
    if (acc != null) {
        Text("Ely.by: ${acc.name}", color = Color(colors.textSecondary.toULong()), style = LocalPatinaType.current.body)
        ActionButton(
            "Выйти из Ely.by",
            Modifier.fillMaxWidth(),
            onClick = {
                scope.launch {
                    // Sign-out runs on the IO dispatcher, and the account is cleared only after
                    // signOutEly returns.
                    withContext(Dispatchers.IO) { app.signOutEly() }
                    account = null
                }
            },
        )
    } else if (editing) {
        OutlinedTextField(
            login,
            { login = it },
            Modifier.fillMaxWidth(),
            label = { Text("Логин или e-mail") },
            singleLine = true,
            colors = fieldColors,
        )
        OutlinedTextField(
            password,
            { password = it },
            Modifier.fillMaxWidth(),
            label = { Text("Пароль") },
            visualTransformation = PasswordVisualTransformation(),
            singleLine = true,
            colors = fieldColors,
        )
        // The 2FA field appears only once totp is non-null, which happens after the first attempt
        // asked for a second factor.
        val code = totp
        if (code != null) {
            OutlinedTextField(
                code,
                { totp = it },
                Modifier.fillMaxWidth(),
                label = { Text("Код 2FA") },
                singleLine = true,
                colors = fieldColors,
            )
        }
        ActionButton(
            if (busy) "Вхожу…" else "Войти",
            Modifier.fillMaxWidth(),
            enabled = !busy && !login.isBlank() && password.isNotEmpty(),
            onClick = {
                scope.launch {
                    busy = true
                    err = null
                    try {
                        // The login is trimmed and the password is not; totp is null until a
                        // second factor has been asked for. Editing ends only on success.
                        account = withContext(Dispatchers.IO) { app.signInEly(login.trim(), password, totp) }
                        editing = false
                    } catch (e: Exception) {
                        err = e.message
                        // Ely.by asks for the second factor: its field appears
                        if (e is GalravoApp.SecondFactorNeeded && totp == null) totp = ""
                    } finally {
                        // busy is cleared in finally, so the button comes back after both success
                        // and failure.
                        busy = false
                    }
                }
            },
        )
    } else {
        ActionButton("Войти через Ely.by", Modifier.fillMaxWidth(), onClick = { editing = true })
    }
    err?.let { Text(it, color = Color(colors.error.toULong()), style = LocalPatinaType.current.body) }
}

@JvmStatic fun formatSize(bytes: Long): String {
    // From 1 GiB up the size is in GiB with one decimal and a comma: 1,610,612,736 bytes give '1,5
    // ГБ'.
    if (bytes >= 1073741824L) {
        return "%.1f ГБ".format(bytes / 1.073741824E9).replace('.', ',')
    }
    // Below 1 GiB it is whole MiB, rounded down by the shift: 5,767,168 bytes give '5 МБ'.
    return "${bytes shr 20} МБ"
}

@Composable
@JvmStatic fun infoCard(onClick: () -> Unit) {
    val colors = LocalPatinaColors.current
    // A plain card whose only content is the tappable 'Подробнее' link.
    SectionCard(
        Modifier.fillMaxWidth(),
        padding = PaddingValues(SpacingL, SpacingL, SpacingL, SpacingL),
        radius = RadiusCard,
    ) {
        Text("Подробнее", modifier = Modifier.clickable(onClick = onClick), color = Color(colors.accent.toULong()))
    }
}

/**
 * Any failure, a root that is not an object included, gives an empty list instead of an error.
 */
@JvmStatic fun parseServers(body: String): List<ServerInfo> = runCatching {
    val root = JsonParser.parse(2 * 1024 * 1024, body) as Map<*, *>
    // A missing or non-list 'items' gives no servers.
    val items = root["items"] as? List<*> ?: emptyList<Any?>()
    items.mapNotNull {
        val m = it as? Map<*, *> ?: return@mapNotNull null
        // Server ids are restricted to a safe character set.
        val id = (m["id"] as? String)?.takeIf { s -> Regex("[A-Za-z0-9_-]{1,80}").matches(s) }
            ?: return@mapNotNull null
        val spec = m["spec"] as? Map<*, *>
        // Text fields are truncated: name to 40 characters ('Сервер' when missing), state to 20,
        // stage and address to 80. players default to 0, and crossplay is true only for a literal
        // true in spec.
        ServerInfo(
            id = id,
            name = (m["name"] as? String)?.take(40) ?: "Сервер",
            state = (m["state"] as? String)?.take(20) ?: "",
            stage = (m["stage"] as? String)?.take(80),
            address = (m["address"] as? String)?.take(80),
            players = ((m["players"] as? Long) ?: 0L).toInt(),
            crossplay = spec?.get("crossplay") == true,
        )
    }
}.getOrDefault(emptyList())

// Both asset files are read once per composition; a missing or broken file yields an empty map.
@Composable
@JvmStatic fun loadCatalog(): LookupMaps {
    val context = LocalContext.current
    return remember {
        // Only entries with a numeric 'frames' are kept, mapping name to frame count: {"a":
        // {"frames": 4}, "b": {}} gives {a=4}.
        val workshop = runCatching {
            val text = context.assets.open("workshop/index.json")
                .use { String(it.readBytes(), Charsets.UTF_8) }
            val map = JsonParser.parse(256 * 1024, text) as Map<*, *>
            val comps = ArrayList<Pair<String, Int>>()
            for ((k, v) in map) {
                val frames = (v as? Map<*, *>)?.get("frames") as? Long
                if (frames != null) comps.add(Pair(k.toString(), frames.toInt()))
            }
            comps.toMap()
        }.getOrDefault(emptyMap())
        val catalog = runCatching {
            val text = context.assets.open("graffiti/catalog.json")
                .use { String(it.readBytes(), Charsets.UTF_8) }
            // The graffiti catalog is handed to StoreParser.parseCells; whatever it returns
            // becomes the second map.
            StoreParser.parseCells(text)
        }.getOrDefault(emptyMap<Any?, Any?>())
        LookupMaps(workshop, catalog)
    }
}

/**
 * Any renderer id other than the two named ones reads as GL4ES.
 */
@JvmStatic fun driverDisplayName(r: String): String = when (r) {
    "mobileglues" -> "MobileGlues"
    "zink" -> "Vulkan (Zink)"
    else -> "GL4ES"
}

@Composable
@JvmStatic fun showLabeledRow(label: String, value: String, modifier: Modifier) {
    // A boxed label over a one-line value, sized by the modifier the caller passes; the three rows
    // in InstanceDetails use weight 1 each.
    val colors = LocalPatinaColors.current
    Column(
        modifier
            .clip(RoundedCornerShape(PatinaRadius.md))
            .background(Color(colors.surface.toULong()))
            .padding(PatinaSpacing.md),
    ) {
        Text(label, color = Color(colors.textSecondary.toULong()), style = LocalPatinaType.current.label)
        Text(
            value,
            color = Color(colors.textPrimary.toULong()),
            maxLines = 1,
            style = LocalPatinaType.current.body.copy(fontWeight = FontWeight.SemiBold),
        )
    }
}

/**
 * Rarities other than the four named here take the fallback colour.
 */
@JvmStatic fun rarityColor(rarity: String): Color = when (rarity) {
    "legendary" -> Color(0xFFF2A36C)
    "mythic" -> Color(0xFFFF8F87)
    "epic" -> Color(0xFFB79CFF)
    "rare" -> Color(0xFF5BC6FA)
    else -> Color(0xFFA7DDB4)
}

@Composable
@JvmStatic fun showServerCard(friend: FriendUi, onConnect: () -> Unit) {
    PatinaCard(
        Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(PatinaSpacing.md),
    ) {
        // The whole column is the tap target for onConnect; the card itself is not clickable.
        Column(Modifier.fillMaxWidth().clickable(onClick = onConnect)) {
            showServerItem(friend)
        }
    }
}

@Composable
@JvmStatic fun showStatusLine(p: Tier, modifier: Modifier = Modifier) {
    val level = p.fit
    val closed = p.authorBlocked
    val colors = LocalPatinaColors.current
    val report = p.settings
    // The text is chosen in order: blocked by the author, a report that says it cannot run, the
    // report's risk, then the fit level. Risk 1 or level 1 reads 'Пойдёт', 2 'Может лагать', and
    // anything else 'Скорее всего не запустится'.
    val text = if (closed) {
        "Закрыто автором"
    } else if (report != null) {
        if (!report.runnable) {
            "Не запустится"
        } else {
            when (report.risk - 1) {
                0 -> "Пойдёт"
                1 -> "Может лагать"
                else -> "Скорее всего не запустится"
            }
        }
    } else {
        when (level) {
            1 -> "Пойдёт"
            2 -> "Может лагать"
            else -> "Скорее всего не запустится"
        }
    }
    // Colors follow the compatibility level unless the entry is closed or known not to launch.
    val (dot, back) = if (!closed && (report == null || report.runnable)) {
        // Colours follow the fit level only when there is no report: with a runnable report, risk
        // 2 at level 1 still gets the success colours.
        when (level) {
            1 -> Pair(Color(colors.success.toULong()), Color(colors.successContainer.toULong()))
            2 -> Pair(Color(colors.warning.toULong()), Color(colors.warning.toULong()).copy(alpha = 0.14f))
            else -> Pair(Color(colors.danger.toULong()), Color(colors.dangerContainer.toULong()))
        }
    } else {
        // A blocked build or one whose report says it cannot run always gets the danger colours,
        // whatever its level.
        Pair(Color(colors.danger.toULong()), Color(colors.dangerContainer.toULong()))
    }
    // The text is set as the content description, so screen readers speak the label and skip the
    // dot.
    Row(
        modifier
            .clip(RoundedCornerShape(50))
            .background(back)
            .padding(horizontal = PatinaSpacing.md, vertical = PatinaSpacing.xs)
            .semantics { contentDescription = text },
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(Modifier.size(8.dp).clip(CircleShape).background(dot))
        Text(
            text,
            color = dot,
            maxLines = 1,
            style = LocalPatinaType.current.label.copy(fontWeight = FontWeight.SemiBold),
        )
    }
}

// The tier is matched by ordinal, weakest first.
@Composable
@JvmStatic fun tierColor(t: DeviceTier): Color = when (t.ordinal) {
    // Ordinals 2 and 3 share the success colour; ordinal 0 gets danger and 1 warning.
    0 -> Color(LocalPatinaColors.current.danger.toULong())
    1 -> Color(LocalPatinaColors.current.warning.toULong())
    2, 3 -> Color(LocalPatinaColors.current.success.toULong())
    else -> throw NoWhenBranchMatchedException()
}

@JvmStatic fun tierDescription(t: DeviceTier): String = when (t.ordinal) {
    // The same ordinal order as tierColor: 0 is the phone that cannot run the Java game, 3 the
    // strong phone.
    0 -> "Java не потянет"
    1 -> "только лёгкое"
    2 -> "средний телефон"
    3 -> "сильный телефон"
    else -> throw NoWhenBranchMatchedException()
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
@JvmStatic fun showServerList(
    state: FriendsState,
    actions: ServerDialogActions,
) {
    val colors = LocalPatinaColors.current
    @Suppress("UNCHECKED_CAST")
    val friends = state.friends as List<FriendUi>?
    val onlineCount = friends?.count { f -> f.presence != PresenceStatus.OFFLINE } ?: 0
    // Pulling calls actions.retry.a(); the spinner follows state.refreshing, not any local flag.
    PullToRefreshBox(
        isRefreshing = state.refreshing,
        onRefresh = { actions.retry.a() },
        modifier = Modifier.fillMaxSize(),
    ) {
        LazyColumn(Modifier.fillMaxSize()) {
            // The first item counts friends who are not offline; a null list counts 0 and shows no
            // rows.
            item { Text(onlineCount.toString(), color = Color(colors.textSecondary.toULong())) }
            items(friends.orEmpty()) { friend -> showServerItem(friend) }
        }
    }
}

@Composable
@JvmStatic fun showServerItem(
    friend: FriendUi,
) {
    val colors = LocalPatinaColors.current
    Row(
        Modifier.fillMaxWidth().padding(vertical = PatinaSpacing.sm),
        horizontalArrangement = Arrangement.spacedBy(PatinaSpacing.md),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val presence = friend.presence
        // Any presence other than OFFLINE marks the avatar as online, in the launcher and in a
        // world alike.
        Avatar(friend.name, size = 40.dp, online = presence != PresenceStatus.OFFLINE)
        Column(Modifier.weight(1f)) {
            Text(friend.name, color = Color(colors.textPrimary.toULong()), style = LocalPatinaType.current.body)
            // ONLINE reads as in the launcher, PLAYING as in a world (as the Friends tab words it),
            // OFFLINE as the offline text.
            val status = if (presence == PresenceStatus.ONLINE) {
                "В лаунчере"
            } else if (presence == PresenceStatus.PLAYING) {
                "В игре" + (friend.pack?.let { " · " + it } ?: "")
            } else {
                "Не в сети" + (friend.lastSeen?.let { " · " + it } ?: "")
            }
            Text(status, color = Color(colors.textSecondary.toULong()), style = LocalPatinaType.current.caption)
        }
    }
}

/**
 * Servers screen: holds the screen state, reloads the server lists on every
 * refresh and wires the user actions.
 */
@Composable
@JvmStatic fun ServersScreen(app: GalravoApp, navigator: TabDispatcher, askGamertag: () -> Unit) {
    val context = LocalContext.current
    val appState = app.settings().state.collectAsState()
    val scope = rememberCoroutineScope()
    val servers = remember { mutableStateOf<List<FriendUi>?>(null) }
    val recent = remember { mutableStateOf<List<CountdownState>>(emptyList()) }
    val error = remember { mutableStateOf<String?>(null) }
    val joining = remember { mutableStateOf<String?>(null) }
    val message = remember { mutableStateOf<String?>(null) }
    val refresh = remember { mutableStateOf(0) }
    val loading = remember { mutableStateOf(false) }

    // loadServers gets the error, refresh and loading holders along with the two lists it fills.
    LaunchedEffect(refresh.value) {
        loadServers(error, refresh, loading, app, servers, recent)
    }

    // Installed builds are re-read on every refresh.
    val builds = remember(refresh.value) { installedBuilds(context) }
    // Versions come from the installed builds, and builds without a readable version are dropped.
    val versions = remember(builds) { builds.mapNotNull { buildVersion(context, it) }.toSet() }

    // Rebuilt on every recomposition, including the Bedrock install check.
    val state = FriendsState(
        servers.value, recent.value, error.value, versions,
        (appState.value as DeviceState).gamertag ?: "", MinecraftLauncher.isInstalled(context), (appState.value as DeviceState).servers,
        joining.value, loading.value, message.value,
    )

    // Actions are passed by position. Joining a friend, an address or a recent server all get the
    // joining and message holders; the last action bumps refresh to reload everything.
    ServersContent(
        state,
        ServersActions(
            { server -> joinServer(scope, builds, context, message, joining, app, server.friendId, server.minecraft) },
            { address -> joinAddress(askGamertag, context, scope, appState, message, joining, app, address) },
            { server -> joinRecent(recent, scope, builds, context, message, joining, app, server) },
            { server -> recent.value = recent.value - server },
            { navigator.onTabSelected(ShareTarget.CATALOG) },
            askGamertag,
            { server -> AppEventDispatcher(app, 1).h(server) },
            { server -> AppEventDispatcher(app, 2).h(server) },
            { build -> openBuild(context, app, builds, message, build) },
            { text -> copyText(context, message, text) },
            { navigator.onTabSelected(ShareTarget.HOME) },
            { refresh.value++ },
        ),
    )
}

/** Tint of a build's status marker. */
@Composable
@JvmStatic fun statusTint(tier: Tier): Color {
    val colors = LocalPatinaColors.current
    // A build being updated, or one whose download has not finished, always gets the attention
    // colour. Otherwise status 2 is positive, 3 is attention and anything else is neutral.
    if (!tier.updating) {
        val download = tier.download
        if (download == null || download.finished) {
            return when (tier.status) {
                2 -> Color(colors.positive.toULong())
                3 -> Color(colors.attention.toULong())
                else -> Color(colors.neutral.toULong())
            }
        }
    }
    return Color(colors.attention.toULong())
}

/**
 * Joins a server with an installed build of the required Minecraft version;
 * without such a build only a message is shown.
 */
@JvmStatic fun joinServer(
    scope: CoroutineScope,
    builds: List<String>,
    context: Context,
    message: MutableState<String?>,
    joining: MutableState<String?>,
    app: GalravoApp,
    serverId: String,
    version: String?,
) {
    // findBuild sorts the names in descending string order and takes the first with a matching
    // version, so of 'b-1' and 'a-2' both on the version it picks 'b-1'. With version null any
    // build matches.
    val build = findBuild(builds, context, version)
    if (build == null) {
        message.value = "Сначала установи сборку Minecraft ${version ?: ""} в каталоге."
        return
    }
    // joining is set before the coroutine starts, so the screen can mark the server at once;
    // connect gets both holders to clear or report through.
    joining.value = serverId
    message.value = null
    scope.launch { connect(app, serverId, context, build, joining, message) }
}

/** First installed build matching [version]; any build when [version] is null. */
@JvmStatic fun findBuild(builds: List<String>, context: Context, version: String?): String? =
    builds.sortedWith { a, b -> b.compareTo(a) }
        .firstOrNull { version == null || buildVersion(context, it) == version }

@Composable
@JvmStatic fun MessageDialog(message: String, onDismiss: () -> Unit) {
    val clipboard = LocalClipboardManager.current
    val colors = LocalPatinaColors.current
    // The message is the dialog's title and there is no body text; CopyButton gets the clipboard
    // and the message, and both buttons can close the dialog.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { CopyButton(clipboard, message, onDismiss) },
        dismissButton = { CloseButton(onDismiss) },
        icon = { Icon(androidx.compose.material.icons.Icons.Filled.Warning, contentDescription = null) },
        title = { Text(message) },
        containerColor = Color(colors.dialog.toULong()),
    )
}

@Composable
@JvmStatic fun TierCard(tier: Tier, index: Int, selected: Boolean, dragState: a0.o_2) {
    val colors = LocalPatinaColors.current
    // No content padding; TierCardContent lays out the card with the drag state and the selection.
    PatinaCard(
        modifier = Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(0.dp),
        shape = PatinaShapes.card,
    ) {
        TierCardContent(tier, colors, index, dragState, selected)
    }
}

@Composable
@JvmStatic fun WelcomeBackdrop() {
    // Three layers: the animated scene, a gradient that darkens towards the bottom, then the logo
    // centred on top.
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

    // ── The members the Java screens call by their shrunk names ───────────────

    /** The licences section: the bundled licence files and one read (the body is ContentLambda). */
    @Composable
    @JvmStatic fun LicensesScreen(onBack: () -> Unit) {
        ContentLambda(onBack)
    }

    /** A quest's card in the quests list, under the name its restart lambda calls. */
    @Composable
    @JvmStatic fun QuestItem(quest: Quest, enabled: Boolean, onClaim: (Quest) -> Unit) {
        showBalance(quest, enabled, onClaim)
    }

    /** A build's small card, under the name its restart lambda calls. */
    @Composable
    @JvmStatic fun TierItem(tier: Tier, selected: Boolean, onClick: () -> Unit) {
        ModFileRow(tier, selected, onClick)
    }

    /** A build's details, under the name its restart lambda calls. */
    @Composable
    @JvmStatic fun StatusLabelBlock(tier: Tier, state: CatalogState, callbacks: e0_2, onOpen: (Tier) -> Unit) {
        InstanceDetails(tier, state, callbacks, onOpen)
    }

    /** A build's card in the catalog, under the name its restart lambda calls. */
    @Composable
    @JvmStatic fun showInstanceTask(tier: Tier, state: CatalogState, callbacks: e0_2, onClick: () -> Unit) {
        AnimatedInstanceCard(tier, state, callbacks, onClick)
    }

    /** A numbered step of a guide (StepCard), for callers that hold any of the composer's names. */
    @JvmStatic
    fun showSectionText(number: Int, title: String, text: String, composer: androidx.compose.runtime.Composer, changed: Int) {
        StepCard(number, title, text, d0.AliasComposer.of(composer), changed)
    }

    /** The crossplay guide (Java + Bedrock): set the Xbox gamertag, or open the Bedrock section. */
    @JvmStatic
    fun showGamertagPicker(onGamertag: P2.a_2, onBedrock: P2.a_2, composer: androidx.compose.runtime.Composer, changed: Int) {
        LoginChoice(onGamertag, onBedrock, d0.AliasComposer.of(composer), changed)
    }

    /**
     * The device check: ModpackListContent's list over the device profile, its reasons in the
     * profile's card; the automatic tuning sets memory, renderer and frame rate back to automatic
     * and closes the section.
     */
    @Composable
    @JvmStatic fun TierPicker(app: GalravoApp, onBack: () -> Unit) {
        val session = app.settings
        val profile = app.deviceProfile
        val shown = remember { Animatable(0f) }
        // The gauge animates once from 0 to tier / 4: tier 4 fills it and tier 1 fills a quarter.
        LaunchedEffect(shown) { shown.animateTo(profile.tier / 4f) }
        val tune = object : P2.a_2 {
            override fun a(): Any {
                // Automatic tuning writes memory 0, an empty renderer and the default frame cap
                // for the class, 90 on class 4 and 60 otherwise; it keeps quality, then calls
                // onBack.
                session.update({ state: DeviceState -> state.copy(0, "", if (session.device.performanceClass == 4) 90 else 60, state.quality) })
                onBack()
                return Unit
            }
        }
        // The tier colour comes from entries[tier - 1] through tierColor and is passed to the list
        // as a raw Long.
        val list = ModpackListContent(profile, listOf(Pair("Minecraft: Java Edition", profile)), LocalPatinaColors.current,
            tierColor(DeviceTier.entries[profile.tier - 1]).value.toLong(), shown, app.gpuInfo(), tune)
        LazyColumn(
            Modifier.fillMaxSize(), contentPadding = PaddingValues(PatinaSpacing.md),
            verticalArrangement = Arrangement.spacedBy(PatinaSpacing.sm),
        ) { list.h(this) }
    }

    /**
     * The first start: the onboarding pages (TutorialPagerContent), then the step of how the game
     * will run on this phone; "Дальше" turns the page, and on the last one goes on.
     */
    @Composable
    @JvmStatic fun showTierStep(tier: Int, onContinue: () -> Unit) {
        val colors = LocalPatinaColors.current
        val type = LocalPatinaType.current
        // The tier counts from 1 (UNSUPPORTED), as the device profile gives it
        val deviceTier = DeviceTier.entries[tier - 1]
        // Four pages: three onboarding pages and then the tier page at index 3.
        val pager = rememberPagerState { 4 }
        val scope = rememberCoroutineScope()
        Column(
            Modifier.fillMaxSize().systemBarsPadding().padding(PatinaSpacing.lg),
            verticalArrangement = Arrangement.spacedBy(PatinaSpacing.md, Alignment.CenterVertically),
        ) {
            HorizontalPager(pager, Modifier.weight(1f)) { page ->
                if (page < 3) {
                    // Pages 0 to 2 are drawn by TutorialPagerContent, which gets the pager's
                    // current page.
                    TutorialPagerContent(pager.currentPage).invoke(this, page, d0.AliasComposer.of(currentComposer), 0)
                } else {
                    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(PatinaSpacing.md, Alignment.CenterVertically)) {
                        Text(tierDescription(deviceTier), color = tierColor(deviceTier), style = type.title)
                        // The application context is cast to GalravoApp; this works only when the
                        // app's Application class is GalravoApp.
                        DeviceReport(LocalContext.current.applicationContext as GalravoApp)
                    }
                }
            }
            // A phone that cannot run Java Edition still goes on: Bedrock and the friends' worlds remain.
            PrimaryButton("Дальше", Modifier.fillMaxWidth(), onClick = {
                if (pager.currentPage < 3) scope.launch { pager.animateScrollToPage(pager.currentPage + 1) } else onContinue()
            })
        }
    }

    /**
     * The device report in its cards: for a phone that runs Java Edition, what the game gets
     * (DispatchLambda kind 16, the device profile); then the phone (kind 15, its GPU facts).
     */
    @Composable
    @JvmStatic fun DeviceReport(app: GalravoApp) {
        // Tier 1 means the phone cannot run the Java game, so only the phone's card is shown for
        // it.
        if (app.deviceProfile.tier != 1) {
            AnimatedCard(Modifier.fillMaxWidth()) { DispatchLambda(app.deviceProfile, 16).call(d0.AliasComposer.of(currentComposer), 0) }
        }
        AnimatedCard(Modifier.fillMaxWidth()) { DispatchLambda(app.gpuInfo(), 15).call(d0.AliasComposer.of(currentComposer), 0) }
    }

    /** With the first start done and no account: the sign-in screen (ContentLambda_). */
    @Composable
    @JvmStatic fun showWidgetPreview(auth: AuthManager) {
        ContentLambda_(auth)
    }

    /** A line of the device check's reasons and advice, under the name the Java screen calls. */
    @Composable
    @JvmStatic @JvmName("RoleSelector") fun RoleSelector(text: String, color: Color) {
        StatusLabel(text, color)
    }

    /** The friends' panel, under the name its restart lambda calls. */
    @Composable
    @JvmStatic fun FriendsPanel(state: FriendsState, actions: ServerDialogActions) {
        showServerList(state, actions)
    }

    /** A friend's card, under the name its restart lambda calls. */
    @Composable
    @JvmStatic fun FriendRow(friend: FriendUi, onConnect: () -> Unit) {
        showServerCard(friend, onConnect)
    }

    /** The search and address field, under the name the Java screens call. */
    @Composable
    @JvmStatic fun ServerAddressField(query: String, placeholder: String, onQueryChange: (String) -> Unit) {
        SearchField(query, placeholder, onQueryChange)
    }

    /** A label and its value in one row (LabeledRow), for callers that hold any of the composer's names. */
    @JvmStatic
    fun InfoLine(label: String, value: String, composer: androidx.compose.runtime.Composer, changed: Int) {
        LabeledRow(label, value, d0.AliasComposer.of(composer), changed)
    }

    /** The controls layout section (LayoutSettings), for callers that hold any of the composer's names. */
    @JvmStatic
    fun showLayoutSection(app: GalravoApp, composer: androidx.compose.runtime.Composer, changed: Int) {
        LayoutSettings(app, d0.AliasComposer.of(composer), changed)
    }

    /** The Friends tab: servers to join (by address too), friends' worlds, the Xbox gamertag. */
    @Composable
    @JvmStatic fun gamertagSetup(app: GalravoApp, tabs: TabDispatcher, askGamertag: () -> Unit) {
        ServersScreen(app, tabs, askGamertag)
    }

    /**
     * The settings list (ServerSettingsList) under the name its restart lambda calls; the list has
     * more parameters than Compose's two changed words carry, so it runs as a composable body.
     */
    @JvmStatic
    fun ServerSettingsScreen(
        selectedId: String?, status: WalletUi?, servers: List<*>, prefs: DeviceState, maxPlayers: Int, memoryMb: Int,
        version: String?, autoStart: Boolean, uptime: Long, onPrefs: ((DeviceState) -> DeviceState) -> Unit, onAuto: () -> Unit,
        onSite: (String) -> Unit, onWake: (ServerInfo) -> Unit, onGamertag: () -> Unit, onDevice: () -> Unit,
        onLicenses: () -> Unit, onBedrock: () -> Unit, onAccount: (() -> Unit)?, gamertag: String?, favorites: Set<String>?,
        onSelect: ((Section) -> Unit)?, device: Profile?, onRefresh: (() -> Unit)?, header: (@Composable () -> Unit)?,
        footer: (@Composable () -> Unit)?, composer: androidx.compose.runtime.Composer, changed: Int, changed1: Int,
    ) {
        // Runs ServerSettingsList on the given composer, as the other wrappers here do; changed
        // and changed1 are not read.
        val body: @Composable () -> Unit = {
            ServerSettingsList(
                selectedId, status, servers, prefs, maxPlayers, memoryMb, version, autoStart, uptime, onPrefs, onAuto,
                onSite, onWake, onGamertag, onDevice, onLicenses, onBedrock, onAccount, gamertag, favorites, onSelect,
                device, onRefresh, header, footer,
            )
        }
        @Suppress("UNCHECKED_CAST")
        (body as (androidx.compose.runtime.Composer, Int) -> Unit).invoke(composer, 1)
    }

    /** Sets a remembered flag (a delegated state's setter, as the Java coroutines call it). */
    @JvmStatic fun updateState(state: d0.a0_2, value: Boolean) {
        // The state must really be a MutableState, or the cast throws.
        @Suppress("UNCHECKED_CAST")
        (state as MutableState<Any?>).value = value
    }

    /** ShowInstallInfoCard for the Java guide, which passes changed before the composer. */
    @JvmStatic
    fun ShowInstallInfoCard(changed: Int, composer: androidx.compose.runtime.Composer) {
        // The composable overload is wrapped in a lambda and run on the given composer.
        val body: @Composable () -> Unit = { ShowInstallInfoCard() }
        @Suppress("UNCHECKED_CAST")
        (body as (androidx.compose.runtime.Composer, Int) -> Unit).invoke(composer, 1)
    }

    /** A build's status tint (statusTint) as the packed colour the Java screens hand to Text. */
    @JvmStatic
    fun resolveTint(tier: Tier, composer: androidx.compose.runtime.Composer): Long {
        // The composable is invoked with the composer, and its Color result is turned into the raw
        // Long of its value.
        val body: @Composable () -> Color = { statusTint(tier) }
        @Suppress("UNCHECKED_CAST")
        return ((body as (androidx.compose.runtime.Composer, Int) -> Any?).invoke(composer, 1) as Color).value.toLong()
    }
}
