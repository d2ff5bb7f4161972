package app.ui4

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import app.badge.Icons
import app.components.ActionButton
import app.components.SectionCard
import app.icon.AppIcon
import app.json.parseJson
import app.launcher2.BoostCatalog
import app.launcher2.Tier
import app.theme.LocalPatinaColors
import app.theme.LocalPatinaType
import app.theme.RadiusCard
import app.theme.RadiusL
import app.theme.RadiusM
import app.theme.SpacingL
import app.theme.SpacingM
import app.theme.SpacingS
import kotlinx.coroutines.launch
import ru.galribex.android.GalravoApp

@Composable
fun editionSelector(selected: Platform, onPick: (Platform) -> Unit) {
    val colors = LocalPatinaColors.current
    Row(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(RadiusL))
            .background(colors.surface)
            .border(1.dp, colors.border, RoundedCornerShape(RadiusL))
            .padding(4.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        for (p in Platform.entries) {
            val sel = p == selected
            // Each edition has its own animated colour. The calls run in Platform.entries order,
            // which stays the same on every recomposition.
            val surface by animateColorAsState(
                if (sel) colors.accentSurface else Color.Transparent,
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
                        if (sel) colors.accent.copy(alpha = 0.55f) else Color.Transparent,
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
                    // JAVA gets its own icon, and every other platform shares one.
                    AppIcon(
                        if (p == Platform.JAVA) Icons.JavaEdition else Icons.OtherEdition,
                        if (sel) colors.accent else colors.textMuted,
                        size = 18,
                    )
                    Text(
                        p.title,
                        color = if (sel) colors.text else colors.textMuted,
                        maxLines = 1,
                        style = LocalPatinaType.current.body.copy(fontWeight = FontWeight.SemiBold),
                    )
                }
                Text(
                    p.subtitle,
                    color = if (sel) colors.textMuted else colors.textFaint,
                    maxLines = 1,
                    style = LocalPatinaType.current.caption,
                )
            }
        }
    }
}

fun buildSubtitle(b: BoostCatalog): String = when (b.tier) {
    Tier.OFFICIAL -> "GALRAVO · ${b.version}"
    Tier.VANILLA -> "Ванила · без модов"
    // An empty author falls back to "Сообщество", and an empty version is filtered out so no
    // trailing separator appears. For example, author "" and version "1.2" give "Сообщество ·
    // 1.2".
    Tier.COMMUNITY -> listOf(b.author.ifEmpty { "Сообщество" }, b.version)
        .filter { it.isNotEmpty() }
        .joinToString(" · ")
}

@Composable
fun accountSection(app: GalravoApp) {
    val colors = LocalPatinaColors.current
    val scope = rememberCoroutineScope()
    var account by remember { mutableStateOf(app.elyAccount) }
    var editing by remember { mutableStateOf(false) }
    var login by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    var totp by remember { mutableStateOf<String?>(null) }
    var busy by remember { mutableStateOf(false) }
    var err by remember { mutableStateOf<String?>(null) }
    // Reads the account again once after the first composition, in case it changed between
    // remember and launch.
    LaunchedEffect(Unit) { account = app.elyAccount }

    val fieldColors = OutlinedTextFieldDefaults.colors(
        focusedTextColor = colors.text,
        unfocusedTextColor = colors.text,
        cursorColor = colors.accent,
        focusedBorderColor = colors.accent,
        unfocusedBorderColor = colors.borderMuted,
    )

    val acc = account
    if (acc != null) {
        Text("Ely.by: ${acc.username}", color = colors.textSecondary, style = LocalPatinaType.current.body)
        ActionButton(
            "Выйти из Ely.by",
            Modifier.fillMaxWidth(),
            onClick = {
                scope.launch {
                    app.signOutEly()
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
        // The 2FA field appears only while totp is non-null, and the same value, null or not, goes
        // to signInEly.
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
                    // Clears the previous error before each attempt. A failure with a null message
                    // leaves no error text.
                    err = null
                    try {
                        // Only the login is trimmed; the password is sent exactly as typed.
                        account = app.signInEly(login.trim(), password, totp)
                        editing = false
                    } catch (e: Exception) {
                        err = e.message
                    } finally {
                        busy = false
                    }
                }
            },
        )
    } else {
        ActionButton("Войти через Ely.by", Modifier.fillMaxWidth(), onClick = { editing = true })
    }
    err?.let { Text(it, color = colors.error, style = LocalPatinaType.current.body) }
}

/**
 * Sizes from 1 GiB (2^30 bytes) up use one decimal with a comma, so 1610612736 becomes "1,5 ГБ".
 * Smaller sizes round down to whole MiB, so 1572864 becomes "1 МБ" and anything under 1 MiB shows
 * "0 МБ".
 */
fun formatSize(bytes: Long): String {
    if (bytes >= 1073741824L) {
        // The replace makes the separator a comma even when the default locale formats with a dot.
        return "%.1f ГБ".format(bytes / 1.073741824E9).replace('.', ',')
    }
    return "${bytes shr 20} МБ"
}

@Composable
fun infoCard(onClick: () -> Unit) {
    val colors = LocalPatinaColors.current
    SectionCard(
        Modifier.fillMaxWidth(),
        padding = PaddingValues(SpacingL, SpacingL, SpacingL, SpacingL),
        radius = RadiusCard,
    ) {
        Text("Подробнее", modifier = Modifier.clickable(onClick = onClick), color = colors.accent)
    }
}

/**
 * Any failure, such as a top level that is not an object, makes the cast or parse throw, and
 * runCatching turns that into an empty list rather than an error. Entries that are not objects or
 * lack a valid id are dropped one by one.
 */
fun parseServers(body: String): List<ServerInfo> = runCatching {
    val root = parseJson(2 * 1024 * 1024, body) as Map<*, *>
    val items = root["items"] as? List<*> ?: emptyList<Any?>()
    items.mapNotNull {
        val m = it as? Map<*, *> ?: return@mapNotNull null
        // Server ids are restricted to a safe character set.
        val id = (m["id"] as? String)?.takeIf { s -> Regex("[A-Za-z0-9_-]{1,80}").matches(s) }
            ?: return@mapNotNull null
        val spec = m["spec"] as? Map<*, *>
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
