package app.ui4

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.OpenableColumns
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.components.PrimaryButton
import app.components.SecondaryButton
import app.components.TextButton
import app.minecraft.MinecraftLauncher
import app.theme.LocalPatinaType
import app.theme.PatinaColors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.util.Locale

// The Bedrock section's parts (ServerScreens.showResultLauncher): Minecraft Bedrock installed or
// not, opening it or its store page, and importing an add-on, world or pack picked on the phone.

/**
 * Takes the file picked for import: copies it to cacheDir/share under its own name and hands it to
 * Minecraft Bedrock (MinecraftLauncher.importAddon); [packageName] gets what happened to it.
 */
class ResultLauncherCallback(
    private val scope: CoroutineScope,
    private val context: Context,
    private val packageName: MutableState<String?>,
) : (ActivityResult) -> Unit {
    override fun invoke(result: ActivityResult) {
        val uri = result.data?.data ?: return
        scope.launch {
            packageName.value = withContext(Dispatchers.IO) {
                runCatching { importFile(uri) }.getOrElse { "Не удалось открыть файл: " + it.message }
            }
        }
    }

    private fun importFile(uri: Uri): String {
        val resolver = context.contentResolver
        val name = resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) else null
        } ?: uri.lastPathSegment ?: "import"
        val safe = name.substringAfterLast('/').replace(Regex("[^A-Za-z0-9._-]"), "_")
        if (safe.substringAfterLast('.', "").lowercase(Locale.ROOT) !in MinecraftLauncher.extensions) {
            return "$name: Bedrock открывает только .mcaddon, .mcpack, .mcworld и .mctemplate."
        }
        val dir = File(context.cacheDir, "share").apply { mkdirs() }
        val file = File(dir, safe)
        resolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
        return if (MinecraftLauncher.importAddon(context, file)) "$name — открыт в Minecraft Bedrock." else "$name: Minecraft Bedrock не открылся."
    }
}

/** The Bedrock section's items: its title, whether Bedrock is installed, opening it or its store page, importing, and what happened. */
fun LazyListScope.resultLauncherItems(
    enabled: Boolean,
    onClick: (() -> Unit)?,
    p: PatinaColors,
    installed: Boolean,
    context: Context,
    title: String,
    scope: CoroutineScope,
    log: MutableState<String>,
    packageName: MutableState<String?>,
    activityLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
) {
    if (title.isNotEmpty()) {
        item { Text(title, color = Color(p.ink.toULong()), style = if (enabled) LocalPatinaType.current.headline else LocalPatinaType.current.title) }
    }
    item {
        Text(
            if (installed) "Minecraft Bedrock установлен." else "Minecraft Bedrock не установлен: его ставят из Google Play.",
            color = Color(p.ink2.toULong()),
            style = LocalPatinaType.current.body,
        )
    }
    item {
        if (installed) {
            PrimaryButton("Открыть Minecraft Bedrock", Modifier.fillMaxWidth()) {
                val intent = context.packageManager.getLaunchIntentForPackage("com.mojang.minecraftpe")
                log.value = if (intent != null && start(context, intent)) "" else "Minecraft Bedrock не открылся."
            }
        } else {
            PrimaryButton("Открыть Google Play", Modifier.fillMaxWidth()) {
                scope.launch {
                    log.value = runCatching { MinecraftLauncher.openStore(context) }.fold({ "" }, { "Не нашёл Google Play и браузер." })
                }
            }
        }
    }
    if (installed) {
        item {
            SecondaryButton("Открыть аддон, мир или пакет", Modifier.fillMaxWidth()) {
                val pick = Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*")
                log.value = if (runCatching { activityLauncher.launch(pick) }.isSuccess) "" else "Не нашёл, чем выбрать файл."
            }
        }
    }
    packageName.value?.let { item { Text(it, color = Color(p.ink2.toULong()), style = LocalPatinaType.current.body) } }
    if (log.value.isNotEmpty()) {
        item { Text(log.value, color = Color(p.bad.toULong()), style = LocalPatinaType.current.caption) }
    }
    if (onClick != null) {
        item { TextButton("Готово", onClick = onClick) }
    }
}

private fun start(context: Context, intent: Intent): Boolean = try {
    context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    true
} catch (e: ActivityNotFoundException) {
    false
}
