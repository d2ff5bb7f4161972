package app.ui4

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
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.components.AnimatedCard
import app.components.TextButton
import app.device.ContentLambda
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
// not, opening it or its store page, a server added to it, and importing an add-on, world or pack
// picked on the phone.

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

/**
 * The Bedrock section's items: its title and note (InfoItemsLambda kinds 0 and 1), the first commit's
 * cards (Minecraft's status, ContentLambda kind 3; the server to add, SetupItemLambda kind 0, whose
 * address is [log]; the add-ons, ContentLambda kind 4), the PC card and the caption (kinds 2 and 3),
 * what happened ([packageName]) and "Готово".
 */
fun LazyListScope.resultLauncherItems(
    onClick: (() -> Unit)?,
    p: PatinaColors,
    installed: Boolean,
    context: Context,
    scope: CoroutineScope,
    log: MutableState<String>,
    packageName: MutableState<String?>,
    activityLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
) {
    for (kind in 0..1) item { InfoItemsLambda(p, kind).c(this, d0.AliasComposer.of(currentComposer), 0) }
    item { AnimatedCard(Modifier.fillMaxWidth()) { ContentLambda(installed, p, context, 3).g(d0.AliasComposer.of(currentComposer), 0) } }
    item { SetupItemLambda(p, installed, scope, context, d0.i0_2(log), d0.i0_2(packageName)).invoke(this, d0.AliasComposer.of(currentComposer), 0) }
    item { AnimatedCard(Modifier.fillMaxWidth()) { ContentLambda(p, installed, activityLauncher).g(d0.AliasComposer.of(currentComposer), 0) } }
    for (kind in 2..3) item { InfoItemsLambda(p, kind).c(this, d0.AliasComposer.of(currentComposer), 0) }
    packageName.value?.let { item { Text(it, color = Color(p.ink2.toULong()), style = LocalPatinaType.current.body) } }
    if (onClick != null) {
        item { TextButton("Готово", onClick = onClick) }
    }
}
