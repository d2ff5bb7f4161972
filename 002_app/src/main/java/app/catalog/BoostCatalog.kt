package app.catalog

import android.content.Context
import android.content.Intent
import app.coroutine.ProfileCallback
import app.install.BoostedInfo
import app.install.InstallState
import app.launch.LaunchUtils
import app.launcher.state.ItemSnapshot
import app.launcher2.EntryProgress
import app.launcher2.InstanceCatalog
import app.launcher2.LaunchEntry
import app.launcher2.Tier
import app.verify.ActionLink
import ru.galribex.android.GalravoApp
import java.io.File
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * What the catalog screen does with a build of its list: which are installed, their install
 * progress, their fit for this phone, and install, update, remove and share. Each returns the
 * message the screen shows (null for none).
 */
object BoostCatalog {
    /** The ids of the installed builds (their manifests under files/meta). */
    @JvmStatic
    fun installedIds(context: Context): List<String> = InstanceCatalog.installedSlugs(context).map { it.toString() }

    /** A cover's address as the CDN serves it: https, or null when there is none. */
    @JvmStatic
    fun normalizeIcon(url: String?): String? = when {
        url.isNullOrBlank() -> null
        url.startsWith("//") -> "https:$url"
        url.startsWith("http://") -> "https://" + url.removePrefix("http://")
        else -> url
    }

    /** The install progress of [id] in the install service's state [apps]. */
    @JvmStatic
    fun progressFor(apps: Any?, id: String): EntryProgress = InstanceCatalog.installProgressFor(apps as InstallState, id)

    /** [entry] with its fit, heap and launch settings worked out for this phone (InstanceCatalog.assessBuild). */
    @JvmStatic
    fun adaptForDevice(context: Context, entry: LaunchEntry, snapshot: ItemSnapshot): LaunchEntry =
        InstanceCatalog.assessBuild(context, entry, snapshot)

    /** Starts installing [entry] in the install service. */
    suspend fun install(context: Context, app: GalravoApp, entry: Tier): String? = start(context, app, entry, false)

    /** Installs [entry] again over the installed copy. */
    suspend fun update(context: Context, app: GalravoApp, entry: Tier): String? = start(context, app, entry, true)

    private suspend fun start(context: Context, app: GalravoApp, entry: Tier, reinstall: Boolean): String? = try {
        val source = suspendCoroutineUninterceptedOrReturn<Any?> { InstanceCatalog.installOrigin(app, entry as LaunchEntry, it) }
        ProfileCallback.startInstall(context, source as BoostedInfo, reinstall)
        (if (reinstall) "Обновляю «" else "Устанавливаю «") + entry.title + "»…"
    } catch (e: kotlinx.coroutines.CancellationException) {
        throw e
    } catch (e: Exception) {
        e.message ?: "Не удалось начать установку."
    }

    /** Removes the installed [entry]: its folder and its manifests. */
    @JvmStatic
    fun uninstall(context: Context, app: GalravoApp, entry: Tier): String? {
        val filesDir = context.filesDir
        File(filesDir, "instances").let { if (it.isDirectory) LaunchUtils.resolveInside(it, entry.id).deleteRecursively() }
        ProfileCallback.getMetaFile(filesDir, entry.id).delete()
        ProfileCallback.getFilesJsonFile(filesDir, entry.id).delete()
        app.refresh()
        return "«" + entry.title + "» удалена."
    }

    /** Shares [entry] as the app's link to it (galravo:pack:<id>). */
    @JvmStatic
    fun share(app: GalravoApp, context: Context, entry: Tier): String? {
        val text = entry.title + " — galravo:" + ActionLink(1, entry.id)
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        context.startActivity(Intent.createChooser(send, entry.title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        return null
    }
}
