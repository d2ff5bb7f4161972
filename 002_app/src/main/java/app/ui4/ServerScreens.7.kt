package app.ui4

import O0.e0_2
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.dp
import app.components.AppButton
import app.components.AppCard
import app.icons.AppIcon
import app.iconset.AppIcons
import app.net.parseServerAddress
import app.theme.Corners
import app.theme.LocalAppColors
import app.theme.LocalAppTypography
import app.theme.Spacing

// ── SearchField ───────────────────────────────────────────────────────

@Composable
fun SearchField(query: String, placeholder: String, onQueryChange: (String) -> Unit) {
    val colors = LocalAppColors.current
    // Clip, background and border share one shape so the fill and outline corners match.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 52.dp)
            .clip(RoundedCornerShape(Corners.field))
            .background(colors.surface)
            .border(1.dp, colors.border, RoundedCornerShape(Corners.field))
            .padding(horizontal = Spacing.field),
        horizontalArrangement = Arrangement.spacedBy(Spacing.regular),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        AppIcon(icon = AppIcons.Search, tint = colors.muted, size = 20)
        // Weight makes the text area take the width left between the search icon and the clear
        // button.
        Box(Modifier.weight(1f)) {
            // Placeholder is drawn underneath the empty text field
            if (query.isEmpty()) {
                Text(
                    placeholder,
                    color = colors.placeholder,
                    maxLines = 1,
                    style = LocalAppTypography.current.body,
                )
            }
            // The field is fully controlled, so the caller owns query and every edit, including
            // the clear button, goes through onQueryChange.
            BasicTextField(
                value = query,
                onValueChange = onQueryChange,
                modifier = Modifier.fillMaxWidth(),
                textStyle = LocalAppTypography.current.body.copy(color = colors.text),
                singleLine = true,
                cursorBrush = SolidColor(colors.accent),
            )
        }
        // Clear button, shown only while there is text
        if (query.isNotEmpty()) {
            // A 32dp circle around the 18dp icon gives a larger tap area, and the clip comes
            // before clickable so the ripple stays round.
            Box(
                modifier = Modifier
                    .size(32.dp)
                    .clip(CircleShape)
                    .clickable { onQueryChange("") },
                contentAlignment = Alignment.Center,
            ) {
                AppIcon(icon = AppIcons.Close, tint = colors.muted, size = 18)
            }
        }
    }
}

// ── StatusLabel ───────────────────────────────────────────────────────

@Composable
fun StatusLabel(text: String, color: Color) {
    Row(horizontalArrangement = Arrangement.spacedBy(Spacing.tight)) {
        // The Row aligns to the top, so the 8dp offset keeps the dot beside the first line even
        // when the caption wraps.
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
fun AddServerField(onAdd: (String) -> Unit) {
    val colors = LocalAppColors.current
    // Uses remember, not rememberSaveable, so a half-typed address is lost on a configuration
    // change, unlike the edition picked in CatalogScreen.
    var address by remember { mutableStateOf("") }
    // Only addresses the parser accepts can be added
    val valid = parseServerAddress(address.trim()) != null
    Column(verticalArrangement = Arrangement.spacedBy(Spacing.tight)) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 52.dp)
                .clip(RoundedCornerShape(Corners.field))
                .background(colors.surface)
                .border(1.dp, colors.border, RoundedCornerShape(Corners.field))
                .padding(horizontal = Spacing.field),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The sample host sits under the empty field the same way SearchField draws its
            // placeholder.
            Box(Modifier.weight(1f)) {
                if (address.isEmpty()) {
                    Text("play.example.ru", color = colors.placeholder, style = LocalAppTypography.current.body)
                }
                BasicTextField(
                    value = address,
                    onValueChange = { address = it },
                    modifier = Modifier.fillMaxWidth(),
                    textStyle = LocalAppTypography.current.body.copy(color = colors.text),
                    singleLine = true,
                    cursorBrush = SolidColor(colors.accent),
                )
            }
            AppButton(
                text = "Добавить",
                enabled = valid,
                onClick = {
                    onAdd(address.trim())
                    address = ""
                },
            )
        }
        // The error appears only once something is typed and rejected, so an empty field keeps the
        // neutral hint instead of an error.
        val invalid = address.isNotEmpty() && !valid
        Text(
            if (invalid) {
                "Такой адрес не подходит (локальная сеть и IP из неё не принимаются)."
            } else {
                "Java — откроем через установленную сборку, Bedrock — сразу в игре."
            },
            color = if (invalid) colors.error else colors.muted,
            style = LocalAppTypography.current.caption,
        )
    }
}

// ── CatalogScreen ─────────────────────────────────────────────────────

@Composable
fun CatalogScreen(
    state: CatalogState,
    edition: e0_2,
    filter: ServerFilter = ServerFilter.ALL,
    bedrockContent: @Composable () -> Unit,
    platform: Platform = Platform.JAVA,
    deviceType: DeviceType = DeviceType.PHONE,
) {
    // Selected edition survives configuration changes
    var selected by rememberSaveable { mutableStateOf(Platform.JAVA) }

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
                color = LocalAppColors.current.text,
                style = LocalAppTypography.current.title,
            )
            Spacer(Modifier.height(Spacing.regular))
            // ── Edition picker ────────────────────────────────────────────────
            editionSelector(selected) { selected = it }
        }
        // Only JAVA shows the built-in catalog; every other selection shows the caller's
        // bedrockContent.
        if (selected == Platform.JAVA) {
            JavaCatalog(state, edition, deviceType)
        } else {
            bedrockContent()
        }
    }
}

// ── Server card ───────────────────────────────────────────────────────

@Composable
fun ServerCard(title: String, state: FriendsState, actions: ServerDialogActions) {
    val colors = LocalAppColors.current
    AppCard(
        modifier = Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(Spacing.regular),
    ) {
        Text(title, color = colors.text)
    }
}
