package app.ui4

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.badge.Icons
import app.badge.Severity
import app.images.AssetTile
import app.launcher2.InstanceCatalog
import app.launcher2.ModrinthSource
import app.launcher2.Tier
import app.main.AnimatedCard
import app.main.PrimaryButton
import app.main.StatusMessage
import app.theme.LocalPatinaColors
import app.theme.LocalPatinaType
import app.theme.PatinaRadius
import app.theme.PatinaSpacing

@Composable
fun AnimatedInstanceCard(
    tier: Tier,
    state: CatalogState,
    callbacks: BuildCallbacks,
    onClick: () -> Unit,
) {
    val c = LocalPatinaColors.current
    // Zero padding lets the card content run edge to edge.
    AnimatedCard(Modifier.fillMaxWidth(), onClick, PaddingValues(0.dp)) {
        AnimatedCardContent(tier, c, state, callbacks)
    }
}

@Composable
fun InstanceDetails(
    tier: Tier,
    state: CatalogState,
    callbacks: BuildCallbacks,
    onOpen: (Tier) -> Unit,
) {
    val memoryMb = state.memoryMb
    val c = LocalPatinaColors.current
    val ls = tier.launchSettings
    val downloadCount = tier.downloads
    val heap = tier.heapMb
    val problems = tier.files

    // Scroll comes before the insets padding, so the navigation bar inset and bottom spacing sit
    // inside the scrolled content and the last item can scroll clear of the bar.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .navigationBarsPadding()
            .padding(bottom = PatinaSpacing.xl),
    ) {
        Box(modifier = Modifier.fillMaxWidth().height(200.dp)) {
            AssetTile(tier.imageUrl, tier.id, Modifier.fillMaxSize())
            // Fades the cover image into the background
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Brush.verticalGradient(listOf(Color.Transparent, c.bg), startY = 160f)),
            )
        }
        Column(
            modifier = Modifier.padding(horizontal = PatinaSpacing.lg),
            verticalArrangement = Arrangement.spacedBy(PatinaSpacing.sm),
        ) {
            Text(tier.title, color = c.ink, style = LocalPatinaType.current.headline)
            Row(
                horizontalArrangement = Arrangement.spacedBy(PatinaSpacing.xs),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                showStatusLine(tier)
                Text(
                    buildSubtitle(tier),
                    color = c.ink3,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = LocalPatinaType.current.caption,
                )
            }
            if (tier.description.isNotEmpty()) {
                Text(tier.description, color = c.ink2, style = LocalPatinaType.current.body)
            }
            Row(horizontalArrangement = Arrangement.spacedBy(PatinaSpacing.sm)) {
                // An empty loader is shown as a dash, so the cell never renders blank.
                showLabeledRow("Версия", tier.loader.ifEmpty { "—" }, Modifier.weight(1f))
                // A negative mod count shows the placeholder text instead of a number.
                showLabeledRow(
                    "Моды",
                    if (tier.mods < 0) "узнаем" else tier.mods.toString(),
                    Modifier.weight(1f),
                )
                showLabeledRow("Памяти", InstanceCatalog.formatMemory(heap), Modifier.weight(1f))
            }
            // Zero, negative counts and Long.MAX_VALUE are all hidden. Only counts from 1 up to
            // Long.MAX_VALUE - 1 get a downloads line.
            if (downloadCount >= 1L && downloadCount < Long.MAX_VALUE) {
                // An empty owner falls back to the "Modrinth" label.
                Text(
                    "${InstanceCatalog.formatDownloads(downloadCount)} скачиваний · ${tier.owner.ifEmpty { "Modrinth" }}",
                    color = c.ink3,
                    style = LocalPatinaType.current.caption,
                )
            }
            if (ls != null) {
                AnimatedCard(Modifier.fillMaxWidth()) {
                    LaunchSettingsSummary(tier, ls, callbacks, c)
                }
            }
            if (problems.isNotEmpty()) {
                // At most four file names are listed. With six problems the text names the first
                // four, then adds "…". pluralForm picks the word form that agrees with
                // problems.size.
                StatusMessage(
                    message = "Не поставили ${problems.size} ${InstanceCatalog.pluralForm("файл", "файла", "файлов", problems.size)}: ${problems.take(4).joinToString()}${if (problems.size > 4) "…" else ""}. Сборка может не запуститься.",
                    severity = Severity.WARN,
                )
            }
            if (tier.hasWarnings) {
                AnimatedCard(Modifier.fillMaxWidth(), callbacks.primary) {
                    Text("Файлы модов", color = c.ink, modifier = Modifier.padding(bottom = 8.dp))
                }
            }
            // The memory warning needs all three conditions: the heap is above the current
            // memoryMb, ls is absent or has its flag set, and the tier is not installed. Once
            // installed, the warning never shows.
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
            // && binds tighter than ||, so the button shows for any tier with extra set, or when
            // ls is present, its flag is false and the source is not a ModrinthSource.
            if (ls != null && !ls.flag && tier.source !is ModrinthSource || tier.extra) {
                PrimaryButton(
                    text = "Найти похожую на Modrinth",
                    variant = Modifier.fillMaxWidth(),
                    center = Icons.search,
                    onAction = { onOpen(tier) },
                )
            }
        }
    }
}

@Composable
fun ModFileRow(
    tier: Tier,
    selected: Boolean,
    onClick: () -> Unit,
) {
    val c = LocalPatinaColors.current
    val shape = RoundedCornerShape(PatinaRadius.md)
    // The selected card gets a 2 dp accent border and the unselected one a 1 dp line border. The
    // RadioButton role tells accessibility services that the card is one choice in a group.
    Column(
        modifier = Modifier
            .width(148.dp)
            .clip(shape)
            .background(c.bg)
            .border(if (selected) 2.dp else 1.dp, if (selected) c.accent else c.line, shape)
            .clickable(role = Role.RadioButton, onClick = onClick),
    ) {
        AssetTile(tier.imageUrl, tier.id, Modifier.fillMaxWidth().height(80.dp), 5.dp)
        Column(modifier = Modifier.padding(PatinaSpacing.sm)) {
            Text(
                tier.title,
                color = c.ink,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = LocalPatinaType.current.title.copy(fontWeight = FontWeight.SemiBold),
            )
            // Loader and build are only shown for installed tiers. Anything else gets the fixed
            // "not installed" text.
            val subtitle = if (tier.installed) {
                tier.loader + " · " + tier.build
            } else {
                "не установлена"
            }
            Text(subtitle, color = c.ink3, maxLines = 1, style = LocalPatinaType.current.caption)
        }
    }
}

@Composable
fun InfoRow(
    icon: @Composable () -> Unit,
    label: String,
    value: String,
) {
    val c = LocalPatinaColors.current
    Column(
        modifier = Modifier.fillMaxSize().padding(horizontal = PatinaSpacing.lg),
        verticalArrangement = Arrangement.spacedBy(PatinaSpacing.md),
    ) {
        // weight(1f) gives the icon box all the height the two texts leave over. This relies on
        // the parent column having a bounded height from fillMaxSize.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .clip(RoundedCornerShape(PatinaRadius.lg))
                .background(c.bg),
            contentAlignment = Alignment.Center,
        ) {
            icon()
        }
        Text(label, color = c.ink, style = LocalPatinaType.current.subtitle)
        Text(
            value,
            modifier = Modifier.padding(bottom = PatinaSpacing.xs),
            color = c.ink2,
            style = LocalPatinaType.current.body,
        )
    }
}
