package app.ui4

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.sp
import app.auth.AuthManager
import app.auth.WebLoginRequest
import app.components.ControlsSurface
import app.components.Panel
import app.components.PrimaryButton
import app.components.SecondaryButton
import app.theme.Dimens
import app.theme.LocalPatinaColors
import app.theme.LocalPatinaType
import app.units.ControlKind
import P3.ControlLayouts
import kotlinx.coroutines.Job

object ServerScreens {

    // ── Control layout overlay ────────────────────────────────────────────────

    @Composable
    fun SelectableLayout(
        layout: ControlLayouts,
        layoutIndex: Int,
        count: Int,
        selectedKind: ControlKind?,
        onSelect: (ControlLayouts) -> Unit,
        onLayout: (ControlLayouts) -> Unit,
        modifier: Modifier,
        enabled: Boolean = true,
    ) {
        // Wrapping layout in State lets code that captured currentLayout earlier still read the
        // newest layout through .value, without being rebuilt when the parameter changes.
        val currentLayout = rememberUpdatedState(layout)
        val colors = LocalPatinaColors.current
        Box(
            modifier = modifier
                .clip(RoundedCornerShape(Dimens.Radius.LG))
                .background(Color(0xFF0B0D0E), RectangleShape),
            contentAlignment = Alignment.Center,
        ) {
            // Box draws children in order, so the surface goes first and the scrim and controls
            // are layered on top of it.
            ControlsSurface("galravo-controls", Modifier.fillMaxSize())
            // Dimming scrim above the surface
            Box(Modifier.fillMaxSize().background(Color(0x66000000), RectangleShape))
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
    fun ContentLambda(onBack: () -> Unit) {
        val colors = LocalPatinaColors.current
        val context = LocalContext.current
        // Listed once per composition. A null listing, such as a missing folder, becomes an empty
        // list. Sorting gives a stable order, because the listing order is not guaranteed.
        val licenses: List<String> = remember {
            context.assets.list("licenses")?.filter { it.endsWith(".txt") }?.sorted() ?: emptyList()
        }
        // A missing or unreadable notice becomes an empty string instead of throwing during
        // composition.
        val notice = remember {
            runCatching {
                context.assets.open("licenses/NOTICE.md").use { String(it.readBytes(), Charsets.UTF_8) }
            }.getOrDefault("")
        }
        val selected = remember { mutableStateOf<String?>(null) }
        // Text of the selected license file, or null while none is selected
        val licenseText = remember(selected.value) {
            selected.value?.let { name ->
                runCatching {
                    context.assets.open("licenses/$name").use { String(it.readBytes(), Charsets.UTF_8) }
                }.getOrDefault("")
            }
        }
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(Dimens.Spacing.MD),
            verticalArrangement = Arrangement.spacedBy(Dimens.Spacing.SM),
        ) {
            licenseItems(licenses, colors, selected, notice, context, onBack, licenseText)
        }
    }

    // ── Text link ─────────────────────────────────────────────────────────────

    @Composable
    fun IconLambda(text: String, onClick: () -> Unit) {
        val style = LocalPatinaType.current.label
        val color = LocalPatinaColors.current.accent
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
    fun ContentLambda_(auth: AuthManager) {
        val colors = LocalPatinaColors.current
        val context = LocalContext.current
        val scope = rememberCoroutineScope()
        // All of this state uses remember rather than rememberSaveable, so it is lost when the
        // activity is recreated, including a half-typed email or a pending web login.
        val pendingLogin = remember { mutableStateOf<WebLoginRequest?>(null) }
        val error = remember { mutableStateOf<String?>(null) }
        val busy = remember { mutableStateOf(false) }
        val passwordMode = remember { mutableStateOf(false) }
        val email = remember { mutableStateOf("") }
        val password = remember { mutableStateOf("") }
        // Holding the Job lets the cancel button stop the running web login rather than only
        // hiding its card.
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
            // This is the only weighted child, so it takes all the free height and pushes the rest
            // of the column to the bottom.
            Spacer(Modifier.weight(1f))
            Text(
                "GALRAVO",
                color = colors.textPrimary,
                style = LocalPatinaType.current.display.copy(
                    fontSize = 44.sp,
                    fontWeight = FontWeight.Black,
                    letterSpacing = 6.sp,
                ),
            )
            Text(
                "Лаунчер для Minecraft: Java Edition и Bedrock — с друзьями, мирами и Мастерской, как на ПК.",
                color = colors.textSecondary,
                style = LocalPatinaType.current.body,
            )
            Spacer(Modifier.height(Dimens.Spacing.MD))
            // The value is copied to a local because a State property read cannot be smart-cast.
            // The copy also keeps one consistent value for this pass.
            val pending = pendingLogin.value
            // A pending web login takes priority over both the button mode and the password mode.
            if (pending != null) {
                Panel(Modifier.fillMaxWidth()) {
                    PendingLoginCard(colors, pending)
                }
                SecondaryButton(
                    "Отменить",
                    Modifier.fillMaxWidth(),
                    onClick = { cancelWebLogin(webLoginJob, pendingLogin, busy) },
                )
            } else if (!passwordMode.value) {
                // Disabled while busy, so a second tap cannot start another web login while the
                // first is opening.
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
                    focusedTextColor = colors.textPrimary,
                    unfocusedTextColor = colors.textPrimary,
                    cursorColor = colors.accent,
                    focusedBorderColor = colors.accent,
                    unfocusedBorderColor = colors.border,
                    focusedLabelColor = colors.accent,
                    unfocusedLabelColor = colors.textSecondary,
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
                // Email must contain a non-whitespace character, but any non-empty password is
                // accepted, including one made only of spaces. The busy check stops a double
                // submit.
                PrimaryButton(
                    if (busy.value) "Вхожу…" else "Войти",
                    Modifier.fillMaxWidth(),
                    enabled = !busy.value && !email.value.isBlank() && password.value.length > 0,
                    onClick = { submitPasswordLogin(scope, busy, error, auth, email, password) },
                )
                // Going back clears only the password. The email is kept for the next attempt.
                SecondaryButton(
                    "Назад",
                    Modifier.fillMaxWidth(),
                    onClick = {
                        passwordMode.value = false
                        password.value = ""
                    },
                )
            }
            // The error shows under every mode, so it stays visible after switching modes until
            // something changes it.
            val errorText = error.value
            if (errorText != null) {
                Text(errorText, color = colors.error, style = LocalPatinaType.current.label)
            }
            Text(
                "NOT AN OFFICIAL MINECRAFT PRODUCT. NOT APPROVED BY OR ASSOCIATED WITH MOJANG OR MICROSOFT.",
                modifier = Modifier.padding(top = Dimens.Spacing.MD),
                color = colors.textTertiary,
                style = LocalPatinaType.current.caption,
            )
        }
    }
}
