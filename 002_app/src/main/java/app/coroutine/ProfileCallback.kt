/*
 * Groups unrelated callbacks whose behaviour depends on the kind value: it turns profile-install
 * result codes into log entries, supplies preference summaries, and accepts scroll events without
 * acting on them. The companion object keeps three nullable shared instances. It also has static
 * helpers that locate per-slug files under filesDir/meta, read a JSON list of relative paths,
 * check a dotted version string, and start the install service unless an install is already
 * running.
 */
package app.coroutine

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.text.TextUtils
import android.util.Log
import androidx.preference.EditTextPreference
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.R
import app.install.BoostedInfo
import app.install.RunningState
import app.json.JsonParser
import app.launch.LaunchUtils
import profile.ResultCallback
import ru.galribex.android.install.InstallService
import java.io.File

class ProfileCallback(@JvmField val kind: Int) : androidx.core.view.r, Preference.SummaryProvider<Preference>, ResultCallback {
    private fun onEvent(code: Int, data: Any?) {
    }

    constructor(owner: Any?, kind: Int) : this(kind)

    @Throws(PackageManager.NameNotFoundException::class)
    fun getSignatures(
        manager: PackageManager,
        packageName: String
    ): Array<Signature>? {
        return manager.getPackageInfo(packageName, 64).signatures
    }

    fun matchesFilter(text: CharSequence?): Boolean {
        return false
    }

    override fun onScrollProgress(vpos: Int, vhist: Int, vext: Int, hpos: Int) {
    }

    override fun onScrollLimit(deviceId: Int, source: Int, axis: Int, isStart: Boolean) {
    }

    override fun onResult(resultCode: Int, data: Any?) {
        // Kind 26 ignores every result. Any other kind maps the code to a name, and unknown codes
        // map to an empty string.
        when (this.kind) {
            26 -> {}
            else -> {
                val resultName: String = when (resultCode) {
                    1 -> "RESULT_INSTALL_SUCCESS"
                    2 -> "RESULT_ALREADY_INSTALLED"
                    3 -> "RESULT_UNSUPPORTED_ART_VERSION"
                    4 -> "RESULT_NOT_WRITABLE"
                    5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
                    6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
                    7 -> "RESULT_IO_EXCEPTION"
                    8 -> "RESULT_PARSE_EXCEPTION"
                    10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
                    11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
                    else -> ""
                }
                when (resultCode) {
                    // Only codes 6, 7 and 8 are logged, with data passed as the throwable.
                    6, 7, 8 -> Log.e("ProfileInstaller", resultName, data as Throwable?)
                }
            }
        }
    }

    override fun provideSummary(preference: Preference): CharSequence? {
        // Kind 23 treats the preference as an edit-text preference. Every other kind treats it as
        // a list preference.
        when (this.kind) {
            23 -> {
                val editTextPreference = preference as EditTextPreference
                if (TextUtils.isEmpty(editTextPreference.k)) {
                    return editTextPreference.context.getString(R.string.not_set)
                }
                return editTextPreference.k
            }
            else -> {
                val listPreference = preference as ListPreference
                val entries = listPreference.k
                val index = listPreference.e(listPreference.m)
                // Falls back to the not_set string when there is no entry to show or the entry is
                // empty, for example when the index is negative or the entries array is null.
                // Otherwise the lookup runs again and its entry is returned.
                return if (TextUtils.isEmpty(if (index >= 0 && entries != null) entries[index] else null)) {
                    listPreference.context.getString(R.string.not_set)
                } else {
                    val currentIndex = listPreference.e(listPreference.m)
                    if (currentIndex >= 0 && entries != null) entries[currentIndex] else null
                }
            }
        }
    }

companion object {

    @JvmField
    var profileCallback : ProfileCallback? = null

    @JvmField
    var summaryCallback : ProfileCallback? = null

    @JvmField
    var scrollCallback : ProfileCallback? = null

    @JvmStatic
    fun getFilesJsonFile(filesDir: File, slug: String): File {
        // Both file helpers resolve names inside the meta subdirectory, so "abc" gives
        // "abc.files.json" here and "abc.json" below.
        return LaunchUtils.resolveInside(File(filesDir, "meta"), "$slug.files.json")
    }

    @JvmStatic
    fun getMetaFile(filesDir: File, slug: String): File {
        return LaunchUtils.resolveInside(File(filesDir, "meta"), "$slug.json")
    }

    /**
     * Parses the string as major.minor.patch, where a missing patch counts as 0. Examples: "26.1"
     * passes on major alone, "1.21.11" passes, "1.21" fails because its patch is 0, "2.0" fails
     * because it is neither 1.x nor at least 26, and "x" fails because the major part is not a
     * number.
     */
    @JvmStatic
    fun isSupportedVersion(mc: String): Boolean {
        val parts = mc.split(*charArrayOf('.'))
        val major = parts.getOrNull(0)?.toIntOrNull() ?: return false
        if (major >= 26) return true
        val minor = parts.getOrNull(1)?.toIntOrNull() ?: return false
        val patch = parts.getOrNull(2)?.toIntOrNull() ?: 0
        return major == 1 && (minor > 21 || (minor == 21 && patch >= 11))
    }

    @JvmStatic
    fun loadFileSet(filesDir: File, slug: String): Set<String> {
        val file = getFilesJsonFile(filesDir, slug)
        // Returns an empty set for a missing file or one larger than 4 MiB. The same limit is
        // passed to the parser.
        if (!file.isFile || file.length() > (4 * 1024 * 1024)) {
            return emptySet()
        }
        // Returns an empty set on any parse failure or on a root that isn't a list. Non-string
        // elements and null sanitize results are dropped, and duplicates collapse in the set.
        return runCatching {
            val parsed = JsonParser.parseRoot(4 * 1024 * 1024, file.readText()) as List<*>
            parsed.mapNotNull { element ->
                (element as? String)?.let { LaunchUtils.sanitizeRelativePath(it) }
            }.toSet()
        }.getOrDefault(emptySet())
    }

    /** listOf(items) (the standard-library half of this merged name). */
    @JvmStatic
    fun listOf(vararg items: String?): List<String?> = kotlin.collections.listOf(*items)

    /** Result's failure of [exception] (the standard-library half of this merged name). */
    @JvmStatic
    fun createFailure(exception: Throwable): Any = app.util.ResultUtils.createFailure(exception)

    @JvmStatic
    fun startInstall(context: Context, req: BoostedInfo, reinstall: Boolean) {
        // Does nothing while the install scope reports a running state. Otherwise it stores the
        // request and the reinstall flag on the service before starting it in the foreground.
        if (InstallService.installScope.value is RunningState) return
        InstallService.pendingRequest = req
        InstallService.pendingReinstall = reinstall
        context.startForegroundService(Intent(context, InstallService::class.java))
    }
}
}
